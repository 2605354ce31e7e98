/*
 * Loads a per-user list of products and its count from the server with blocking OkHttp GET
 * requests, each carrying the token read from CacheStore. getZujiList turns each element of the
 * response's data array into a GoodsZujiGridViewList and appends it to the public gridViewLists
 * field. getZujiListNum stores data.count in zujiNum. Callers read these public fields after the
 * calls return. Network and JSON errors are caught and ignored, so a failed call leaves the fields
 * as they were.
 */
package selrerix.com.cn.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import selrerix.com.cn.entity.GoodsZujiGridViewList;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsZujiModel {
    /**
     * Only getZujiList adds to this list. If parsing fails partway through, the items added before
     * the failure stay in it.
     */
    public ArrayList<GoodsZujiGridViewList> gridViewLists = new ArrayList<>();
    /**
     * Stays at its previous value (0 at first) unless getZujiListNum gets code 1 and a data.count
     * value.
     */
    public int zujiNum = 0;

    public GoodsZujiModel() {
    }


    /**
     * Blocks on call.execute() and shows a toast, so like getZujiListNum it runs on the main
     * thread, where the app allows network calls. Each call appends to gridViewLists and
     * never clears it, so calling it twice gives duplicate entries.
     */
    public void getZujiList(Context context) {
        try {
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder builder = new Request.Builder();
            // The token is concatenated into the query string as it is. With no stored token, the
            // parameter is sent empty.
            String url = ApiUrls.zujiListUrl + "?token=" + CacheStore.get(context, "token", "");
            builder.url(url);
            Request request = builder.build();
            Call call = client.newCall(request);
            Response response = call.execute();
            String result = response.body().string();
            Log.i("getZujiList==", result);
            JSONObject zujiObj = new JSONObject(result);
            int code = zujiObj.getInt("code");
            String info = zujiObj.getString("info");
            Log.i("getZujiList==", code + "," + info);
            // Only code 1 counts as success. Any other code shows the server's info text as a
            // toast and leaves the list unchanged.
            if (1 == code) {
                JSONObject jsonObject;
                // data is read as text and parsed again, so it must hold a JSON array. Each
                // element is likewise turned to text and parsed again as an object.
                String datas = zujiObj.getString("data");
                JSONArray array = new JSONArray(datas);
                for (int i = 0; i < array.length(); i++) {
                    jsonObject = new JSONObject("" + array.get(i));
                    GoodsZujiGridViewList list = new GoodsZujiGridViewList();
                    // getInt and getString throw JSONException when a key is missing. That ends
                    // the loop and drops the remaining elements.
                    list.id=jsonObject.getInt("id");
                    list.uid=jsonObject.getInt("uid");
                    list.fid=jsonObject.getInt("fid");
                    list.myfid=jsonObject.getInt("myfid");
                    list.product_id=jsonObject.getInt("product_id");
                    // The server's title, picurl and price fields map to name, imgUrl and jiage.
                    list.name=jsonObject.getString("title");
                    list.imgUrl=jsonObject.getString("picurl");
                    list.create_time =jsonObject.getString("create_time");
                    list.jiage=jsonObject.getString("price");
                    list.product_uid=jsonObject.getInt("product_uid");
                    gridViewLists.add(list);
                }
            } else {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {

        } catch (JSONException e) {
        }
    }

    /**
     * Works like getZujiList, with three differences. The token is appended with '&', so
     * zujiCountUrl must already contain a query string. On code 1, data is parsed as an object and
     * its count goes into zujiNum. Any other code is ignored without a toast.
     */
    public void getZujiListNum(Context context) {
        try {
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder builder = new Request.Builder();
            String url = ApiUrls.zujiCountUrl + "&token=" + CacheStore.get(context, "token", "");
            builder.url(url);
            Request request = builder.build();
            Call call = client.newCall(request);
            Response response = call.execute();
            String result = response.body().string();
            Log.i("getZujiList==2", result);
            JSONObject zujiObj = new JSONObject(result);
            int code = zujiObj.getInt("code");
            String info = zujiObj.getString("info");
            Log.i("getZujiList==2", code + "," + info);
            if (1 == code) {

                String datas = zujiObj.getString("data");
                JSONObject jsonObject = new JSONObject(datas);
                zujiNum = jsonObject.getInt("count");

            }
        } catch (IOException e) {

        } catch (JSONException e) {
        }
    }
}
