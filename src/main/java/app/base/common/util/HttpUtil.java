package app.base.common.util;

import app.util.HttpClient;
import okhttp3.Callback;

/** The goods-detail model's name for {@link HttpClient}. */
public class HttpUtil extends HttpClient {
    public static void sendGet(String url, Callback callback) {
        get(url, callback);
    }
}
