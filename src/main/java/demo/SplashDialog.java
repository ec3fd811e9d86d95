/*
 * A full-screen dialog whose whole content is one centred white text on a coloured background. It
 * stays on screen until something calls dismiss.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The splash screen over the game while it loads: a plain placeholder that stays until the
 * script calls JSBridge.hideSplash().
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Loading…");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(33, 150, 243));
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        // With this off, neither the back key nor a touch outside the dialog cancels it.
        setCancelable(false);
    }

    /**
     * Only calls show(), so it must be called where Dialog.show is allowed.
     */
    public void showSplash() {
        show();
    }
}
