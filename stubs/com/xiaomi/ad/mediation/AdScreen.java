// Part of the stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): the full-screen page
// on which the interstitial and video ads show their title and their controls.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdScreen extends Dialog {
    private final LinearLayout layout;

    public AdScreen(Activity activity, String title, View.OnClickListener onTap) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(48, 48, 48));
        TextView text = new TextView(activity);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setOnClickListener(onTap);
        layout.addView(text);
        setContentView(layout);
        setCancelable(false);
    }

    public Button addButton(String word, View.OnClickListener action) {
        Button button = new Button(getContext());
        button.setText(word);
        button.setOnClickListener(action);
        layout.addView(button);
        return button;
    }
}
