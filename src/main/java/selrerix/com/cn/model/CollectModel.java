/*
 * Reads a count from the server with a blocking GET and stores it in zujiNum for the caller to
 * read afterwards.
 */
package selrerix.com.cn.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectModel {
    /**
     * Starts at 0 and changes only on a reply with code 1, so a failed request leaves the earlier
     * value in place.
     */
    public int zujiNum = 0;

    public void getCollectNum(Context activity) {
        try {

            OkHttpClient okHttpClient = HttpClient.buildClient();
            // The token is joined with '&', so it follows query parameters already present in
            // COLLECT_NUM_URL.
            Request request = new Request.Builder()
                    .url(ApiUrls.COLLECT_NUM_URL + "&token=" + CacheStore.get(activity, "token", ""))
                    .build();
            // execute() blocks, so zujiNum is already updated when getCollectNum returns.
            Response response = okHttpClient.newCall(request).execute();
            String string = response.body().string();
            Log.i("getZujiList==2", string);
            JSONObject jsonObject = new JSONObject(string);
            int code = jsonObject.getInt("code");
            String info = jsonObject.getString("info");
            Log.i("getZujiList==2", code + "," + info);
            if (code == 1) {
                String data = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(data);
                int count = jsonObject1.getInt("count");
                zujiNum = count;
            } else {
                // A code other than 1 shows the server's info text. Network and JSON errors below
                // are dropped with no message.
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            }


        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }
}
