// Stand-in for the Xiaomi game centre SDK (a sign-in service, not served): the answer to Init.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void onMiSplashEnd();

    void finishInitProcess(List<String> unsupportedFeatureList, int code);
}
