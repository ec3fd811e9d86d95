// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): a stand-in video of a few
// seconds with skip and close controls; watched to its end, it earns the reward.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.xiaomi.ad.mediation.AdScreen;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    static final long VIDEO_MILLIS = 3000;

    private final String title;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;
    private Button skip;
    private final Runnable end = () -> {
        skip.setVisibility(View.GONE);
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
    };

    MMRewardVideoAd(String title) {
        this.title = title;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity.isFinishing()) {
            listener.onAdError(this, new MMAdError(-1, "the activity is finishing"));
            return;
        }
        final AdScreen screen = new AdScreen(activity, title, v -> listener.onAdClicked(this));
        skip = screen.addButton("跳过", v -> {
            handler.removeCallbacks(end);
            skip.setVisibility(View.GONE);
            listener.onAdVideoSkipped(this);
        });
        screen.addButton("关闭", v -> {
            handler.removeCallbacks(end);
            screen.dismiss();
            listener.onAdClosed(this);
        });
        screen.show();
        listener.onAdShown(this);
        handler.postDelayed(end, VIDEO_MILLIS);
    }
}
