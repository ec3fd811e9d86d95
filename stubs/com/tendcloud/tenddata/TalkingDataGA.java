// Stand-in for TalkingData's game analytics (not served): it logs what it is given under the tag
// TalkingData.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {
    public static void init(Context context, String appId, String channel) {
        Log.i("TalkingData", "init " + appId + " " + channel);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onEvent(String event, Map<String, Object> params) {
        Log.i("TalkingData", "onEvent " + event + " " + new TreeMap<String, Object>(params));
    }
}
