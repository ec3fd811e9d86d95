// Stand-in for Umeng's SDK set-up (not served): it logs what it is given under the tag Umeng.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
        Log.i("Umeng", "setLogEnabled " + enabled);
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("Umeng", "preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("Umeng", "init " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
    }
}
