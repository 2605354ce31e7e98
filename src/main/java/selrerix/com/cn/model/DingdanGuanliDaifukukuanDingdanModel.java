/*
 * Requests the signed-in user's orders with the token from CacheStore and turns the reply into
 * order lists or Toast messages. getDingdanAllList and getDingdanDaifukuanList block on the
 * calling thread, so they must run off the main thread, and they show Toasts on that same thread.
 * getDingdanDaifukuanList fills two public lists: one entry per order with its own items, and a
 * flat list of every item across all orders. The two getDingdanDaifukuanList2 overloads pass a
 * Callback to HttpClient.get, parse with fastjson into OrderEntity, and deliver one page to the
 * fragment as OrderDatas on the UI thread, or a Toast of info when code is not 1.
 */
package selrerix.com.cn.model;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.entity.DingdanGuanliDaifukuanDingdanItemList;
import selrerix.com.cn.entity.DingdanGuanliDaifukuanDingdanList;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.OrderEntity;
import selrerix.com.cn.entity.OrderInfoEntity;

import com.alibaba.fastjson.JSON;

import app.api.ApiUrls;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DingdanGuanliDaifukukuanDingdanModel {
    /**
     * One entry per order with status 0, appended on each call to getDingdanDaifukuanList and
     * never cleared here.
     */
    public List<DingdanGuanliDaifukuanDingdanList> dingdanGuanliDaifukuanLists = new ArrayList<>();
    /**
     * Holds the same item objects that sit in each order's own list, so a change to an item shows
     * through both lists.
     */
    public List<DingdanGuanliDaifukuanDingdanItemList> dingdanGuanliDaifukuanItemLists = new ArrayList<>();

    /**
     * The request surfaces only as a Toast of the server's info text, for code 1 and for any other
     * code. No field of this model is changed.
     */
    public void getDingdanAllList(Fragment fragment){
        try {
            OkHttpClient okHttpClient = HttpClient.buildClient();

            Request request = new Request.Builder()
                    .url(ApiUrls.orderListUrl+"?token="+CacheStore.get(fragment.getActivity(),"token",""))
                    .build();
            Call call = okHttpClient.newCall(request);

            Response response = call.execute();

            String jsonData = response.body().string();

            Log.i("dingdanlist==",jsonData);

            JSONObject jObject  = new JSONObject(jsonData);
            int code=jObject.getInt("code");
            String info = jObject.getString("info");

            Log.i("dingdanlist==",code+","+info);
            if (code == 1) {

                String data=jObject.getString("data");
                Toast.makeText(fragment.getActivity(),info, Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(fragment.getActivity(),info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException | JSONException e) {
            Log.e("dingdanlist==","request failed",e);
        }
    }

    /**
     * Always filters with pay_status=0. Errors after some orders were parsed leave those orders in
     * both lists.
     */
    public void getDingdanDaifukuanList(Fragment fragment){
        try {
            OkHttpClient okHttpClient = HttpClient.buildClient();

            Request request = new Request.Builder()
                    .url(ApiUrls.orderListUrl+"?token="+CacheStore.get(fragment.getActivity(),"token","")+"&pay_status="+0)
                    .build();
            Call call = okHttpClient.newCall(request);

            Response response = call.execute();

            String jsonData = response.body().string();

            Log.i("dingdanlist==daifukuan",jsonData);

            JSONObject jObject  = new JSONObject(jsonData);
            int code=jObject.getInt("code");
            String info = jObject.getString("info");

            Log.i("dingdanlist==daifukuan",code+","+info);
            if (code == 1) {

                String data=jObject.getString("data");
                JSONObject dataObject = new JSONObject(data);
                String list_db=dataObject.getString("list");
                JSONArray jsonArray = new JSONArray(list_db);

                Log.e("DEV==daifukuan2","jsonArray.length()"+jsonArray.length());

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject c = new JSONObject(jsonArray.get(i) + "");
                    DingdanGuanliDaifukuanDingdanList dingdanGuanliDaifukuanDingdanList = new DingdanGuanliDaifukuanDingdanList();

                    dingdanGuanliDaifukuanDingdanList.id=c.getInt("id");
                    dingdanGuanliDaifukuanDingdanList.address=c.getString("address");
                    dingdanGuanliDaifukuanDingdanList.linkman=c.getString("linkman");
                    dingdanGuanliDaifukuanDingdanList.phone=c.getString("phone");
                    // total_money is kept as the server's string, with no numeric parsing.
                    dingdanGuanliDaifukuanDingdanList.total_money=c.getString("total_money");

                    // Each order carries its products as a nested "product_db" array. Each product
                    // keeps its id, picurl and price.
                    String product_db=c.getString("product_db");
                    JSONArray jsonArray2 = new JSONArray(product_db);

                    Log.e("DEV==daifukuan2","jsonArray.items:"+jsonArray2.length());

                    // items of this order only
                    List<DingdanGuanliDaifukuanDingdanItemList> orderItemLists = new ArrayList<>();
                    for (int j = 0; j < jsonArray2.length(); j++) {

                        JSONObject d = new JSONObject(jsonArray2.get(j) + "");

                        Log.i("dingdanlist==daifukuan2",d.getString("picurl"));
                        DingdanGuanliDaifukuanDingdanItemList dingdanGuanliDaifukuanDingdanItemList = new DingdanGuanliDaifukuanDingdanItemList();

                        dingdanGuanliDaifukuanDingdanItemList.id=d.getInt("id");
                        dingdanGuanliDaifukuanDingdanItemList.imgUrl=d.getString("picurl");
                        dingdanGuanliDaifukuanDingdanItemList.jiage=d.getString("price");

                        orderItemLists.add(dingdanGuanliDaifukuanDingdanItemList);
                        dingdanGuanliDaifukuanItemLists.add(dingdanGuanliDaifukuanDingdanItemList);
                    }
                    // Each order gets a fresh list, so orders never share items, while the flat
                    // list above keeps collecting across all orders and calls.
                    dingdanGuanliDaifukuanDingdanList.list = orderItemLists;
                    dingdanGuanliDaifukuanLists.add(dingdanGuanliDaifukuanDingdanList);
                }
            }else {
                Toast.makeText(fragment.getActivity(),info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException | JSONException e) {
            Log.e("dingdanlist==daifukuan","request failed",e);
        }
    }

    /**
     * type is sent as pay_status and page as page. For example, page 2 and type 0 give
     * "...&pay_status=0&page=2". The fragment must implement OrderDatas, and the cast happens
     * inside the UI-thread Runnable, outside the try.
     */
    public void getDingdanDaifukuanList2(Fragment fragment,int page, int type){
        HttpClient.get(ApiUrls.orderListUrl+"?token="+CacheStore.get(fragment.getActivity(),"token","")+"&pay_status="+type+"&page="+page,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    // The body is read before the try, so an IOException while reading it leaves
                    // onResponse without any logging here.
                    String result = response.body().string();
                    try {
                        // data arrives as a JSON string inside the envelope and is parsed a second
                        // time into OrderEntity. Any exception here is logged, and the fragment
                        // gets neither data nor a Toast. A non-2xx response is closed without
                        // further notice.
                        FastObjectBase fastObjectBase = JSON.parseObject(result,FastObjectBase.class);
                        final String info = fastObjectBase.getInfo();

                        if (fastObjectBase.getCode() == 1){
                            final OrderEntity orderEntity = JSON.parseObject(fastObjectBase.getData(),OrderEntity.class);
                            // If the parsed entity has no list, getList().size() throws and the
                            // catch logs it, so the fragment receives nothing.
                            Log.e("DEV","order size:"+orderEntity.getList().size());

                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((OrderDatas)fragment).setOrderDatas(orderEntity.getList());
                                }
                            });

                        }else {
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(fragment.getActivity(),info, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }catch (Exception e){
                        Log.e("DEV","order page failed",e);
                    }
                }else {
                    response.close();
                }
            }
        });
    }

    /**
     * Same flow as the overload above, but without pay_status, so orders of every status are
     * requested. The raw body and the envelope fields are also logged.
     */
    public void getDingdanDaifukuanList2(Fragment fragment,int page){
        HttpClient.get(ApiUrls.orderListUrl+"?token="+CacheStore.get(fragment.getActivity(),"token","")+"&page="+page,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    String result = response.body().string();
                    Log.e("全部订单","orders:"+result);
                    try {
                        final FastObjectBase fastObjectBase = JSON.parseObject(result,FastObjectBase.class);
                        final String info = fastObjectBase.getInfo();
                        Log.e("全部订单","info:"+fastObjectBase.getInfo());
                        Log.e("全部订单","data:"+fastObjectBase.getData());
                        if (fastObjectBase.getCode() == 1){
                            final OrderEntity orderEntity = JSON.parseObject(fastObjectBase.getData(),OrderEntity.class);
                            Log.e("DEV","order size:"+orderEntity.getList().size());

                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("全部订单","触发回调");
                                    ((OrderDatas)fragment).setOrderDatas(orderEntity.getList());
                                }
                            });

                        }else {
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("全部订单","触发失败回调");
                                    Toast.makeText(fragment.getActivity(),info, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }catch (Exception e){
                        Log.e("全部订单","order page failed",e);
                    }
                }else {
                    response.close();
                }
            }
        });
    }
    /**
     * Contract that the fragments passed to the getDingdanDaifukuanList2 overloads must implement.
     * setOrderDatas receives only the current page on the UI thread, after a code 1 reply.
     */
    public interface OrderDatas{
        void setOrderDatas(List<OrderInfoEntity> orderData);
    }

}
