/*
 * Runs MainActivity under Robolectric as one JUnit test and prints a transcript of what happens.
 * The test builds the activity, answers its permission request, and then calls settle after each
 * step so that queued work runs before print walks the views. Each script entry is parsed by
 * callBridge and invoked by reflection on a static JSBridge method, one entry at a time and in the
 * order given. At the end it prints, for each tag, the lines that log returns. log, idle and texts
 * come from the static import of Phone.
 */
package demo;

import static demo.Phone.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Random;

/**
 * The start: runs MainActivity in its host, Robolectric, as the phone runs it. It launches the
 * activity, answers the permission request as the system does, then makes the game script's calls
 * given in -Dscript (JSBridge methods, ';' between them, e.g. "hideSplash;loadIconAd(10,20)"),
 * and prints what is on screen and what the script and the SDKs were told.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // A phone has its own ANDROID_ID; Robolectric's has none until it is given one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the activity has made its permission request before the next line reads it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This needs a permission request made during set-up: with none, request is null and the
        // next line throws.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 0 is PackageManager.PERMISSION_GRANTED, so the request is answered as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        settle();
        print("after the start", activity);
        // The default "" splits to [""], which the empty check skips. "a;;b" gives "a", "", "b",
        // and only a and b are called.
        for (String call : System.getProperty("script", "").split(";")) {
            if (!call.trim().isEmpty()) {
                callBridge(call.trim());
                settle();
                print("after JSBridge." + call.trim(), activity);
            }
        }
        for (String tag : new String[]{"ConchJNI", "TalkingData", "Umeng", "MiMo", "MiCommplatform"}) {
            System.out.println(tag + " was told:");
            for (String line : log(tag)) {
                System.out.println("  " + line);
            }
        }
    }

    /** Lets the main thread, and Glide's threads behind it, finish what they were given. */
    private static void settle() throws InterruptedException {
        // Ten rounds with 100 ms of real sleep take about a second. Work that a background thread
        // posts back during one round runs in a later round.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(100);
        }
    }

    /**
     * Uses the first public JSBridge method whose name matches, so with overloads the choice
     * follows getMethods order. A null receiver means the method must be static. Only int, boolean
     * and String parameters work, because any other type gets the raw string.
     */
    private static void callBridge(String call) throws Exception {
        // With no '(' the whole call is the name, and a method with parameters then fails on the
        // missing brackets.
        String name = call.contains("(") ? call.substring(0, call.indexOf('(')) : call;
        for (Method method : JSBridge.class.getMethods()) {
            if (method.getName().equals(name)) {
                Class<?>[] types = method.getParameterTypes();
                // The split limit is the parameter count, so the last argument keeps its commas.
                // "loadIconAd(10,20)" with (int, int) gives "10" and "20", and with (int, String)
                // it gives "10" and "20". Quotes are kept as typed. Too few arguments throw
                // ArrayIndexOutOfBoundsException.
                String[] args = types.length == 0 ? new String[0]
                        : call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).split(",", types.length);
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String arg = args[i].trim();
                    // parseInt throws on input such as "1.5", and parseBoolean gives false for
                    // anything but "true" in any case.
                    values[i] = types[i] == int.class ? (Object) Integer.parseInt(arg)
                            : types[i] == boolean.class ? (Object) Boolean.parseBoolean(arg) : arg;
                }
                // The return value is dropped. The return after it stops the search at the first
                // match.
                method.invoke(null, values);
                return;
            }
        }
        throw new IllegalArgumentException("JSBridge has no " + call);
    }

    private static void print(String when, MainActivity activity) {
        System.out.println("=== Screen " + when + ":");
        dump(activity.findViewById(android.R.id.content), "  ");
        // getShownDialogs also lists dialogs that were later dismissed, so only those still
        // showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    private static void dump(View view, String indent) {
        // INVISIBLE prints as "hidden". Only this view's own flag is read, so a visible child of a
        // gone parent still prints "shown".
        String shown = view.getVisibility() == View.VISIBLE ? "shown" : view.getVisibility() == View.GONE ? "gone" : "hidden";
        // Button extends TextView, so buttons print their text too. An ImageView with no drawable
        // adds nothing.
        String what = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " with image" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + shown + what);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
