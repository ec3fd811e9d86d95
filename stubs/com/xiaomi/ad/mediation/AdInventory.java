// Part of the stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): its ad server is the
// properties file named by the system property mimo.inventory. For each ad-unit id: <id>.title,
// <id>.description, <id>.cta, <id>.icon (an image URL), <id>.images (image URLs, comma-separated)
// and <id>.count (the ads that a load gives, 1 when absent).
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class AdInventory {
    public interface Answer {
        void loaded(int count, Properties ads);

        void failed(MMAdError error);
    }

    /** Answers on the main thread after the caller has returned, as the SDK's loads do. */
    public static void load(final String adId, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String path = System.getProperty("mimo.inventory");
            if (path == null) {
                answer.failed(new MMAdError(-1, "no ad inventory: mimo.inventory is not set"));
                return;
            }
            Properties ads = new Properties();
            try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                ads.load(in);
            } catch (IOException e) {
                answer.failed(new MMAdError(-1, "ad inventory " + path + " can't be read: " + e));
                return;
            }
            if (ads.stringPropertyNames().stream().noneMatch(key -> key.startsWith(adId + "."))) {
                answer.failed(new MMAdError(-2, "no ad for " + adId));
                return;
            }
            answer.loaded(Integer.parseInt(ads.getProperty(adId + ".count", "1").trim()), ads);
        });
    }
}
