/*
 * Builds one lazily created OkHttpClient with 15 s connect and 30 s read timeouts, an interceptor
 * that adds shopType as shop_type, and basic logging through HttpLogLogger. get, getAsync and
 * asyncGet enqueue a GET, and post enqueues a POST with the given body. Callbacks run on OkHttp's
 * threads. shopType is shared static state that the interceptor reads for each call.
 */
package app.util;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The app's one OkHttp setup. Every request also carries the shop type the user is browsing
 * (shopType, 1 to 3) as the query param shop_type, unless the caller already sends one.
 */
public class HttpClient {
    /**
     * Read by the interceptor when each call runs, not when it is enqueued, so a later change can
     * still reach a queued call.
     */
    public static int shopType = 1;

    private static OkHttpClient client;

    /**
     * synchronized so that concurrent first calls build only one client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogLogger());
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        // A shop_type already in the URL, or in a form body's fields, is left
                        // alone; a JSON or multipart body is not searched.
                        if (url.queryParameter("shop_type") != null || hasField(request.body(), "shop_type")) {
                            return chain.proceed(request);
                        }
                        // Example: with shopType 2, /list?page=1 becomes /list?page=1&shop_type=2;
                        // the method and body are kept.
                        HttpUrl typed = url.newBuilder().addQueryParameter("shop_type", String.valueOf(shopType)).build();
                        return chain.proceed(request.newBuilder().url(typed).build());
                    })
                    .addInterceptor(logging)
                    .build();
        }
        return client;
    }

    /** A client of its own that shares the connection pool and threads of the common one. */
    public static OkHttpClient buildClient() {
        return getClient().newBuilder().build();
    }

    public static void get(String url, Callback callback) {
        getClient().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    public static void getAsync(String url, Callback callback) {
        get(url, callback);
    }

    public static void asyncGet(String url, Callback callback) {
        get(url, callback);
    }

    public static void post(String url, RequestBody body, Callback callback) {
        getClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    private static boolean hasField(RequestBody body, String name) {
        if (!(body instanceof FormBody)) {
            return false;
        }
        FormBody form = (FormBody) body;
        for (int i = 0; i < form.size(); i++) {
            if (name.equals(form.name(i))) {
                return true;
            }
        }
        return false;
    }
}
