// Stand-in for the Xiaomi game centre SDK (a sign-in service, not served): the exit dialog's answer.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
