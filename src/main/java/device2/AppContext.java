/*
 * Keeps one process-wide application Context in a volatile static field; getContext returns null
 * until init receives a non-null context.
 */
package device2;

import android.content.Context;

public class AppContext {

    public static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
