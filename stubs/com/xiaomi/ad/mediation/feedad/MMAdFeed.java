// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): loads native (feed) ads from the
// inventory.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.AdInventory;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    private final String adId;

    public MMAdFeed(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        AdInventory.load(adId, new AdInventory.Answer() {
            @Override
            public void loaded(int count, Properties ads) {
                List<MMFeedAd> feedAds = new ArrayList<MMFeedAd>();
                for (int i = 0; i < count; i++) {
                    feedAds.add(new MMFeedAd(adId, ads));
                }
                listener.onFeedAdLoaded(feedAds);
            }

            @Override
            public void failed(MMAdError error) {
                listener.onFeedAdLoadError(error);
            }
        });
    }
}
