/*
 * Loads a shop's goods categories and a single goods item, and submits edits to an item.
 * getDianpuFl blocks and fills goodsList and mGoodsFlDatas in place. getDianpuGoodsInfo and
 * updateDianpuGoods run asynchronously and report to a Handler by message code. The item details
 * are also copied into this object's public fields. Every request carries the token cached under
 * "token".
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import selrerix.com.cn.entity.DianpuGuanliDianpuFlList;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.HttpLogLogger;
import app.util.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianpuGoodsInfoGuanliModel {
    /**
     * Emptied and refilled by each getDianpuFl call that gets a code 1 array; callers read it
     * after the call returns.
     */
    public List<DianpuGuanliDianpuFlList> goodsList = new ArrayList<DianpuGuanliDianpuFlList>();
    /**
     * Category count from the last code 1 reply; it is set before the loop fills goodsList.
     */
    public int mGoodsFlDatas = 0;

    /**
     * Item fields written by getDianpuGoodsInfo on the OkHttp callback thread, before its message
     * 2 is sent.
     */
    public String title;
    public String jiage;
    public String miaoshu;
    public String imgUrl;
    public int goodsFlId;
    public String appPrice;
    public String vipJiage;



    /**
     * Uses a blocking execute(), so goodsList is ready when the method returns. Network and JSON
     * errors leave both fields as they were before the failing step.
     */
    public void getDianpuFl(final Context activity, final Handler handler) {
        try {

            OkHttpClient okHttpClient = HttpClient.buildClient();
            Request request = new Request.Builder()
                    .url(ApiUrls.SHOP_GOODS_CATEGORY_URL + "?token=" + CacheStore.get(activity, "token", ""))
                    .build();
            Response response = okHttpClient.newCall(request).execute();
            String string = response.body().string();
            Log.i("dianpugoodsfllist==", string);
            JSONObject jsonObject = new JSONObject(string);
            int code = jsonObject.getInt("code");
            String info = jsonObject.getString("info");
            Log.i("dianpugoodsfllist==", code + "," + info);
            if (code == 1) {
                String data = jsonObject.getString("data");
                JSONArray array = new JSONArray(data);
                Log.i("dianpugoodsguanlilist==", "for循环" + array);
                // The old list is cleared only after a code 1 reply parses as an array. A parse
                // error inside the loop leaves a partial list while mGoodsFlDatas already holds
                // the full length. For example, a 3-item array failing on its second item leaves
                // one entry and a count of 3.
                goodsList.clear();
                mGoodsFlDatas = array.length();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is turned to text and parsed again as an object; id, name and
                    // pid must all be present or the loop stops.
                    JSONObject cat = new JSONObject("" + array.get(i));


                    DianpuGuanliDianpuFlList list = new DianpuGuanliDianpuFlList();
                    list.id = cat.getInt("id");
                    list.name = cat.getString("name");
                    list.pid = cat.getInt("pid");
                    goodsList.add(list);
                }

            }


        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }

    /**
     * Message 2 carries the item fields on success. Message 6 carries an info string on network
     * failure (exception text), a code other than 1 (server text) or unparseable JSON (exception
     * text).
     */
    public void getDianpuGoodsInfo(final Context activity, final int goodsId, final Handler handler) {
        OkHttpClient okHttpClient = HttpClient.buildClient();
        Request request = new Request.Builder()
                .url(ApiUrls.SHOP_GOODS_INFO_URL + "?token=" + CacheStore.get(activity, "token", "") + "&id=" + goodsId)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                android.os.Message message = new android.os.Message();
                message.what = 6;
                Bundle data = new Bundle();
                data.putString("info", e.toString());
                message.setData(data);
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.i("dianpugoodsguanliinfo==", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    String info = jsonObject.getString("info");
                    Log.i("dianpugoodsguanliinfo==", code + "," + info);
                    if (code == 1) {
                        String datas = jsonObject.getString("data");
                        JSONObject data = new JSONObject(datas);
                        title = data.getString("title");
                        jiage = data.getString("price");
                        miaoshu = data.getString("content");
                        imgUrl = data.getString("picurl");
                        // myfid must be readable as an integer, or getInt throws and message 6 is
                        // sent instead.
                        goodsFlId = data.getInt("myfid");
                        vipJiage = data.getString("vip_price");
                        appPrice = data.getString("app_price");

                        Log.e("dianpugoodsguanliinfo==", datas);

                        android.os.Message message = new android.os.Message();
                        message.what = 2;
                        Bundle data2 = new Bundle();
                        // Only title is defaulted to an empty string; the other values go into the
                        // Bundle as received.
                        if (StringUtils.isEmpty(title))
                            title = "";
                        data2.putString("title", title);
                        data2.putString("jiage", jiage);
                        data2.putString("miaoshu", miaoshu);
                        data2.putString("imgUrl", imgUrl);
                        data2.putInt("goodsFlId", goodsFlId);
                        data2.putString("vipJiage", vipJiage);
                        data2.putString("app_price", appPrice);

                        message.setData(data2);
                        // 手机端Handler对象发送消息
                        handler.sendMessage(message);
                    } else {
                        android.os.Message message = new android.os.Message();
                        message.what = 6;
                        Bundle data = new Bundle();
                        data.putString("info", info);
                        message.setData(data);
                        // 手机端Handler对象发送消息
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    android.os.Message message = new android.os.Message();
                    message.what = 6;
                    Bundle data = new Bundle();
                    data.putString("info", e.toString());
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }
        });


    }


    /**
     * Sends the edited item as a form POST. Message 0 means the reply parsed, with the server's
     * info in the Bundle whatever code it holds. Message 1 means a network failure, a non-2xx
     * status or JSON that would not parse.
     */
    public void updateDianpuGoods(final Activity activity, int goodsId, String title, String jiage, String imgUrl, String miaoshu, String tag,
                                  int goodsFlId, int recommd,int goodsState,String vipJiage,String appJiage,final Handler handler) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = HttpClient.buildClient();
        //post请求  添加表单请求参数
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", CacheStore.get(activity, "token", ""));
        // Numbers become form strings by appending an empty string, so goodsId 42 is sent as "42".
        builder.add("id", goodsId+"");
        builder.add("title", title );
        builder.add("price", jiage);
        builder.add("content", miaoshu);
        builder.add("spec_group",tag);
        builder.add("myfid", goodsFlId+"");
        builder.add("is_show", recommd+"");
        builder.add("status", goodsState+"");
        builder.add("app_price", appJiage+"");
        builder.add("vip_price", vipJiage);
        // picurl is left out of the form when imgUrl is empty, so the request then carries no
        // image field at all.
        if (!StringUtils.isEmpty(imgUrl))
            builder.add("picurl", imgUrl);

        FormBody mBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.UPDATE_SHOP_GOODS_URL);
        requestBuilder.post(mBody);
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                android.os.Message message = new android.os.Message();
                message.what = 1;
                handler.sendMessage(message);
                Log.i("adddianpushangpinlist==",call.toString()+","+e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        final String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        String info = jsonObject.getString("info");
                        Log.i("adddianpushangpinlist==",code+","+info);
                        android.os.Message message = new android.os.Message();
                        message.what = 0;
                        Bundle data = new Bundle();
                        data.putString("info", info);
                        message.setData(data);
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        android.os.Message message = new android.os.Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } else {
                    // The body is closed unread before failure is reported as message 1.
                    response.close();
                    android.os.Message message = new android.os.Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });

    }
}
