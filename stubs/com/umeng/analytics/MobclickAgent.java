// Stand-in for Umeng's analytics (not served): it logs what it is given under the tag Umeng.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
        Log.i("Umeng", "onKillProcess " + context.getPackageName());
    }
}
