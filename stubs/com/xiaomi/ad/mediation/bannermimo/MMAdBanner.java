// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): loads banners from the inventory.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.AdInventory;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    private final String adId;

    public MMAdBanner(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        AdInventory.load(adId, new AdInventory.Answer() {
            @Override
            public void loaded(int count, Properties ads) {
                List<MMBannerAd> banners = new ArrayList<MMBannerAd>();
                for (int i = 0; i < count; i++) {
                    banners.add(new MMBannerAd(config, ads.getProperty(adId + ".title", "")));
                }
                listener.onBannerAdLoaded(banners);
            }

            @Override
            public void failed(MMAdError error) {
                listener.onBannerAdLoadError(error);
            }
        });
    }
}
