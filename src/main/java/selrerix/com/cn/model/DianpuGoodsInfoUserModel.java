/*
 * Loads one goods item's detail from the goods-info endpoint and flattens the JSON into public
 * fields and two lists: attribute groups with their values, and spec combinations with price,
 * stock and a readable attribute label. getGoodsInfo fetches on the calling thread and only fills
 * the fields. getGoodsInfo2 fetches through a Callback, also reads the top-level VIP and app
 * prices and the view count, and then hands everything to ShopGoodsInfoActivity on the UI thread.
 * In each method the group list is rebuilt before the combinations, because each combination's
 * label is looked up in the groups. Both methods write the same fields and clear and refill the
 * same two list objects.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingItemList;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingList;
import selrerix.com.cn.entity.DianpuGoodsInfoGuanliList;

import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.CacheStore;
import app.util.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 */
public class DianpuGoodsInfoUserModel {
    /**
     * Filled from data.title, price, content and picurl by both loaders; a response whose code is
     * not 1 leaves them at their previous values.
     */
    public String name;
    public String jiage;
    public String miaoshu;
    public String imgUrl;
    /**
     * Read from data.view, and only by getGoodsInfo2.
     */
    public String liulan;
    /**
     * vip_price, app_price and the two display ints are top-level data values set only by
     * getGoodsInfo2; getGoodsInfo never touches them.
     */
    public String vip_price;
    public String app_price;
    public int vip_price_display;
    public int app_price_display;
    /**
     * Raw text of the response's data value, handed unparsed to setGoodsInfo alongside the
     * extracted fields.
     */
    public String infoResultStr;
    /**
     * Groups in spec_attr order; a group's index is the position used to decode the matching
     * segment of each spec_sku_id.
     */
    public List<DianpuGoodsAddShuxingList> shuxingGroupList = new ArrayList<>();
    /**
     * One entry per spec_list element. Both lists are cleared and refilled in place, so the
     * activity receives these same list objects.
     */
    public List<DianpuGoodsInfoGuanliList> shuxingZuheList = new ArrayList<>();
    /**
     * Blocking: execute() waits for the response on the calling thread, so this must run off the
     * Android main thread. Results go only into the fields and nothing is called back, so the
     * caller reads the fields after it returns.
     */
    public void getGoodsInfo(Context context,int goods_id){
        try {
            OkHttpClient client = HttpClient.getClient();
            Request.Builder builder1 = new Request.Builder();
            // The token comes from CacheStore with an empty default, so without a stored token the
            // URL still ends in token= with no value.
            builder1.url(ApiUrls.GOODS_INFO_URL + "?id="+goods_id+"&token="+CacheStore.get(context, "token", "")+"");
            Request request1 = builder1.build();
            // string() reads the whole body into memory; it is parsed as one JSON object holding
            // code, info and data.
            String result1 = client.newCall(request1).execute().body().string();
            Log.i("goodsInfoUser==",result1);
            JSONObject jsonObjectGoodsInfo = new JSONObject(result1);
            int codeGoodsInfo = jsonObjectGoodsInfo.getInt("code");
            String messageGoodsInfo = jsonObjectGoodsInfo.getString("info");
            Log.i("goodsInfoUser==",codeGoodsInfo+","+messageGoodsInfo+"");
            // Only code 1 counts as success; any other code just logs info and leaves every field
            // and both lists unchanged.
            if (codeGoodsInfo == 1) {
                infoResultStr = jsonObjectGoodsInfo.getString("data"); //未格式化data
                //获取data
                JSONObject jsonObjectGoodsInfoData = new JSONObject(infoResultStr);
                name = jsonObjectGoodsInfoData.getString("title");
                jiage = jsonObjectGoodsInfoData.getString("price");
                miaoshu = jsonObjectGoodsInfoData.getString("content");
                imgUrl = jsonObjectGoodsInfoData.getString("picurl");
                //获取spec_data-------------------------------------------------------------------
                String spec_data = jsonObjectGoodsInfoData.getString("spec_data");
                JSONObject jsonObjectSpecData = new JSONObject(spec_data);
                String spec_attr = jsonObjectSpecData.getString("spec_attr");
                String spec_list = jsonObjectSpecData.getString("spec_list");

                JSONArray jsonArraySpecAttr = new JSONArray(spec_attr);
                //清空商品属性表
                shuxingGroupList.clear();
                shuxingZuheList.clear();
                for (int i = 0; i < jsonArraySpecAttr.length(); i++) {
                    // Concatenating with "" turns the array element back into text for a fresh
                    // JSONObject, so each element must itself be an object.
                    JSONObject item = new JSONObject("" + jsonArraySpecAttr.get(i));
                    DianpuGoodsAddShuxingList shuxingList = new DianpuGoodsAddShuxingList();
                    shuxingList.id = item.getInt("group_id");
                    shuxingList.name = item.getString("group_name");
                    //获得属性子项 列表
                    String spec_items = item.getString("spec_items");
                    JSONArray jsonArraySpecItems = new JSONArray(spec_items);
                    // Raw List of DianpuGoodsAddShuxingItemList in spec_items order; item_id is
                    // the number that spec_sku_id segments are compared with.
                    List itemList = new ArrayList<DianpuGoodsAddShuxingItemList>();
                    for (int j = 0; j <jsonArraySpecItems.length(); j++) {
                        JSONObject itemX = new JSONObject("" + jsonArraySpecItems.get(j));
                        DianpuGoodsAddShuxingItemList shuxingItemList = new DianpuGoodsAddShuxingItemList();
                        shuxingItemList.id = itemX.getInt("item_id");
                        shuxingItemList.name = itemX.getString("spec_value");
                        itemList.add(shuxingItemList);
                    }
                    Log.i("goodsInfoUser==item","list"+itemList);
                    shuxingList.list = itemList;
                    shuxingGroupList.add(shuxingList);
                }
                Log.i("goodsInfoUser==item","for循环grouplist=="+shuxingGroupList);
                //循环组合列表
                JSONArray shuxingZuheArray = new JSONArray(spec_list);
                Log.i("goodsInfoUser==item","shuxingZuheArray:"+shuxingZuheArray);
                // Runs after the group loop because building each label reads shuxingGroupList.
                for (int k = 0; k < shuxingZuheArray.length(); k++) {
                    JSONObject item = new JSONObject("" + shuxingZuheArray.get(k));
                    DianpuGoodsInfoGuanliList shuxingZuheList = new DianpuGoodsInfoGuanliList();
                    shuxingZuheList.id = item.getInt("product_spec_id");
                    String spec_sku_id = item.getString("spec_sku_id");
                    String form = item.getString("form");
                    JSONObject formObject = new JSONObject(form);
                    shuxingZuheList.imgUrl = formObject.getString("picurl");
                    shuxingZuheList.jiage = formObject.getString("price");
                    // stock and the display and position flags use getInt, so they must be numeric
                    // in the form object.
                    shuxingZuheList.kucun = formObject.getInt("stock");
                    shuxingZuheList.app_price = formObject.getString("app_price");
                    shuxingZuheList.app_price_display = formObject.getInt("app_price_display");
                    shuxingZuheList.vip_price_display = formObject.getInt("vip_price_display");
                    shuxingZuheList.vip_price = formObject.getString("vip_price");
                    shuxingZuheList.app_price_position = formObject.getInt("app_price_position");

                    shuxingZuheList.spec_sku_id = spec_sku_id;
                    Log.i("goodsInfoUser==item","skuId:"+spec_sku_id);
                    // When spec_sku_id is empty the label step is skipped and shuxing keeps its
                    // default.
                    if (StringUtils.isNotEmpty(spec_sku_id)) {
                        //按spec_sku_id的各段拼出对应的属性名
                        String str = "";
                        // Segments are positional: segment l is matched only against group l's
                        // items. Example: groups [Colour: 12=Red, 13=Blue] and [Size: 30=L] with
                        // sku 13_30 give Blue; then L;, so shuxing is Blue;L; with a trailing
                        // semicolon.
                        String spec_sku_id_fenge[] = spec_sku_id.split("_");
                        for (int l = 0; l < spec_sku_id_fenge.length; l++) {
                            List itemList = shuxingGroupList.get(l).list;
                            for (int m = 0; m < itemList.size(); m++) {
                                // Every item whose id matches is appended, so a duplicate id
                                // within a group adds its name twice, and a segment with no match
                                // adds nothing.
                                if (Integer.parseInt(spec_sku_id_fenge[l]) == ((DianpuGoodsAddShuxingItemList)itemList.get(m)).id){
                                    str +=  ((DianpuGoodsAddShuxingItemList)itemList.get(m)).name + ";";
                                }
                            }
                            Log.i("goodsInfoUser==item","for循环组合list"+spec_sku_id_fenge[l]);
                        }
                        shuxingZuheList.shuxing = str;
                    }
                    // this. is needed because the local shuxingZuheList shadows the field. The
                    // entry is appended to the field list, which is cleared before the parsing starts.
                    this.shuxingZuheList.add(shuxingZuheList);
                }
                Log.i("goodsInfoUser==item","for循环组合list"+ shuxingZuheList);
            }


        }catch (IOException e) {
            // Errors are only printed; the caller gets no signal and must judge the outcome from
            // the fields.
            e.printStackTrace();
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once: the request goes to HttpClient.get with a Callback, and the results arrive
     * later. context must be a ShopGoodsInfoActivity, because the results are delivered through a
     * cast to that class.
     */
    public void getGoodsInfo2(final Activity context, int goodsId, String searchKeys,String shopType){
        // search_key is added only when a token is cached and searchKeys is non-null and
        // non-empty. Uri.encode escapes it, while goodsId, shopType and the token are inserted as
        // they are.
        HttpClient.get(ApiUrls.GOODS_INFO_URL + "?id="+goodsId+"&shop_type="+shopType+"&token="+CacheStore.get(context, "token", "")+
                (!CacheStore.get(context, "token", "").equals("") && (searchKeys!=null && !searchKeys.equals(""))?"&search_key="+Uri.encode(searchKeys)+"":"")+"", new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure only prints the trace; the activity is never called, so it
                // keeps whatever it showed before.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful HTTP status skips both parsing and the activity callback; the
                // else branch only closes the response.
                if (response.isSuccessful()) {
                    try {
                        String result1 = response.body().string();
                        Log.i("goodsInfoUser==",result1);
                        JSONObject jsonObjectGoodsInfo = new JSONObject(result1);
                        int codeGoodsInfo = jsonObjectGoodsInfo.getInt("code");
                        String messageGoodsInfo = jsonObjectGoodsInfo.getString("info");
                        Log.i("goodsInfoUser==",codeGoodsInfo+","+messageGoodsInfo+"");
                        // Same success rule as getGoodsInfo: only code 1 updates the fields.
                        if (codeGoodsInfo == 1) {
                            infoResultStr = jsonObjectGoodsInfo.getString("data"); //未格式化data
                            //获取data
                            JSONObject jsonObjectGoodsInfoData = new JSONObject(infoResultStr);
                            name = jsonObjectGoodsInfoData.getString("title");
                            jiage = jsonObjectGoodsInfoData.getString("price");
                            miaoshu = jsonObjectGoodsInfoData.getString("content");
                            imgUrl = jsonObjectGoodsInfoData.getString("picurl");

                            // These top-level values and view are read before spec_data, so a
                            // missing one stops parsing before the lists are cleared.
                            vip_price = jsonObjectGoodsInfoData.getString("vip_price");
                            app_price = jsonObjectGoodsInfoData.getString("app_price");
                            vip_price_display = jsonObjectGoodsInfoData.getInt("vip_price_display");
                            app_price_display = jsonObjectGoodsInfoData.getInt("app_price_display");

                            liulan = jsonObjectGoodsInfoData.getString("view");
                            //获取spec_data-------------------------------------------------------------------
                            String spec_data = jsonObjectGoodsInfoData.getString("spec_data");
                            JSONObject jsonObjectSpecData = new JSONObject(spec_data);
                            String spec_attr = jsonObjectSpecData.getString("spec_attr");
                            String spec_list = jsonObjectSpecData.getString("spec_list");

                            JSONArray jsonArraySpecAttr = new JSONArray(spec_attr);
                            //清空商品属性表
                            shuxingGroupList.clear();
                            shuxingZuheList.clear();
                            for (int i = 0; i < jsonArraySpecAttr.length(); i++) {
                                JSONObject item = new JSONObject("" + jsonArraySpecAttr.get(i));
                                DianpuGoodsAddShuxingList shuxingList = new DianpuGoodsAddShuxingList();
                                shuxingList.id = item.getInt("group_id");
                                shuxingList.name = item.getString("group_name");
                                //获得属性子项 列表
                                String spec_items = item.getString("spec_items");
                                JSONArray jsonArraySpecItems = new JSONArray(spec_items);
                                List itemList = new ArrayList<DianpuGoodsAddShuxingItemList>();
                                for (int j = 0; j <jsonArraySpecItems.length(); j++) {
                                    JSONObject itemX = new JSONObject("" + jsonArraySpecItems.get(j));
                                    DianpuGoodsAddShuxingItemList shuxingItemList = new DianpuGoodsAddShuxingItemList();
                                    shuxingItemList.id = itemX.getInt("item_id");
                                    shuxingItemList.name = itemX.getString("spec_value");
                                    itemList.add(shuxingItemList);
                                }
                                Log.i("goodsInfoUser==item","list"+itemList);
                                shuxingList.list = itemList;
                                shuxingGroupList.add(shuxingList);
                            }
                            Log.i("goodsInfoUser==item","for循环grouplist=="+shuxingGroupList);
                            //循环组合列表
                            JSONArray shuxingZuheArray = new JSONArray(spec_list);
                            Log.i("goodsInfoUser==item","shuxingZuheArray:"+shuxingZuheArray);
                            for (int k = 0; k < shuxingZuheArray.length(); k++) {
                                JSONObject item = new JSONObject("" + shuxingZuheArray.get(k));
                                DianpuGoodsInfoGuanliList shuxingZuheList = new DianpuGoodsInfoGuanliList();
                                shuxingZuheList.id = item.getInt("product_spec_id");
                                String spec_sku_id = item.getString("spec_sku_id");
                                String form = item.getString("form");
                                JSONObject formObject = new JSONObject(form);
                                shuxingZuheList.imgUrl = formObject.getString("picurl");
                                // Unlike getGoodsInfo, the combination price comes from spc_price,
                                // and app_price_position is not read.
                                shuxingZuheList.jiage = formObject.getString("spc_price");
                                shuxingZuheList.kucun = formObject.getInt("stock");
                                shuxingZuheList.app_price = formObject.getString("app_price");
                                shuxingZuheList.app_price_display = formObject.getInt("app_price_display");
                                shuxingZuheList.vip_price_display = formObject.getInt("vip_price_display");
                                shuxingZuheList.vip_price = formObject.getString("vip_price");
                                shuxingZuheList.spec_sku_id = spec_sku_id;
                                Log.i("goodsInfoUser==item","skuId:"+spec_sku_id);
                                if (StringUtils.isNotEmpty(spec_sku_id)) {
                                    //按spec_sku_id的各段拼出对应的属性名
                                    String str = "";
                                    String spec_sku_id_fenge[] = spec_sku_id.split("_");
                                    for (int l = 0; l < spec_sku_id_fenge.length; l++) {
                                        List itemList = shuxingGroupList.get(l).list;
                                        for (int m = 0; m < itemList.size(); m++) {
                                            if (Integer.parseInt(spec_sku_id_fenge[l]) == ((DianpuGoodsAddShuxingItemList)itemList.get(m)).id){
                                                str +=  ((DianpuGoodsAddShuxingItemList)itemList.get(m)).name + ";";
                                            }
                                        }
                                        Log.i("goodsInfoUser==item","for循环组合list"+spec_sku_id_fenge[l]);
                                    }
                                    shuxingZuheList.shuxing = str;
                                }
                                // Inside the anonymous Callback a bare this would mean the
                                // Callback, so the outer instance is named to reach the field list
                                // rather than the local entry.
                                DianpuGoodsInfoUserModel.this.shuxingZuheList.add(shuxingZuheList);
                            }
                            Log.i("goodsInfoUser==item","for循环组合list"+ (List) shuxingZuheList);
                        }

                    }catch (Exception e) {
                        // Catches every exception, including ones from the label lookup and
                        // parseInt, so control still reaches finally.
                        e.printStackTrace();
                    }finally{
                        // finally runs after success, a non-1 code or a parse error alike, so the
                        // activity gets whatever the fields hold then: fresh values, values from
                        // an earlier load, or null. runOnUiThread posts the call so the activity
                        // can update its views.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((ShopGoodsInfoActivity)context).setGoodsInfo(liulan,name,miaoshu,jiage,imgUrl,shuxingGroupList,shuxingZuheList,infoResultStr
                                        ,vip_price,app_price,app_price_display,vip_price_display);
                            }
                        });
                    }
                } else {
                    response.close();
                }
            }
        });
    }


    /**
     * Callback shape naming the same values that getGoodsInfo2 delivers; the shown code reaches
     * the activity's setGoodsInfo through a class cast, not through this interface.
     */
    public interface GoodsInfo{
        void setGoodsInfo( String liulan, String name,String miaoshu, String jiage, String imgUrl, List<DianpuGoodsAddShuxingList> shuxingGroupList, List<DianpuGoodsInfoGuanliList> shuxingZuheList,
                           String infoResultStr, String vip_price, String app_price, int vip_price_display, int app_price_display);
    }
}
