/*
 * Gives an activity's status bar a solid colour taken from a colour resource and switches its
 * icons between dark and light; setStatusBarColor forwards to setStatusBar.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/** Colours the status bar. darkText asks for dark icons and text, for a light bar colour. */
public class StatusBarUtils {
    public static void setStatusBar(Activity activity, boolean darkText, int colorRes) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system-bar background drawing turned on, or the
        // colour set below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled; any other system UI flags already set are
        // kept.
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, boolean darkText, int colorRes) {
        setStatusBar(activity, darkText, colorRes);
    }
}
