/*
 * Wraps the shop goods endpoints: a paged list, one item's detail, adding, updating and deleting.
 * The list, detail and add calls run synchronously with execute() and block the calling thread.
 * They leave their results in the public fields, which the caller reads after the method returns.
 * Update and delete use callbacks on an OkHttp thread instead: update reports through a Handler,
 * and delete either toasts or asks the goods manager screen to refetch. Every request carries the
 * token read from CacheStore, and a response body whose code is 1 counts as success.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import selrerix.com.cn.activity.ShopGoodsManagerActivity;
import selrerix.com.cn.entity.DianpuGoodsGuanliList;
import selrerix.com.cn.entity.FastObjectBase;

import com.alibaba.fastjson.JSON;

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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
   商品
 */
public class MyDianpuGoodsGuanliListModel {

    /**
     * These detail fields are written only by getDianpuGoodsInfo when the code is 1; a failed or
     * rejected detail call leaves the previous item's values in place.
     */
    public String title;
    public String miaoshu;
    public String jiage;
    public String vipJiage;
    public String imgUrl;
    public int goodsFlId;
    //加载更多使用
    public List<DianpuGoodsGuanliList> goodsList = new ArrayList<DianpuGoodsGuanliList>();//加载更多list
    public boolean hasNext = false;//是否有下一页
    /**
     * Page number reported by paginate.next on the last successful list load; it is 1 before any
     * load.
     */
    public int next = 1;

