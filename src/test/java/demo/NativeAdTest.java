package demo;

import static demo.Phone.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8, 9, 10, 13, 14 and 15: the native ads, drawn by the app with a real image loaded by Glide. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void feedBannerShowsTheAdAndReportsItsShowAndClick() throws Exception {
        String feed = id(AdSlot.AD_FEED_BANNER_ID);
        inventory(feed + ".title=Race on", feed + ".description=Ten new tracks", feed + ".images=" + image());
        JSBridge.loadFeedBanner(false);
        waitFor("the ad shown", () -> log("TalkingData").contains("onEvent 原生广告曝光 {}"));
        assertTrue(script().contains("window.PlatformUtil.loadBannerSuccess()"));
        View banner = activity.bannerNativeView;
        assertEquals("Race on|Ten new tracks|关闭|", texts(banner));
        assertNotNull(((ImageView) banner.findViewById(R.id.mediation_icon)).getDrawable());

        banner.findViewById(R.id.mediation_text).performClick();
        assertTrue(log("TalkingData").contains("onEvent 原生广告点击 {}"));
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
