/*
 * Static methods that the game script calls. Each ad method posts a lambda to the main-looper
 * handler. When the lambda runs, it casts mMainActivity to MainActivity and forwards the call with
 * its arguments unchanged. reportAnalyise and the two loadImg methods run on the caller's thread
 * and do not post anything. mMainActivity must hold a MainActivity before any posted lambda runs.
 */
package demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import layaair.game.browser.ConchJNI;

/**
 * The game script calls the app through these static methods, from the engine's thread. Each call
 * runs on the main thread through m_Handler; results go back to the script through ConchJNI.RunJS.
 */
public class JSBridge {
    /**
     * Bound to the main looper when the class loads. Plain post calls run in the order they were
     * posted, so a load followed by a show from the script runs in that order.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;
    private static final String TAG = "JSBridge";

    /**
     * Each posted lambda calls this when it runs, not when it is posted. mMainActivity is
     * therefore read at run time.
     */
    private static MainActivity activity() {
        return (MainActivity) mMainActivity;
    }

    /**
     * splashDialog is a static field of MainActivity. The dismiss is posted so that it runs on the
     * main thread.
     */
    public static void hideSplash() {
        m_Handler.post(() -> MainActivity.splashDialog.dismiss());
    }

    /**
     * Called directly rather than through m_Handler, so the script call goes out on the caller's
     * thread.
     */
    public static void loadImgSuccess() {
        ConchJNI.RunJS("window.PlatformUtil.loadImgSuccess()");
    }

    public static void loadImgFail() {
        ConchJNI.RunJS("window.PlatformUtil.loadImgFail()");
    }

    /**
     * Sends the event to TalkingData with the members of the JSON object as its parameters.
     */
    public static void reportAnalyise(String event, String jsonParams) {
        // Each top-level key becomes one parameter holding its JSON value as it is. For example,
        // {"level":3,"mode":"hard"} becomes {level=3, mode=hard}, as AppTest expects.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            JSONObject json = new JSONObject(jsonParams);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
        } catch (JSONException e) {
            // Input that is not a JSON object, such as "level=3", only logs an error and returns.
            // No event is sent at all, not even one without parameters.
            Log.e(TAG, "reportAnalyise " + event + ": params are no JSON object: " + jsonParams);
            return;
        }
        // Reached only after the whole object has been copied into params.
        TalkingDataGA.onEvent(event, params);
    }

    public static void loadBannerAd() {
        m_Handler.post(() -> activity().loadBannerAd());
    }

    public static void showBannerAd() {
        m_Handler.post(() -> activity().showBannerAd());
    }

    public static void hideBannerAd() {
        m_Handler.post(() -> activity().hideBannerAd());
    }

    public static void loadFullScreenVideo() {
        m_Handler.post(() -> activity().loadFullScreenVideo());
    }

    public static void loadInterstitialAd() {
        m_Handler.post(() -> activity().loadInterstitialAd());
    }

    public static void loadRewardVideo() {
        m_Handler.post(() -> activity().loadRewardVideo());
    }

    /**
     * isPrimary goes through unchanged. NativeAdTest shows that true hides the banner's close
     * button and false shows it.
     */
    public static void loadFeedBanner(final boolean isPrimary) {
        m_Handler.post(() -> activity().loadFeedBanner(new MainActivity.BannerAdCallback() {
            @Override
            public void onSuccess() {
                // The callbacks only call RunJS, so the script learns the result through
                // window.PlatformUtil.
                ConchJNI.RunJS("window.PlatformUtil.loadBannerSuccess()");
            }

            @Override
            public void onFailed() {
                ConchJNI.RunJS("window.PlatformUtil.loadBannerFail()");
            }
        }, isPrimary));
    }

    public static void showBannerNativeAd() {
        m_Handler.post(() -> activity().showBannerNativeAd());
    }

    public static void hideBannerNativeAd() {
        m_Handler.post(() -> activity().hideBannerNativeAd());
    }

    /**
     * x and y go through as given. NativeAdTest shows that MainActivity keeps one icon per
     * position, under the key "x_y".
     */
    public static void loadIconAd(final int x, final int y) {
        m_Handler.post(() -> activity().loadIconAd(x, y));
    }

    public static void showIcon(final int x, final int y) {
        m_Handler.post(() -> activity().showIcon(x, y));
    }

    public static void hideIcon(final int x, final int y) {
        m_Handler.post(() -> activity().hideIcon(x, y));
    }

    public static void showImgAd(final int x, final int y) {
        m_Handler.post(() -> activity().showImgAd(x, y));
    }

    public static void hideImgAd() {
        m_Handler.post(() -> activity().hideImgAd());
    }

    public static void loadInterstitialNativeAd(final boolean isPrimary) {
        // Each load reports loadInterstitialSuccess or loadInterstitialFail to the script once.
        m_Handler.post(() -> activity().loadInterstitialNativeAd(new MainActivity.InterstitialAdCallback() {
            @Override
            public void onSuccess() {
                ConchJNI.RunJS("window.PlatformUtil.loadInterstitialSuccess()");
            }

            @Override
            public void onFailed() {
                ConchJNI.RunJS("window.PlatformUtil.loadInterstitialFail()");
            }
        }, isPrimary));
    }

    public static void loadBannerNativeAd(final boolean isPrimary) {
        // loadBannerNativeAd tells the script loadRewardSuccess or loadRewardFail itself.
        m_Handler.post(() -> activity().loadBannerNativeAd(new MainActivity.RewardAdCallback() {
            @Override
            public void onSuccess() {
                // These callbacks only log, so nothing here reaches the script.
                Log.d(TAG, "reward native ad loaded");
            }

            @Override
            public void onFailed() {
                Log.d(TAG, "reward native ad failed");
            }
        }, isPrimary));
    }

    public static void showRewardView() {
        m_Handler.post(() -> activity().showRewardView());
    }

    public static void hideRewardNativeAd() {
        m_Handler.post(() -> activity().hideRewardNativeAd());
    }
}
