// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): a full-screen ad with a close
// control.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.AdScreen;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String extra);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

    private final String title;
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd(String title) {
        this.title = title;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity.isFinishing()) {
            listener.onAdRenderFail(this, -1, "the activity is finishing");
            return;
        }
        final AdScreen screen = new AdScreen(activity, title, v -> listener.onAdClicked(this));
        screen.addButton("关闭", v -> {
            screen.dismiss();
            listener.onAdClosed(this);
        });
        screen.show();
        listener.onAdShown(this);
    }
}
