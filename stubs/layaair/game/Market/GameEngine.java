// Stand-in for the LayaAir engine (not served, and a whole engine is not rebuilt): it keeps the
// runtime proxy and the options, and its view only shows where the game would draw and what state
// the engine is in.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.TreeMap;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private final TextView view;
    private final TreeMap<String, String> options = new TreeMap<String, String>();
    private IPluginRuntimeProxy proxy;

    public GameEngine(Context context) {
        view = new TextView(context);
        view.setBackgroundColor(Color.rgb(20, 60, 20));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        setState("created");
    }

    private void setState(String state) {
        view.setText("LayaAir game view: " + state + " " + options
                + (proxy == null ? "" : " proxy=" + proxy.getClass().getSimpleName()));
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        setState("running");
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        setState("paused");
    }

    @Override
    public void game_plugin_onResume() {
        setState("running");
    }

    @Override
    public void game_plugin_onDestory() {
        setState("destroyed");
    }
}
