// Stand-in for the LayaAir engine's APK updater (its update server can't be had): it answers 1,
// nothing to update, on the main thread.
package layaair.autoupdateversion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, final ValueCallback<Integer> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(1));
    }
}
