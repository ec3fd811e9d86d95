// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): loads one full-screen ad from the
// inventory, or null when the inventory gives none.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.AdInventory;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Properties;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    private final String adId;

    public MMAdFullScreenInterstitial(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        AdInventory.load(adId, new AdInventory.Answer() {
            @Override
            public void loaded(int count, Properties ads) {
                listener.onFullScreenInterstitialAdLoaded(
                        count == 0 ? null : new MMFullScreenInterstitialAd(ads.getProperty(adId + ".title", "")));
            }

            @Override
            public void failed(MMAdError error) {
                listener.onFullScreenInterstitialAdLoadError(error);
            }
        });
    }
}
