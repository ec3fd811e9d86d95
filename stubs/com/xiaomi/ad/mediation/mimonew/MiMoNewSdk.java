// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): set-up succeeds for a non-empty
// app id, answering on the main thread.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        Log.i("MiMo", "init " + appId + " " + appName);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId != null && !appId.isEmpty()) {
                listener.onSuccess();
            } else {
                listener.onFailed(-1);
            }
        });
    }
}
