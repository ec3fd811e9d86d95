// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): a native ad that the app draws;
// once its views are registered it reports the ad shown, and a tap on any of them a click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);
    }

    private final String title;
    private final String description;
    private final String ctaText;
    private final MMAdImage icon;
    private final List<MMAdImage> imageList = new ArrayList<MMAdImage>();
    private boolean destroyed = false;

    MMFeedAd(String adId, Properties ads) {
        title = ads.getProperty(adId + ".title", "");
        description = ads.getProperty(adId + ".description", "");
        ctaText = ads.getProperty(adId + ".cta", "");
        String iconUrl = ads.getProperty(adId + ".icon");
        icon = iconUrl == null ? null : new MMAdImage(iconUrl.trim());
        for (String url : ads.getProperty(adId + ".images", "").split(",")) {
            if (!url.trim().isEmpty()) {
                imageList.add(new MMAdImage(url.trim()));
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCTAText() {
        return ctaText;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public void registerView(Context context, ViewGroup adContainer, View adView, List<View> creativeViews,
                             List<View> clickViews, FrameLayout.LayoutParams adChoicesParams,
                             final FeedAdInteractionListener listener, Object videoListener) {
        if (destroyed) {
            return;
        }
        List<View> tapped = new ArrayList<View>(creativeViews);
        tapped.addAll(clickViews);
        for (View view : tapped) {
            view.setOnClickListener(v -> {
                if (!destroyed) {
                    listener.onAdClicked(this);
                }
            });
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
