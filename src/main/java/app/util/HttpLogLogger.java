package app.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/** Sends OkHttp's request log to logcat under the tag "http". */
public class HttpLogLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("http", message);
    }
}
