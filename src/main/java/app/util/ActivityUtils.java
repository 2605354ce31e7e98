package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Whether a context can still show things (image loads into a screen that may be gone). */
public class ActivityUtils {
    public static boolean isContextAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static boolean isValidContext(Context context) {
        return isContextAlive(context);
    }

    public static boolean isContextDestroyed(Context context) {
        return !isContextAlive(context);
    }

    /** The second-version screens' start-up call: see {@link AppInitializer#init()}. */
    public static void init() {
        AppInitializer.init();
    }
}
