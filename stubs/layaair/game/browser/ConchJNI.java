// Stand-in for the LayaAir engine's script bridge (the engine is not served): with no script
// runtime to run in, each line that the script is given is logged under the tag ConchJNI.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
