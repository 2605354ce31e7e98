/*
 * Loads one shop's profile, its category list and pages of its goods from the server, and keeps
 * the parsed results in public fields for the calling screen. getDianpuInfo and
 * getDianpuInfoListMore block on the calling thread and only fill fields, so they must run off the
 * main thread and the caller reads the fields afterwards. getDianpuInfoList and
 * getDianpuInfoListMore2 pass a Callback to HttpClient.get. They hand results back on the UI
 * thread, to the fragment as DetelResult or to ShopGoodsInfoActivity. Every list here is only
 * appended to, so one instance reused across calls accumulates entries, and hasNext/next hold
 * whatever page data was parsed last.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.entity.DianpuGoodsInfoGridViewList;
import selrerix.com.cn.entity.DianpuInfoFl;
import selrerix.com.cn.entity.DianpuInfoFlAllList;
import selrerix.com.cn.entity.DianpuInfoFlList;

import app.api.ApiUrls;
import app.util.HttpLogLogger;
import app.util.HttpClient;
import app.util.CacheStore;

import okhttp3.Call;
import okhttp3.Callback;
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

public class DianpuInfoUserModel {
    public String title;
    public String phone;
    public String address;
    public String shehuiXinyongId;
    public int uid;
    public String miaoshu;
    /**
     * Filled by getDianpuInfo from the "mysort_info" array, one entry per element carrying its id
     * and name.
     */
    public ArrayList<DianpuInfoFl> dianpuInfoFlTitles = new ArrayList<>();
    /**
     * Built together with dianpuInfoFlList from the same response items, so each successful page
     * adds the same count to both lists and index i refers to the same goods in each.
     */
    public List<DianpuInfoFlAllList> dianpuInfoFlAllList = new ArrayList<>();
    public List<DianpuInfoFlList> dianpuInfoFlList = new ArrayList<>();
    /**
     * Paging state shared by all three list loaders; until a response is parsed it reads as "more
     * pages, next page 1".
     */
    public boolean hasNext = true;
    public int next = 1;
    /**
     * Appended to by both getDianpuInfoListMore variants with id, picurl, title and price only.
     */
    public ArrayList<DianpuGoodsInfoGridViewList> dianpuGoodsInfoGridViewList = new ArrayList<>();

    /**
     * Blocks until the response arrives and returns nothing. IO and JSON errors are printed, and
     * any fields set before the failing key keep their new values while later ones keep their old
     * ones. activity is used only to look up the stored token.
     */
    public void getDianpuInfo(Context activity, int fid, String searchKey){
        try {
            //日志显示级别
            HttpLoggingInterceptor.Level level= HttpLoggingInterceptor.Level.BODY;
            //新建log拦截器
            HttpLoggingInterceptor loggingInterceptor=new HttpLoggingInterceptor(new HttpLogLogger());
            loggingInterceptor.setLevel(level);

            OkHttpClient okHttpClient = HttpClient.buildClient();

            // search_key is added only when a token is stored and searchKey is non-null and
            // non-empty, and only the key is URI-encoded. For example, fid 7 with no stored token
            // yields "?id=7&token=" with no search_key, even if a search key was passed.
            Request request = new Request.Builder()
                    .url(ApiUrls.dianpuInfoUrl+"?id="+fid+"&token="+CacheStore.get(activity,"token","")+((!(CacheStore.get(activity,"token","")).equals("") && searchKey!=null && !searchKey.equals(""))?"&search_key="+Uri.encode(searchKey):""))
                    .build();
            Call call = okHttpClient.newCall(request);

            // execute() runs the request synchronously on the current thread, which Android
            // refuses on the main thread with an exception that the catches below do not handle.
            Response response = call.execute();

            // The body is read whatever the HTTP status, so an error page that is not JSON ends in
            // the JSONException catch.
            String jsonData = response.body().string();
            JSONObject jObject  = new JSONObject(jsonData);
            int code=jObject.getInt("code");
            String info = jObject.getString("info");

            // Only code 1 updates the fields. Any other code returns with every field unchanged.
            if (code == 1) {

                String data=jObject.getString("data");
                JSONObject dataJsonObject = new JSONObject(data);
                title=dataJsonObject.getString("title");
                phone=dataJsonObject.getString("phone");
                address=dataJsonObject.getString("address");
                miaoshu=dataJsonObject.getString("content");
                shehuiXinyongId=dataJsonObject.getString("social_credit_code");
                uid=dataJsonObject.getInt("uid");

                String data_db=dataJsonObject.getString("mysort_info");
                JSONArray jsonArray = new JSONArray(data_db);
                // The categories are appended after the profile fields are set, so a bad category
                // element leaves the profile filled and the list partly extended.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = new JSONObject(jsonArray.get(i) + "");
                    DianpuInfoFl dianpuInfoFl = new DianpuInfoFl();
                    dianpuInfoFl.id=c.getInt("id");
                    dianpuInfoFl.title=c.getString("name");
                    dianpuInfoFlTitles.add(dianpuInfoFl);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment is cast to DetelResult before any request is made, so a fragment that does not
     * implement it fails here with ClassCastException. A null order leaves out the order
     * parameter. For example, fid 3, uid 5, myfid 0 and order "price" give
     * "?fid=3&uid=5&myfid=0&order=price".
     */
    public void getDianpuInfoList(Fragment fragment, int fid, int uid, int myfid, boolean isFirstGet, String order, String searchKey) {
        final DianpuInfoUserModel.DetelResult result = (DianpuInfoUserModel.DetelResult)fragment;

        HttpClient.get(ApiUrls.dianpuListUrl+"?fid="+fid+"&uid="+uid+"&myfid="+myfid+((order == null)?"":"&order="+order),new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only printed, so the fragment gets no callback and the
                // lists and paging fields stay as they were.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonData = response.body().string();
                    JSONObject jObject = new JSONObject(jsonData);
                    int code = jObject.getInt("code");
                    String info = jObject.getString("info");

                    if (code == 1) {
                        String data = jObject.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        String list_db = dataObject.getString("list");
                        String paginate = dataObject.getString("paginate");
                        JSONObject paginate_db = new JSONObject(paginate);
                        // Paging is stored before the items are parsed, so a bad item still leaves
                        // hasNext/next advanced even though the callback is skipped.
                        hasNext = paginate_db.getBoolean("hasNext");
                        next = paginate_db.getInt("next");
                        JSONArray top_array = new JSONArray(list_db);
                        for (int i = 0; i < top_array.length(); i++) {
                            JSONObject c = new JSONObject(top_array.get(i) + "");

                            DianpuInfoFlList dianpuInfoFlList1 = new DianpuInfoFlList();

                            dianpuInfoFlList1.id = c.getInt("id");
                            dianpuInfoFlList1.imgUrl = c.getString("picurl");
                            dianpuInfoFlList1.name = c.getString("title");
                            dianpuInfoFlList1.miaoshu = c.getString("content");
                            dianpuInfoFlList1.jiage = c.getString("price");
                            dianpuInfoFlList1.liulanNum = c.getInt("view");
                            dianpuInfoFlList1.huiyuanjia = c.getString("vip_price");
                            dianpuInfoFlList1.app_price = c.getDouble("app_price");
                            dianpuInfoFlList1.app_price_position = c.getInt("app_price_position");
                            dianpuInfoFlList.add(dianpuInfoFlList1);
                        }

                        // Second pass over the same array, copying identical values into the other
                        // entity type.
                        for (int i = 0; i < top_array.length(); i++) {
                            JSONObject c = new JSONObject(top_array.get(i) + "");

                            DianpuInfoFlAllList dianpuInfoFlAllList1= new DianpuInfoFlAllList();
                            dianpuInfoFlAllList1.id = c.getInt("id");
                            dianpuInfoFlAllList1.imgUrl = c.getString("picurl");
                            dianpuInfoFlAllList1.name = c.getString("title");
                            dianpuInfoFlAllList1.miaoshu = c.getString("content");
                            dianpuInfoFlAllList1.jiage = c.getString("price");
                            dianpuInfoFlAllList1.liulanNum = c.getInt("view");
                            dianpuInfoFlAllList1.huiyuanjia = c.getString("vip_price");
                            dianpuInfoFlAllList1.app_price = c.getDouble("app_price");
                            dianpuInfoFlAllList1.app_price_position = c.getInt("app_price_position");
                            dianpuInfoFlAllList.add(dianpuInfoFlAllList1);
                        }

                        // If the fragment is detached, getActivity() returns null and the
                        // resulting exception falls into the catch below, so no callback is made.
                        fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the whole accumulated lists rather than just this page,
                                // and reads next/hasNext from the fields when the Runnable runs.
                                result.detailGetList(dianpuInfoFlList,dianpuInfoFlAllList,next,hasNext);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Blocking counterpart of getDianpuInfoListMore2. It sends shop_type instead of order, and a
     * null orderStyle is concatenated as the text "null". Like getDianpuInfo, it must run off the
     * main thread and only fills dianpuGoodsInfoGridViewList and the paging fields.
     */
    public void getDianpuInfoListMore(Context activity, int fl, int uid, int myfl,String orderStyle) {
        try {
            OkHttpClient okHttpClient = HttpClient.buildClient();

            Request request = new Request.Builder()
                    .url(ApiUrls.dianpuListUrl+"?fid="+fl+"&uid="+uid+"&myfid="+myfl+"&shop_type="+orderStyle)
                    .build();
            Call call = okHttpClient.newCall(request);

            Response response = call.execute();

            String jsonData = response.body().string();
            JSONObject jObject  = new JSONObject(jsonData);
            int code=jObject.getInt("code");
            String info = jObject.getString("info");

            if (code == 1) {

                String data=jObject.getString("data");
                JSONObject dataObject = new JSONObject(data);
                String list_db=dataObject.getString("list");

                String paginate=dataObject.getString("paginate");
                JSONObject paginate_db = new JSONObject(paginate);
                hasNext = paginate_db.getBoolean("hasNext");
                next=paginate_db.getInt("next");

                JSONArray top_array = new JSONArray(list_db);
                for (int i = 0; i <top_array.length() ; i++) {
                    JSONObject c = new JSONObject(top_array.get(i)+"");

                    DianpuGoodsInfoGridViewList dianpuGoodsInfoGridViewList1 = new DianpuGoodsInfoGridViewList();

                    dianpuGoodsInfoGridViewList1.id=c.getInt("id");
                    dianpuGoodsInfoGridViewList1.imgUrl=c.getString("picurl");
                    dianpuGoodsInfoGridViewList1.name=c.getString("title");
                    dianpuGoodsInfoGridViewList1.jiage=c.getString("price");
                    dianpuGoodsInfoGridViewList.add(dianpuGoodsInfoGridViewList1);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts setGridViewListInfo in the finally block, so after any 2xx response the activity
     * receives the list, even when parsing failed and nothing was added. activity must be a
     * ShopGoodsInfoActivity, otherwise the cast throws on the UI thread, outside any catch.
     */
    public void getDianpuInfoListMore2(Activity activity, int fl, int uid, int myfl,String orderStyle) {

        HttpClient.get(ApiUrls.dianpuListUrl+"?fid="+fl+"&uid="+uid+"&myfid="+myfl+"&shop_type="+orderStyle,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    try {
                        String jsonData = response.body().string();
                        JSONObject jObject = new JSONObject(jsonData);
                        int code = jObject.getInt("code");
                        String info = jObject.getString("info");

                        if (code == 1) {

                            String data = jObject.getString("data");
                            JSONObject dataObject = new JSONObject(data);
                            String list_db = dataObject.getString("list");

                            String paginate = dataObject.getString("paginate");
                            JSONObject paginate_db = new JSONObject(paginate);
                            hasNext = paginate_db.getBoolean("hasNext");
                            next = paginate_db.getInt("next");

                            JSONArray top_array = new JSONArray(list_db);
                            for (int i = 0; i < top_array.length(); i++) {
                                JSONObject c = new JSONObject(top_array.get(i) + "");

                                DianpuGoodsInfoGridViewList dianpuGoodsInfoGridViewList1 = new DianpuGoodsInfoGridViewList();

                                dianpuGoodsInfoGridViewList1.id = c.getInt("id");
                                dianpuGoodsInfoGridViewList1.imgUrl = c.getString("picurl");
                                dianpuGoodsInfoGridViewList1.name = c.getString("title");
                                dianpuGoodsInfoGridViewList1.jiage = c.getString("price");
                                dianpuGoodsInfoGridViewList.add(dianpuGoodsInfoGridViewList1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((ShopGoodsInfoActivity)activity).setGridViewListInfo(dianpuGoodsInfoGridViewList);
                            }
                        });
                    }
                } else {
                    // A non-2xx response is closed with no callback, just like a network failure.
                    response.close();
                }

            }
        });
    }

    /**
     * Declares the same method that getDianpuInfoListMore2 calls, although that method reaches it
     * by casting to ShopGoodsInfoActivity rather than to this interface.
     */
    public interface GridViewListInfo {
        void setGridViewListInfo(List<DianpuGoodsInfoGridViewList> dianpuGoodsInfoGridViewList);
    }

    /**
     * Contract that the fragment passed to getDianpuInfoList must implement. It receives the full
     * accumulated lists and the latest paging state on the UI thread, and only after a code 1
     * response parses completely.
     */
    public interface DetelResult {
        void detailGetList(List<DianpuInfoFlList> getShouyeMiddleFliList, List<DianpuInfoFlAllList> getShouyeMiddleFliAllList, int next, boolean hasNext);
    }

}
