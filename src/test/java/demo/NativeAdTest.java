/*
 * Native ads that MainActivity builds itself from the ad data the SDK returns. An inventory file
 * written before each load decides which slots have ads and with which texts and images. The
 * images load through Glide off the main thread, so the tests wait with waitFor rather than a
 * single idle. Shows and clicks are counted from TalkingData event lines that carry no parameters.
 */
package demo;

import static demo.Phone.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The native ads, drawn by the app with a real image loaded by Glide. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private int shows(String event) {
        // Counts exact "onEvent <event> {}" lines, so a repeated show counts again. The same event
        // sent with parameters would not match.
        return (int) log("TalkingData").stream().filter(("onEvent " + event + " {}")::equals).count();
    }

    private View lastAdded() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // New native interstitials are added at the end of the content view, so this returns the
        // newest one.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void feedBannerShowsTheAdAndReportsItsShowAndClick() throws Exception {
        String feed = id(AdSlot.AD_FEED_BANNER_ID);
        inventory(feed + ".title=Race on", feed + ".description=Ten new tracks", feed + ".images=" + image());
        JSBridge.loadFeedBanner(false);
        // Waiting for the show event ensures both the banner view and its image are in place.
        waitFor("the ad shown", () -> log("TalkingData").contains("onEvent 原生广告曝光 {}"));
        assertTrue(script().contains("window.PlatformUtil.loadBannerSuccess()"));
        View banner = activity.bannerNativeView;
        // The three TextViews read title, description and the 关闭 button, since Button extends
        // TextView.
        assertEquals("Race on|Ten new tracks|关闭|", texts(banner));
        assertNotNull(((ImageView) banner.findViewById(R.id.mediation_icon)).getDrawable());

        // Clicking the text reports a click and hides the banner as INVISIBLE.
        banner.findViewById(R.id.mediation_text).performClick();
        assertTrue(log("TalkingData").contains("onEvent 原生广告点击 {}"));
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void feedBannerCloseButtonFollowsEachLoadsModeAndAFailedLoadIsReported() throws Exception {
        String feed = id(AdSlot.AD_FEED_BANNER_ID);
        inventory(feed + ".title=Race on", feed + ".images=" + image());
        // A primary load leaves the close button INVISIBLE. The next, non-primary load on the same
        // view makes it VISIBLE, so each load sets the close button anew.
        JSBridge.loadFeedBanner(true);
        waitFor("the ad shown", () -> shows("原生广告曝光") == 1);
        View close = activity.bannerNativeView.findViewById(R.id.mediation_btn_clicker);
        assertEquals(View.INVISIBLE, close.getVisibility());
        JSBridge.loadFeedBanner(false);
        waitFor("the second ad shown", () -> shows("原生广告曝光") == 2);
        assertEquals(View.VISIBLE, close.getVisibility());

        // Closing hides the banner and starts a reload, which counts as the third show.
        close.performClick();
        assertEquals(View.INVISIBLE, activity.bannerNativeView.getVisibility());
        waitFor("the closed ad reloaded", () -> shows("原生广告曝光") == 3);
        // An empty inventory makes the next load fail, and loadBannerFail is the last thing the
        // script hears.
        inventory();
        JSBridge.loadFeedBanner(false);
        idle();
        assertEquals("window.PlatformUtil.loadBannerFail()", script().get(script().size() - 1));
    }

    @Test
    public void iconsLoadPerPositionAlternateSlotsAndKeepTheirWantedVisibility() throws Exception {
        inventory(id(AdSlot.AD_FEED_INTERSTITAL_ID) + ".icon=" + image());
        // Calling showIcon before the load records that 10_20 should be visible, so its icon
        // appears VISIBLE. 300_20 was never shown and stays INVISIBLE.
        JSBridge.showIcon(10, 20);
        JSBridge.loadIconAd(10, 20);
        JSBridge.loadIconAd(300, 20);
        // Both positions loaded from the stocked slot, so each position alternates slots on its
        // own rather than sharing one toggle.
        waitFor("both icons", () -> shows("原生iocn曝光") == 2);
        View first = activity.iconViews.get("10_20");
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, activity.iconViews.get("300_20").getVisibility());
        ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) first.getLayoutParams();
        // Each icon is 130 by 130, placed with its left and top margins at x and y.
        assertEquals(List.of(130, 130, 10, 20), List.of(place.width, place.height, place.leftMargin, place.topMargin));
        waitFor("the icon image", () -> ((ImageView) first.findViewById(R.id.mediation_icon)).getDrawable() != null);

        // The reload asks the other slot, which this inventory lacks: the icon hides.
        JSBridge.loadIconAd(10, 20);
        idle();
        assertEquals(View.INVISIBLE, first.getVisibility());
        // The next reload at 10_20 goes back to the stocked slot and, being wanted again, the icon
        // shows as VISIBLE (the third show).
        JSBridge.showIcon(10, 20);
        JSBridge.loadIconAd(10, 20);
        waitFor("the third load", () -> shows("原生iocn曝光") == 3);
        assertEquals(View.VISIBLE, first.getVisibility());
        JSBridge.hideIcon(10, 20);
        idle();
        assertEquals(View.INVISIBLE, first.getVisibility());
    }

    @Test
    public void imagePanelShowsAtItsPlaceAndTellsTheScript() throws Exception {
        String feed = id(AdSlot.AD_FEED_BANNER_ID);
        inventory(feed + ".images=" + image());
        // showImgAd loads and shows in one call. loadImgSuccess reaches the script once the image
        // is in place.
        JSBridge.showImgAd(100, 50);
        waitFor("the panel image", () -> activity.imgView != null
                && ((ImageView) activity.imgView.findViewById(R.id.mediation_icon)).getDrawable() != null);
        assertEquals(List.of("window.PlatformUtil.loadImgSuccess()"), script());
        assertEquals(View.VISIBLE, activity.imgView.getVisibility());
        ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) activity.imgView.getLayoutParams();
        // The panel is 500 by 750 with margins at x and y, and it counts one 原生img曝光 show.
        assertEquals(List.of(500, 750, 100, 50), List.of(place.width, place.height, place.leftMargin, place.topMargin));
        assertEquals(1, shows("原生img曝光"));
        JSBridge.hideImgAd();
        idle();
        assertEquals(View.INVISIBLE, activity.imgView.getVisibility());

        inventory();
        // With an empty inventory the same call sends loadImgFail as the script's second line.
        JSBridge.showImgAd(100, 50);
        idle();
        assertEquals("window.PlatformUtil.loadImgFail()", script().get(1));
    }

    @Test
    public void nativeInterstitialShowsItsModesCornerAndAFailedLoadOrCloseAfterCloseDoesNotCrash() throws Exception {
        String feed = id(AdSlot.AD_FEED_INTERSTITAL_ID);
        // Two images in the interstitial slot. A primary ad shows only the left corner icon, and a
        // non-primary ad shows the right one.
        inventory(feed + ".description=Win big", feed + ".images=" + image() + "," + image());
        JSBridge.loadInterstitialNativeAd(true);
        waitFor("the primary ad shown", () -> shows("原生广告曝光") == 1);
        View primary = lastAdded();
        assertEquals(View.VISIBLE, primary.findViewById(R.id.mediation_interstitial_icon_left).getVisibility());
        assertEquals(View.INVISIBLE, primary.findViewById(R.id.mediation_interstitial_icon_right).getVisibility());
        // Clicking the image both removes the whole ad view from its parent and counts a click.
        primary.findViewById(R.id.mediation_icon).performClick();
        assertNull(primary.getParent());
        assertEquals(1, shows("原生广告点击"));

        JSBridge.loadInterstitialNativeAd(false);
        waitFor("the second ad shown", () -> shows("原生广告曝光") == 2);
        View second = lastAdded();
        assertEquals("Win big", ((TextView) second.findViewById(R.id.mediation_text)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.mediation_interstitial_icon_right).getVisibility());
        // A second non-primary load adds a new view over the first. Closing the top view removes
        // only that view.
        JSBridge.loadInterstitialNativeAd(false);
        waitFor("the third ad shown over it", () -> shows("原生广告曝光") == 3);
        View third = lastAdded();
        third.findViewById(R.id.mediation_btn_clicker).performClick();
        assertNull(third.getParent());
        // The lower ad still responds to clicks afterwards, and a later close on it must not
        // throw.
        second.findViewById(R.id.mediation_icon).performClick();
        assertEquals(2, shows("原生广告点击"));
        second.findViewById(R.id.mediation_btn_clicker).performClick();

        inventory();
        JSBridge.loadInterstitialNativeAd(false);
        idle();
        // The script hears one result for every load, three successes and then the failure from
        // the empty inventory.
        assertEquals(List.of("window.PlatformUtil.loadInterstitialSuccess()", "window.PlatformUtil.loadInterstitialSuccess()",
                "window.PlatformUtil.loadInterstitialSuccess()", "window.PlatformUtil.loadInterstitialFail()"), script());
    }

    @Test
    public void rewardNativeAdShowsByModeAndAClickLoadsAHiddenReplacement() throws Exception {
        String feed = id(AdSlot.AD_FEED_BANNER_ID);
        // This reward ad reads the feed-banner slot of the inventory.
        inventory(feed + ".images=" + image());
        JSBridge.loadBannerNativeAd(false);
        waitFor("the ad registered", () -> shows("原生广告曝光") == 1);
        // A non-primary load registers the ad but keeps the view INVISIBLE until showRewardView.
        assertEquals(View.INVISIBLE, activity.rewardView.getVisibility());
        JSBridge.showRewardView();
        idle();
        assertEquals(View.VISIBLE, activity.rewardView.getVisibility());
        JSBridge.loadBannerNativeAd(true);
        waitFor("the primary ad registered", () -> shows("原生广告曝光") == 2);
        // A primary load leaves the already shown view VISIBLE.
        assertEquals(View.VISIBLE, activity.rewardView.getVisibility());

        // A click hides the view, counts a click and tells the script execXMNativeClick. It then
        // loads a replacement that stays INVISIBLE.
        activity.rewardView.findViewById(R.id.mediation_reward_icon).performClick();
        assertEquals(View.INVISIBLE, activity.rewardView.getVisibility());
        assertEquals(1, shows("原生广告点击"));
        waitFor("the replacement registered", () -> shows("原生广告曝光") == 3);
        assertEquals(View.INVISIBLE, activity.rewardView.getVisibility());
        assertEquals(List.of("window.PlatformUtil.loadRewardSuccess()", "window.PlatformUtil.loadRewardSuccess()",
                "window.PlatformUtil.loadRewardSuccess()", "window.PlatformUtil.execXMNativeClick()",
                "window.PlatformUtil.loadRewardSuccess()"), script());
        inventory();
        JSBridge.loadBannerNativeAd(true);
        idle();
        // With the inventory emptied, the next load sends loadRewardFail as the script's sixth
        // line.
        assertEquals("window.PlatformUtil.loadRewardFail()", script().get(5));
    }

    @Test
    public void splashAdCountsDownAndRestartReloadsItOnlyAfterInitAndOncePer30Seconds() throws Exception {
        String splash = id(AdSlot.AD_FEED_SPLASH_ID);
        inventory(splash + ".description=Play now", splash + ".cta=Open", splash + ".images=" + image());
        // A restart before initMiMoSdk has run creates no splash ad view at all.
        controller.pause().stop().restart();
        idle();
        assertNull(activity.splashView);

        activity.initMiMoSdk();
        idle();
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        TextView counter = activity.splashView.findViewById(R.id.mediation_splash_text5);
        // The countdown starts at 5. The description and the call-to-action text fill their own
        // views.
        assertEquals("5", counter.getText().toString());
        assertEquals("Play now", ((TextView) activity.splashView.findViewById(R.id.mediation_splash_text2)).getText().toString());
        assertEquals("Open", ((TextView) activity.splashView.findViewById(R.id.mediation_text)).getText().toString());
        // The countdown ticks off the main thread and hides the view at 0.
        waitFor("the countdown to end", () -> activity.splashView.getVisibility() == View.INVISIBLE);
        assertEquals("0", counter.getText().toString());

        controller.pause().stop().restart();
        idle();
        // After init, a restart loads the splash again and shows it.
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        activity.splashView.findViewById(R.id.mediation_btn_clicker).performClick();
        assertEquals(View.INVISIBLE, activity.splashView.getVisibility());
        // An immediate further restart does not reload, so the closed view stays INVISIBLE.
        controller.pause().stop().restart();
        idle();
        assertEquals(View.INVISIBLE, activity.splashView.getVisibility());
    }
}
