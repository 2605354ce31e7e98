package app.util;

import android.os.StrictMode;

import app.crash.CrashHandler;

/**
 * The application's start-up: getInstance().init(context, activity) installs the crash handler.
 * The static init() lets the main thread do network and disk work, which many screens do
 * synchronously.
 */
public class AppInitializer extends CrashHandler {
    public static void init() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }
}
