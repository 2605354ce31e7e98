/*
 * Checks that ApiUrls points at the server started once before the tests, and that HttpClient's
 * get and post hand back the server's JSON envelope: code 1 with a data object, or code 0 with an
 * info message for a refused login. OkHttp callbacks complete a CompletableFuture, and the test
 * blocks on it. A second test checks the shop_type query parameter that requests carry, by setting
 * the static HttpClient.shopType and restoring it afterwards.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.api.ApiUrls;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import selrerix.com.cn.TestApp;

/** HttpClient reaches the server named by the api.base.url setting and hands its envelope back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    /**
     * TestApp.server sets the api.base.url property, which the first test expects ApiUrls.BASE_URL
     * to equal.
     */
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /**
     * Waits up to ten seconds. A transport failure surfaces as an ExecutionException and a slow
     * server as a TimeoutException. A body that is not a JSON object makes the JSONObject
     * constructor throw.
     */
    private static JSONObject envelope(CompletableFuture<String> body) throws Exception {
        return new JSONObject(body.get(10, TimeUnit.SECONDS));
    }

    private static Callback into(CompletableFuture<String> body) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status arrives here, not in onFailure, so the envelope's code, not the
                // status, tells success from refusal.
                body.complete(response.body().string());
            }
        };
    }

    @Test
    public void getAndPostReachTheConfiguredServer() throws Exception {
        assertEquals(System.getProperty("api.base.url"), ApiUrls.BASE_URL);
        assertTrue(ApiUrls.APP_CONFIG.startsWith(ApiUrls.BASE_URL + "/api/"));

        CompletableFuture<String> config = new CompletableFuture<>();
        HttpClient.get(ApiUrls.APP_CONFIG, into(config));
        JSONObject ok = envelope(config);
        assertEquals(1, ok.getInt("code"));
        assertNotNull(ok.getJSONObject("data"));

        CompletableFuture<String> login = new CompletableFuture<>();
        HttpClient.post(ApiUrls.LOGIN, new FormBody.Builder().add("username", "13900000000").add("password", "wrong").build(),
                into(login));
        JSONObject refused = envelope(login);
        // A wrong password must give code 0 and a non-empty info text.
        assertEquals(0, refused.getInt("code"));
        assertFalse(refused.getString("info").isEmpty());
    }

    @Test
    public void everyRequestCarriesTheShopTypeUnlessItNamesOne() throws Exception {
        // shopType is a static field shared by every test in the sandbox, so its value is saved
        // here and put back in the finally block.
        int shopType = HttpClient.shopType;
        HttpClient.shopType = 2;
        // r.request() is the request as it was sent after the client's interceptors ran, so it
        // shows shop_type even though the URL built here has none.
        try (Response r = HttpClient.buildClient().newCall(new Request.Builder().url(ApiUrls.APP_CONFIG).build()).execute()) {
            assertEquals("2", r.request().url().queryParameter("shop_type"));
        }
        // The URL already names shop_type=3, and the values must be exactly ["3"], so the client
        // neither adds a second value nor replaces it.
        try (Response r = HttpClient.getClient().newCall(new Request.Builder().url(ApiUrls.GOODS_INFO_URL + "?id=1&shop_type=3").build()).execute()) {
            assertEquals(Arrays.asList("3"), r.request().url().queryParameterValues("shop_type"));
        } finally {
            HttpClient.shopType = shopType;
        }
    }
}
