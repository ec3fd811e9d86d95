/*
 * Ads that the SDK draws itself, triggered through the same JSBridge calls the game script uses.
 * run() calls the bridge method and then idles, because each bridge call only posts its work to
 * the main looper. Results are read from the banner container, the latest dialog and the script's
 * RunJS lines.
 */
package demo;

import static demo.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The ads that the MiMo SDK draws, called as the game script calls them. */
@RunWith(RobolectricTestRunner.class)
public class SdkAdTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void run(Runnable scriptCall) {
        // Without the idle call afterwards, the posted bridge call would not have run by the time
        // the test checks.
        scriptCall.run();
        idle();
    }

    @Test
    public void bannerLoadsHiddenShowsHidesAndAClickReloadsItShown() throws Exception {
        inventory(id(AdSlot.AD_BANNER_ID) + ".title=Banner ad");
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        run(JSBridge::loadBannerAd);
        // The load fills the container but leaves it GONE until showBannerAd.
        assertEquals("Banner ad|关闭|", texts(container));
        assertEquals(View.GONE, container.getVisibility());
        run(JSBridge::showBannerAd);
        assertEquals(View.VISIBLE, container.getVisibility());
        run(JSBridge::hideBannerAd);
        assertEquals(View.GONE, container.getVisibility());

        // Clicking the ad reloads it and shows the container. There is still exactly one child, so
        // the reload replaces the ad rather than adding to it.
        container.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        // 关闭 hides the container without removing the ad view.
        button(container, "关闭").performClick();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void fullScreenVideoTellsTheScriptOfItsShowAndEveryEnd() throws Exception {
        String video = id(AdSlot.AD_FULL_SCREEN_VIDEO_ID);
        inventory(video + ".title=Video");
        run(JSBridge::loadFullScreenVideo);
        // A loaded video tells the script exeFullscreenVideoShow right away, and 关闭 sends
        // exeFullscreenVideoClose.
        assertEquals(List.of("window.PlatformUtil.exeFullscreenVideoShow()"), script());
        tap(dialog(), "关闭");
        assertEquals("window.PlatformUtil.exeFullscreenVideoClose()", script().get(1));

        // Neither count=0 nor an empty inventory sends a failure. Both end with
        // exeFullscreenVideoClose, so the script always gets Close at every end.
        inventory(video + ".count=0");
        run(JSBridge::loadFullScreenVideo);
        inventory();
        run(JSBridge::loadFullScreenVideo);
        assertEquals(List.of("window.PlatformUtil.exeFullscreenVideoClose()", "window.PlatformUtil.exeFullscreenVideoClose()"),
                script().subList(2, 4));
    }

    @Test
    public void interstitialIsShownOnLoad() throws Exception {
        inventory(id(AdSlot.AD_INTERSTITAL_ID) + ".title=Interstitial");
        // The interstitial opens as a dialog during the load itself, with no separate show call.
        run(JSBridge::loadInterstitialAd);
        assertTrue(dialog().isShowing());
        assertEquals("Interstitial|关闭|", texts(dialog().getWindow().getDecorView()));
    }

    @Test
    public void rewardVideoRewardsAWatchedVideoOnly() throws Exception {
        String reward = id(AdSlot.AD_REWARD_VIDEO_ID);
        inventory(reward + ".title=Reward");
        run(JSBridge::loadRewardVideo);
        // Moving the looper clock on by 3 seconds lets the video finish, which sends
        // exeVideoSuccess.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("window.PlatformUtil.exeVideoShow()", "window.PlatformUtil.exeVideoSuccess()"), script());
        tap(dialog(), "关闭");

        run(JSBridge::loadRewardVideo);
        // Skipping with 跳过 before the time passes sends exeVideoClose, and no success follows even
        // after 3 seconds.
        tap(dialog(), "跳过");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("window.PlatformUtil.exeVideoShow()", "window.PlatformUtil.exeVideoClose()"), script().subList(2, 4));

        // With count=0 or an empty inventory, each load sends exeVideoFail.
        inventory(reward + ".count=0");
        run(JSBridge::loadRewardVideo);
        inventory();
        run(JSBridge::loadRewardVideo);
        assertEquals(List.of("window.PlatformUtil.exeVideoFail()", "window.PlatformUtil.exeVideoFail()"), script().subList(4, 6));
    }
}
