/*
 * Static helpers that the tests import in bulk: they run the main looper, read log lines, write
 * inventory and image files, and find buttons and texts in view trees. Posted main-thread work
 * runs only when idle or waitFor runs the looper. Background work, such as image loading, needs
 * the real-time polling in waitFor.
 */
package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** What the tests and the start runner do as the phone and the game script: they read the screen and the logs. */
class Phone {
    /** Runs the main thread until the condition holds: Glide and the splash countdown work on other threads. */
    static void waitFor(String what, BooleanSupplier condition) {
        // A deadline of ten seconds of real time. The condition is checked before the deadline, so
        // a condition met on the last round still passes.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main looper before each check, so work that background threads posted is
            // seen.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                // The short sleep lets background threads move on between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        // Runs every main-looper task that is due now. Delayed tasks wait until the clock
        // advances, as with idleFor in SdkAdTest.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> log(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Keeps only the message text, in the order the lines were logged.
            lines.add(item.msg);
        }
        return lines;
    }

    /** What the game script was told through ConchJNI.RunJS. */
    static List<String> script() {
        // Relies on each RunJS call being logged under the ConchJNI tag.
        return log("ConchJNI");
    }

    static String id(AdSlot slot) {
        return AdSettings.getInstance().getAdId(slot);
    }

    /** Writes the MiMo stand-in's inventory ("key=value" lines) and points mimo.inventory at it. */
    static void inventory(String... lines) throws IOException {
        // The file is deleted when the JVM exits. With no lines the inventory is empty, which the
        // tests use to make loads fail.
        File file = File.createTempFile("inventory", ".properties");
        file.deleteOnExit();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                out.write(line + "\n");
            }
        }
        // Each call points the property at a new file, so later loads read only the latest
        // inventory.
        System.setProperty("mimo.inventory", file.getPath());
    }

    /** A small PNG that Glide can load, as an ad image. */
    static String image() throws IOException {
        File file = File.createTempFile("adimage", ".png");
        file.deleteOnExit();
        // A 48 by 32 image in a single colour. Tests join several paths with commas for a
        // multi-image ad.
        BufferedImage picture = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 32; y++) {
                picture.setRGB(x, y, 0xE91E63);
            }
        }
        ImageIO.write(picture, "png", file);
        return file.getPath();
    }

    /** The button with this word in the view tree. */
    static Button button(View root, String word) {
        // Depth-first, checking children in order, and the label must match exactly. Returns null
        // if no button has the word.
        if (root instanceof Button && word.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(Dialog dialog, String word) {
        // The idle call runs whatever the click posted before the test checks anything.
        button(dialog.getWindow().getDecorView(), word).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text on screen in the tree, for reading what a view shows. */
    static String texts(View root) {
        // Buttons count too, since Button extends TextView. Visibility is not checked, so hidden
        // texts are read as well.
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
