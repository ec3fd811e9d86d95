// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): a banner that shows its title and
// a close control in the container that the load's config names.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final MMAdConfig config;
    private final String title;
    private View view;

    MMBannerAd(MMAdConfig config, String title) {
        this.config = config;
        this.title = title;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        if (container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        Context context = container.getContext();
        LinearLayout banner = new LinearLayout(context);
        banner.setBackgroundColor(Color.rgb(255, 235, 59));
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.BLACK);
        banner.addView(text);
        Button close = new Button(context);
        close.setText("关闭");
        banner.addView(close);
        banner.setOnClickListener(v -> listener.onAdClicked());
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        view = banner;
        container.addView(banner);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
