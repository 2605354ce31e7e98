/* Stand-in for PictureThreadUtils (PictureSelector v3, io.github.lucksiege, not served). */
package com.luck.picture.lib.thread;

import android.os.Handler;
import android.os.Looper;

public class PictureThreadUtils {

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
