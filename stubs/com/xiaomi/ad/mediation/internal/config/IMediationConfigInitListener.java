// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): the answer to MiMoNewSdk.init.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
