// Stand-in for the Xiaomi MiMo ad SDK's logger (the SDK is not served).
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
