/*
 * Manages a shop's goods categories: listing, adding and deleting them. Each operation has a
 * blocking form that runs execute() on the calling thread; the blocking add and delete toast the
 * server's info. Each also has a callback form that runs on an OkHttp thread and reports to a
 * Handler through msg.what and a Bundle. Every successful list load replaces goodsList with a
 * fresh list and sets mGoodsFlDatas to the array length. The blocking add and delete, and
 * addDianpuFl2, reload the list with the blocking getDianpuFl(Context) after success. Handler
 * codes and bundle keys differ by method, so callers must match them to the method they called.
 */
package selrerix.com.cn.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import selrerix.com.cn.entity.DianpuGuanliDianpuFlList;
import selrerix.com.cn.entity.GoodsFlSelect;

import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.CacheStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDianpuGuanliDianpuFlListModel {
    /**
     * Number of elements in the last successful category array. It is set before the rows are
     * parsed, so after a parse failure it can exceed goodsList.size(). For example, 5 elements
     * with the third malformed leave 5 here and 2 rows in goodsList.
     */
    public int mGoodsFlDatas;
    /**
     * Every load puts a new list here and fills it, so it holds only the most recent result, and a
     * list already handed to a handler is never changed by a later load.
     */
    public List<DianpuGuanliDianpuFlList> goodsList = new ArrayList<>();
    public GoodsFlSelect[] mGoodsFlDatas2;
    /**
     * Blocking add of a category named name. On code 1 it toasts, then reloads the list
     * synchronously, so goodsList is current when it returns. Any network or parse error is
     * swallowed without a log or a toast.
     */
    public void addDianpuFl(Context context, String name){
        try {

            OkHttpClient client = HttpClient.buildClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("token", CacheStore.get(context, "token", ""))
                    .add("name", name)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.ADD_SHOP_CATEGORY_URL)
                    .post(formBody)
                    .build();
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            Log.i("adddianpugoodsfllist==", responseData);
            JSONObject dianpuGoodsFlAddObj = new JSONObject(responseData);
            int code = dianpuGoodsFlAddObj.getInt("code");
            String info = dianpuGoodsFlAddObj.getString("info");
            Log.i("adddianpugoodsfllist==", code + "," + info);
            if (code ==1){
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                getDianpuFl(context);
            } else {
                // A rejected add only toasts the server's info; the list is not reloaded, so
                // goodsList and mGoodsFlDatas stay as they were.
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }
    /**
     * Blocking delete by category id, sent as decimal text. It follows the same flow as
     * addDianpuFl, including the reload on success and the silent catch.
     */
    public void deleteDianpuFl(Context context, int ID){
        try {
            OkHttpClient client = HttpClient.buildClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("token", CacheStore.get(context, "token", ""))
                    .add("id", ID + "")
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.DELETE_SHOP_CATEGORY_URL)
                    .post(formBody)
                    .build();
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            Log.i("Deldianpugoodsfllist==", responseData);
            JSONObject delDianpuGoodsFlObj = new JSONObject(responseData);
            int code = delDianpuGoodsFlObj.getInt("code");
            String info = delDianpuGoodsFlObj.getString("info");
            Log.i("Deldianpugoodsfllist==", code + "," + info);
            if (code == 1){
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                getDianpuFl(context);
            } else {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }

    /**
     * Blocking list load. Only code 1 changes state; any other code shows nothing and keeps the
     * previous list and count.
     */
    public void getDianpuFl(Context context){
        try {
            OkHttpClient client = HttpClient.buildClient();
            Request request = new Request.Builder()
                    .url(ApiUrls.SHOP_CATEGORY_LIST_URL + "?token=" + CacheStore.get(context, "token", ""))
                    .build();
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            Log.i("dianpugoodsfllist==", responseData);
            JSONObject dianpuGoodsFlListRe = new JSONObject(responseData);
            int code = dianpuGoodsFlListRe.getInt("code");
            String info = dianpuGoodsFlListRe.getString("info");
            Log.i("dianpugoodsfllist==", code +"," +info);
            if (code == 1){
                // data is read as text and parsed as an array; a data value that isn't an array
                // throws JSONException and leaves the previous list in place.
                String goodsFlList = dianpuGoodsFlListRe.getString("data");
                JSONArray goodsFlListObje = new JSONArray(goodsFlList);
                Log.i("dianpugoodsguanlilist==", "for循环" + goodsFlListObje);
                // goodsList points at the new list before it is filled. A parse failure partway
                // through therefore leaves goodsList holding only the rows read so far, not the
                // older complete list.
                List<DianpuGuanliDianpuFlList> rows = new ArrayList<>();
                goodsList = rows;

                mGoodsFlDatas = goodsFlListObje.length();
                for (int i = 0; i < goodsFlListObje.length(); i++){
                    // Each element is re-parsed from its text form. id and pid must be ints and
                    // name must be present, or JSONException ends the loop.
                    JSONObject flJson = new JSONObject(goodsFlListObje.get(i) + "");
                    DianpuGuanliDianpuFlList fllist = new DianpuGuanliDianpuFlList();
                    fllist.id = flJson.getInt("id");
                    fllist.name = flJson.getString("name");
                    fllist.pid = flJson.getInt("pid");
                    rows.add(fllist);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Callback list load that reports to the Handler. On code 1 it sends what 0 with the rows
     * under datalist, and on a network failure what 1 with a fixed error text under msg. A non-1
     * code, a non-2xx status or a parse error sends no message.
     */
    public void getDianpuFl2(Context context, final Handler handler){
        HttpClient.get(ApiUrls.SHOP_CATEGORY_LIST_URL + "?token=" + CacheStore.get(context, "token", ""), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 1;
                Bundle data = new Bundle();
                // The failure text goes under msg, the same key that addDianpuFl2 and
                // deleteDianpuFl2 use for their text.
                data.putString("msg", "网络错误，请重试!");
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read outside the try, so an IOException while reading it
                    // propagates out of onResponse to OkHttp.
                    String resultStr = response.body().string();
                    Log.i("dianpugoodsfllist==", resultStr);
                    try{
                        JSONObject dianpuGoodsFlListRe = new JSONObject(resultStr);
                        int code = dianpuGoodsFlListRe.getInt("code");
                        String info = dianpuGoodsFlListRe.getString("info");
                        Log.i("dianpugoodsfllist==", code +"," +info);
                        if (code == 1){
                            String goodsFlList = dianpuGoodsFlListRe.getString("data");
                            JSONArray goodsFlListObje = new JSONArray(goodsFlList);
                            Log.i("dianpugoodsguanlilist==", "for循环" + goodsFlListObje);
                            List<DianpuGuanliDianpuFlList> rows = new ArrayList<>();
                            goodsList = rows;
                            mGoodsFlDatas = goodsFlListObje.length();
                            for (int i = 0; i < goodsFlListObje.length(); i++){
                                JSONObject flJson = new JSONObject(goodsFlListObje.get(i) + "");
                                DianpuGuanliDianpuFlList fllist = new DianpuGuanliDianpuFlList();
                                fllist.id = flJson.getInt("id");
                                fllist.name = flJson.getString("name");
                                fllist.pid = flJson.getInt("pid");
                                rows.add(fllist);
                            }
                            // The message is built only after every row parsed. A failing row
                            // skips it, but goodsList and mGoodsFlDatas have already changed.
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle data = new Bundle();
                            // The list travels as rows itself under "datalist". The cast works
                            // because rows is an ArrayList.
                            data.putSerializable("datalist", (Serializable) rows);
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    response.close();
                }
            }
        });
    }


    /**
     * Overload of getDianpuFl that takes a Handler. It sends the same request as getDianpuFl2, but
     * success sends what 5 with the rows under type_list, and a network failure is only printed,
     * with no message.
     */
    public void getDianpuFl(Context context, final Handler handler){
        HttpClient.get(ApiUrls.SHOP_CATEGORY_LIST_URL + "?token=" + CacheStore.get(context, "token", ""), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resultStr = response.body().string();
                    try{
                        JSONObject dianpuGoodsFlListRe = new JSONObject(resultStr);
                        int code = dianpuGoodsFlListRe.getInt("code");
                        String info = dianpuGoodsFlListRe.getString("info");
                        Log.i("dianpugoodsfllist==", code +"," +info);
                        if (code == 1){
                            String goodsFlList = dianpuGoodsFlListRe.getString("data");
                            JSONArray goodsFlListObje = new JSONArray(goodsFlList);
                            Log.i("dianpugoodsguanlilist==", "for循环" + goodsFlListObje);
                            List<DianpuGuanliDianpuFlList> rows = new ArrayList<>();
                            goodsList = rows;
                            mGoodsFlDatas = goodsFlListObje.length();
                            for (int i = 0; i < goodsFlListObje.length(); i++){
                                JSONObject flJson = new JSONObject(goodsFlListObje.get(i) + "");
                                DianpuGuanliDianpuFlList fllist = new DianpuGuanliDianpuFlList();
                                fllist.id = flJson.getInt("id");
                                fllist.name = flJson.getString("name");
                                fllist.pid = flJson.getInt("pid");
                                rows.add(fllist);
                            }
                            Message msg = new Message();
                            // what 5 and the key type_list set this result apart from
                            // getDianpuFl2's what 0 and datalist, so a handler must check both to
                            // read the rows.
                            msg.what = 5;
                            Bundle data = new Bundle();
                            data.putSerializable("type_list", (Serializable) rows);
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    response.close();
                }
            }
        });
    }
    /**
     * Callback add of a category. On code 1 it sends what 2, and on any other code what 1, each
     * with the server's info under msg. A network failure is only printed and sends nothing.
     */
    public void addDianpuFl2(final Context context, String name, final Handler handler){
        String url = ApiUrls.ADD_SHOP_CATEGORY_URL;
        RequestBody body = new FormBody.Builder()
                .add("token", CacheStore.get(context, "token", ""))
                .add("name", name)
                .build();
        HttpClient.post(url, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resultStr = response.body().string();
                    Log.i("adddianpugoodsfllist==", resultStr);
                    try{
                        JSONObject dianpuGoodsFlAddObj = new JSONObject(resultStr);
                        int code = dianpuGoodsFlAddObj.getInt("code");
                        String info = dianpuGoodsFlAddObj.getString("info");
                        Log.i("adddianpugoodsfllist==", code + "," + info);
                        Message msg = new Message();
                        if (code ==1){
                            msg.what = 2;
                            // The blocking reload runs on the OkHttp callback thread before the
                            // message is sent. When the handler sees what 2, goodsList already
                            // reflects the reload if it succeeded; that reload never toasts.
                            getDianpuFl(context);
                        } else {
                            msg.what=1;
                        }
                        // The bundle is filled for both outcomes, so msg holds the server's text
                        // whichever what was set.
                        Bundle data = new Bundle();
                        data.putString("msg", info);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    // A non-2xx response has its body closed and sends no message.
                    response.close();
                }
            }
        });
    }

    /**
     * Callback delete by category id. Code 1 sends what 2 and any other code sends what 1, both
     * with the server's info under msg. A network failure sends what 1 with a fixed error text.
     * Unlike addDianpuFl2, it does not reload goodsList.
     */
    public void deleteDianpuFl2(final Context context, int ID, final Handler handler){
        String url = ApiUrls.DELETE_SHOP_CATEGORY_URL;
        RequestBody body = new FormBody.Builder()
                    .add("token", CacheStore.get(context, "token", ""))
                    .add("id", ID + "")
                    .build();
        HttpClient.post(url, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 1;
                Bundle data = new Bundle();
                data.putString("msg", "网络错误，请重试!");
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resultStr = response.body().string();
                    Log.i("Deldianpugoodsfllist==", resultStr);
                    try {
                        JSONObject delDianpuGoodsFlObj = new JSONObject(resultStr);
                        int code = delDianpuGoodsFlObj.getInt("code");
                        String info = delDianpuGoodsFlObj.getString("info");
                        Log.i("Deldianpugoodsfllist==", code + "," + info);
                        Message msg = new Message();
                        if (code == 1) {
                            msg.what = 2;
                        } else {
                            msg.what = 1;
                        }
                        Bundle data = new Bundle();
                        data.putString("msg", info);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx response is closed and produces no message.
                    response.close();
                }
            }
        });
    }

}
