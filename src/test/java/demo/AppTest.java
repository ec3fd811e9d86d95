/*
 * Robolectric tests of MainActivity. Each test builds a fresh activity and checks its visible
 * effects through the Phone helpers: the content children, the latest dialog, the log lines
 * written under tags such as Umeng, TalkingData and MiCommplatform, and whether the process was
 * killed. Work posted to the main looper runs only when a test calls idle or tap.
 */
package demo;

import static demo.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import layaair.game.config.config;

/** The start, the splash, sign-in, exit, the lifecycle, the update check and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes a new test object for every test method, so every test starts from its own
     * activity. setup() has already taken it through create, start, resume and visible.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Child 0 of the content view is the game view. Children 1 to 3 are the ad containers, as the
     * first test checks.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private String game() {
        // Assumes the game view is a TextView whose text reports the engine state, such as
        // "running", "paused" or "destroyed".
        return ((TextView) content().getChildAt(0)).getText().toString();
    }

    /** The permission that the game-centre init asks for, answered as the system answers it. */
    private void answerPermission() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Replays the last permission request with one result of 0, which is
        // PackageManager.PERMISSION_GRANTED. This matches the single READ_PHONE_STATE request. The
        // idle call then runs whatever the answer posted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        idle();
    }

    @Test
    public void startShowsTheGameUnderTheSplashWithHiddenAdContainers() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("LayaAir game view: running {gameUrl=http://stand.alone.version/index.js, localize=true} proxy=RuntimeProxy", game());
        // Four children: the game view plus three ad containers, all of them GONE until an ad is
        // shown.
        assertEquals(4, content().getChildCount());
        for (int i = 1; i < 4; i++) {
            assertEquals(View.GONE, content().getChildAt(i).getVisibility());
        }
        // These lines come at start-up, before any permission answer. The TalkingData init and the
        // full Umeng init appear only after answerPermission, in a later test.
        assertEquals(List.of("setLogEnabled true", "preInit YOUR_UMENG_APP_KEY mi"), log("Umeng"));
        assertEquals(List.of("Init YOUR_MI_APP_ID"), log("MiCommplatform"));
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The splash stays up until hideSplash posts its dismiss. Without the idle call that
        // dismiss would not have run, and the splash would still be showing.
        assertTrue(MainActivity.splashDialog.isShowing());
        JSBridge.hideSplash();
        idle();
        assertFalse(MainActivity.splashDialog.isShowing());
    }

    @Test
    public void lifecycleReachesTheEngine() {
        controller.pause();
        // Pausing and resuming the activity changes the state word in the game view's text.
        assertTrue(game().contains("paused"));
        controller.resume();
        assertTrue(game().contains("running"));
        // Resuming also sets the immersive flags, with navigation and status bars hidden and
        // sticky.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                activity.getWindow().getDecorView().getSystemUiVisibility());
        // Kept before destroy so that the view can still be read once the activity is torn down.
        TextView game = (TextView) content().getChildAt(0);
        controller.pause().stop().destroy();
        assertTrue(game.getText().toString().contains("destroyed"));
        assertTrue(log("Umeng").contains("onKillProcess demo.game"));
    }

    @Test
    public void analyticsEventsCarryTheirJsonParameters() {
        JSBridge.reportAnalyise("level_up", "{\"level\":3,\"mode\":\"hard\"}");
        // The second call is not JSON. The expected log therefore holds exactly one line.
        JSBridge.reportAnalyise("broken", "level=3");
        assertEquals(List.of("onEvent level_up {level=3, mode=hard}"), log("TalkingData"));
    }

    @Test
    public void permissionAnswerSetsUpTheSdksAndSigningInKeepsTheApp() throws Exception {
        String banner = id(AdSlot.AD_BANNER_ID);
        String splash = id(AdSlot.AD_FEED_SPLASH_ID);
        // Gives the banner slot a title and the splash slot a description and an image. The fixed
        // ANDROID_ID shows up unchanged in the TalkingData profile line.
        inventory(banner + ".title=Banner", splash + ".description=Play now", splash + ".images=" + image());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        answerPermission();
        ViewGroup bannerContainer = (ViewGroup) content().getChildAt(1);
        // The permission answer starts the SDKs. The banner container gains its ad view but stays
        // GONE until a show call, and the splash ad view becomes VISIBLE.
        assertEquals(1, bannerContainer.getChildCount());
        assertEquals(View.GONE, bannerContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        assertEquals(List.of("init YOUR_TALKING_DATA_APP_ID mi", "profile 9774d56d682e549c ANONYMOUS"),
                log("TalkingData").subList(0, 2));
        assertTrue(log("Umeng").contains("init YOUR_UMENG_APP_KEY mi 1 "));
        assertTrue(log("MiCommplatform").contains("onUserAgreed"));

        // Tapping 登录 on the dialog the sign-in opened must leave the process alive. After that, 关闭
        // on the splash ad hides it as INVISIBLE, not GONE.
        tap(dialog(), "登录");
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        button(activity.splashView, "关闭").performClick();
        assertEquals(View.INVISIBLE, activity.splashView.getVisibility());
    }

    @Test
    public void cancellingSignInEndsTheApp() {
        answerPermission();
        // 取消 on the same dialog kills the app's process.
        tap(dialog(), "取消");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backKeyOffersExitAndOnlyExitEndsTheApp() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key only opens a dialog. 取消 leaves the process alive, and only 退出 kills it.
        tap(dialog(), "取消");
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(dialog(), "退出");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void updateCheckStartsTheEngineOrAsksForNetworkSettings() {
        View first = content().getChildAt(0);
        // With a network present, the check starts the engine again and puts a new game view in
        // child 0.
        activity.startWithUpdateCheck(activity);
        assertNotSame(first, content().getChildAt(0));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the engine is not started and a dialog appears instead. 是 opens
        // the wireless settings for result code 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View second = content().getChildAt(0);
        activity.startWithUpdateCheck(activity);
        assertSame(second, content().getChildAt(0));
        AlertDialog dialog = (AlertDialog) dialog();
        tap(dialog, "是");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The result code does not matter here: with the network back, the returning result starts
        // the engine and child 0 is replaced.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(second, content().getChildAt(0));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.startWithUpdateCheck(activity);
        // 否 on the no-network dialog finishes the activity.
        tap(dialog(), "否");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateHandlingPassesOnTheUpdatersAnswer() {
        // With IsHandleUpdateAPK=1 the answer comes later. The list is still empty right after the
        // call and holds 1 only after idle runs the posted work.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1\n".getBytes(StandardCharsets.UTF_8)));
        List<Integer> answers = new ArrayList<Integer>();
        activity.checkApkUpdate(activity, answers::add);
        assertEquals(List.of(), answers);
        idle();
        assertEquals(List.of(1), answers);
    }
}