    /**
     * Sends myFId as the page query parameter. Token and page are appended with a leading &,
     * whereas the detail call starts its query with ?. On code 1, hasNext, next and goodsList are
     * replaced from data.paginate and data.list.
     */
    public void getDianpuGoodsList(Context context, int myFId){
        try {
            OkHttpClient client = HttpClient.buildClient();
              Request request = new Request.Builder()
                    .url(ApiUrls.SHOP_GOODS_LIST_URL + "&token=" + CacheStore.get(context, "token", "") + "&page="+ myFId)
                    .build();
            // The logged URL leaves out the token segment, so it differs from the URL actually
            // requested.
            Log.e("zyy","url:"+ApiUrls.SHOP_GOODS_LIST_URL + "&page="+ myFId);
            // execute() blocks until the response arrives, and body().string() then reads the
            // whole body into memory.
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            Log.i("dianpugoodsguanlilist==", responseData);
            JSONObject goodsGuanListRe = new JSONObject(responseData);
            int code = goodsGuanListRe.getInt("code");
            String info = goodsGuanListRe.getString("info");
            Log.i("dianpugoodsguanlilist==", code +"," +info);
            if (code == 1){
                String goodsGuanList = goodsGuanListRe.getString("data");
                JSONObject goodsGuanListObj = new JSONObject(goodsGuanList);
                String listdata = goodsGuanListObj.getString("list");
                String paginate = goodsGuanListObj.getString("paginate");
                JSONObject paginateobj = new JSONObject(paginate);
                hasNext = paginateobj.getBoolean("hasNext");
                next = paginateobj.getInt("next");
                JSONArray listDataArr = new JSONArray(listdata);
                Log.i("dianpugoodsguanlilist==", "for循环" + listDataArr);
                // The list is cleared only after list and paginate were read, so a malformed
                // response keeps the old items. As a result goodsList holds one page, not an
                // accumulation of pages. If an item fails to parse below, the list keeps only the
                // items before it.
                goodsList.clear();
                for (int i = 0; i < listDataArr.length(); i++){
                    // Each array element is turned back into text and parsed again as an object;
                    // an element that isn't an object throws JSONException.
                    JSONObject listDataObj = new JSONObject(listDataArr.get(i) + "");
                    DianpuGoodsGuanliList guanLiList = new DianpuGoodsGuanliList();
                    guanLiList.id = listDataObj.getInt("id");
                    guanLiList.name = listDataObj.getString("title");
                    // Price becomes a double here, while the detail call keeps price as a string.
                    guanLiList.jiage = listDataObj.getDouble("price");
                    guanLiList.imgUrl = listDataObj.getString("picurl");
                    guanLiList.miaoshu = listDataObj.getString("content");
                    goodsList.add(guanLiList);
                }
            } else {
                // Any code other than 1 only shows the server's info text; the fields keep their
                // old values.
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // Network and parse errors are only printed, so the caller gets no signal beyond
            // fields that didn't change.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one item by id and copies its keys into the public detail fields. The query starts
     * with ? and carries the token, then the id.
     */
    public void getDianpuGoodsInfo(final Context context, int id){
        try {
            OkHttpClient client = HttpClient.buildClient();
            Request request = new Request.Builder()
                    .url(ApiUrls.SHOP_GOODS_INFO_URL + "?token=" + CacheStore.get(context, "token", "") + "&id=" + id)
                    .build();
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            Log.i("dianpugoodsguanliinfo==", responseData);
            JSONObject dianpuGoodsInfoRe = new JSONObject(responseData);
            int code = dianpuGoodsInfoRe.getInt("code");
            String info = dianpuGoodsInfoRe.getString("info");
            Log.i("dianpugoodsguanliinfo==", code +"," +info);
            if (code == 1){
                String dianpuGoodsInfoStr = dianpuGoodsInfoRe.getString("data");
                JSONObject dianpuGoodsInfo = new JSONObject(dianpuGoodsInfoStr);

                title = dianpuGoodsInfo.getString("title");
                jiage = dianpuGoodsInfo.getString("price");
                miaoshu = dianpuGoodsInfo.getString("content");
                imgUrl = dianpuGoodsInfo.getString("picurl");
                // myfid is read as an int. A non-numeric value throws JSONException at this point,
                // after title, jiage, miaoshu and imgUrl were already overwritten and before
                // vipJiage is set.
                goodsFlId = dianpuGoodsInfo.getInt("myfid");
                vipJiage = dianpuGoodsInfo.getString("vip_price");

            } else {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a new item as form fields. The int arguments are sent as decimal text, and app_price +
     * "" turns a null app_price into the literal text null.
     */
    public void addDianpuGoodsList (Context context, String title, String price, String picurl,
                                    String content, String spec_group, int myfid,
                                    String app_price, int is_show
                                    ){
        try {
            OkHttpClient client = HttpClient.buildClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("token", CacheStore.get(context, "token", ""))
                    .add("title",title)
                    .add("price",price)
                    .add("picurl",picurl)
                    .add("content", content)
                    .add("spec_group", spec_group)
                    .add("myfid", myfid+"")
                    .add("app_price", app_price+"")
                    .add("is_show", is_show+"")
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.ADD_SHOP_GOODS_URL)
                    .post(formBody)
                    .build();
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            Log.i("adddianpushangpinlist==", responseData);
            JSONObject dianpuGoodsListAddObj = new JSONObject(responseData);
            int code = dianpuGoodsListAddObj.getInt("code");
            String info = dianpuGoodsListAddObj.getString("info");
            Log.i("adddianpushangpinlist==", code + "," + info);
            if (code == 1){
                // On success the first page is reloaded synchronously before the toast. When this
                // method returns, goodsList, hasNext and next therefore describe page 1 again.
                getDianpuGoodsList(context, 1);
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the edited item asynchronously and returns at once. Results reach the caller through
     * handler: what 0 when the code is 1, and what 1 on a network failure. A rejected edit shows
     * info via runOnUiThread because the callback runs on an OkHttp thread. A non-2xx status or an
     * unparsable body sends no message at all.
     */
    public void updateDianpuGoods(final Activity context, int id, String title, String price,
                                  String picurl, String content, String  spec_group, int myfid,
                                  int is_show, int status, String vip_price, final Handler handler
                                  ){
        OkHttpClient client = HttpClient.buildClient();

        RequestBody formBody = new FormBody.Builder()
                .add("token", CacheStore.get(context, "token", ""))
                .add("id", id+"")
                .add("title",title)
                .add("price",price)
                .add("picurl",picurl)
                .add("content", content)
                .add("spec_group", spec_group)
                .add("myfid", myfid+"")
                .add("is_show", is_show+"")
                .add("status", status+"")
                .add("vip_price", vip_price)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.UPDATE_SHOP_GOODS_URL)
                .post(formBody)
                .build();
        // enqueue hands the call to OkHttp's dispatcher, so nothing in the callback runs until a
        // response or a failure arrives.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                Log.i("adddianpushangpinlist==", call.toString() + "," + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    try {
                        String resultStr = response.body().string();
                        JSONObject resultObje = new JSONObject(resultStr);
                        int code = resultObje.getInt("code");
                        final String info = resultObje.getString("info");
                        Log.i("adddianpushangpinlist==", code + "," + info);
                        if (code == 1){
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {

                    }
                } else {
                    // A non-2xx response is closed without being read, which releases the
                    // connection; the handler gets nothing in this case.
                    response.close();
                }
            }
        });
    }

    /**
     * Deletes one product by id through HttpClient.post. context must be a
     * ShopGoodsManagerActivity, because success casts it and calls fetchGoods to reload the
     * screen.
     */
    public void deleteGoods(final Activity context, String productID) {
        RequestBody body = new FormBody.Builder()
                .add("token", CacheStore.get(context, "token", ""))
                .add("product_id", productID)
                .build();
        // onFailure prints the error and tells the user in a toast.
        HttpClient.post(ApiUrls.DELETE_GOODS_URL, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "网络错误，请重试!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resultStr = response.body().string();
                    try {
                        // fastjson maps the body onto FastObjectBase, whose code and info decide
                        // the branch taken.
                        final FastObjectBase fastObject = JSON.parseObject(resultStr, FastObjectBase.class);
                        if (fastObject.getCode() == 1) {
                            // The cast and fetchGoods run later on the UI thread, outside the
                            // surrounding try, so its catch does not cover them.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((ShopGoodsManagerActivity)context).fetchGoods();
                                }
                            });
                        } else {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, fastObject.getInfo(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Only parse errors land here, and they are printed; the user sees no
                        // toast for them.
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
            }
        });
    }
}
