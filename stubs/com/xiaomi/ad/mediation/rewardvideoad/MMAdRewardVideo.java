// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): loads one reward video from the
// inventory, or null when the inventory gives none.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.AdInventory;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Properties;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    private final String adId;

    public MMAdRewardVideo(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        AdInventory.load(adId, new AdInventory.Answer() {
            @Override
            public void loaded(int count, Properties ads) {
                listener.onRewardVideoAdLoaded(
                        count == 0 ? null : new MMRewardVideoAd(ads.getProperty(adId + ".title", "")));
            }

            @Override
            public void failed(MMAdError error) {
                listener.onRewardVideoAdLoadError(error);
            }
        });
    }
}
