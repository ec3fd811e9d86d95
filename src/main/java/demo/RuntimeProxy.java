/*
 * Implements the engine's plugin runtime proxy interface and keeps the Activity passed to its
 * constructor.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The app's side of the engine: startGameEngine hands it to the engine.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
