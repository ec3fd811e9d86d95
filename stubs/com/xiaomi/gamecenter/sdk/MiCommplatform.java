// Stand-in for the Xiaomi game centre SDK (a sign-in service, not served, and not rebuilt): Init
// answers at once, and sign-in and exit are plain dialogs whose buttons give the answer. It logs
// under the tag MiCommplatform.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void Init(Activity activity, MiAppInfo appInfo, final OnInitProcessListener listener) {
        Log.i(TAG, "Init " + appInfo.getAppId());
        new Handler(Looper.getMainLooper()).post(() -> listener.finishInitProcess(new ArrayList<String>(), 0));
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("小米账号登录")
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    // Each sign-in here makes a new random uid of up to nine digits and a new
                    // session, so the same player never comes back as the same account, unlike a
                    // real account service.
                    MiAccountInfo account = new MiAccountInfo(
                            String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L)),
                            UUID.randomUUID().toString());
                    Log.i(TAG, "login " + account.getUid());
                    listener.finishLoginProcess(0, account);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.finishLoginProcess(-12, null))
                .show();
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏?")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(10002))
                .show();
    }
}
