/*
 * Fetches the signed-in user's orders with the token from CacheStore through blocking requests, so
 * both methods must run off the main thread. getDingdanDaifukuanList requests orders with
 * pay_status 0 and keeps only each order's id and pay_money, in a list that grows with every call.
 */
package selrerix.com.cn.model;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.entity.DingdanGuanliDaifukuanList;

import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.CacheStore;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DingdanGuanliModel {
    /**
     * Appended to by getDingdanDaifukuanList and never cleared here.
     */
    public List<DingdanGuanliDaifukuanList> dingdanGuanliDaifukuanLists = new ArrayList<>();

    /**
     * Synchronous. It shows the info text as a Toast on the calling thread whether or not code is
     * 1. IO and JSON errors are logged only.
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
            Log.e("dingdanlist==", "load failed", e);
        }
    }

    /**
     * Blocks on the calling thread. A Toast appears only when code is not 1, and IO or JSON errors
     * are only logged.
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
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject c = new JSONObject(jsonArray.get(i) + "");
                    DingdanGuanliDaifukuanList dingdanGuanliDaifukuanList = new DingdanGuanliDaifukuanList();

                    Log.i("dingdanlist==daifukuan1","1111");
                    dingdanGuanliDaifukuanList.id=c.getInt("id");
                    Log.i("dingdanlist==daifukuan1","1112");
                    Log.i("dingdanlist==daifukuan1","1113");
                    Log.i("dingdanlist==daifukuan1","1114");
                    // The amount shown as jiage comes from pay_money.
                    dingdanGuanliDaifukuanList.jiage=c.getString("pay_money");
                    Log.i("dingdanlist==daifukuan1","1115");

                    String product_db=c.getString("product_db");
                    Log.i("dingdanlist==daifukuan1","1116");
                    JSONArray jsonArray2 = new JSONArray(product_db);

                    Log.i("dingdanlist==daifukuan1","1117");
                    // Each product's picurl is only logged. A product without picurl throws a
                    // JSONException that ends parsing for this and every later order.
                    for (int j = 0; j < jsonArray2.length(); j++) {

                        JSONObject d = new JSONObject(jsonArray2.get(j) + "");

                        Log.i("dingdanlist==daifukuan2",d.getString("picurl"));
                        Log.i("dingdanlist==daifukuan1","1118");

                    }

                    // The order is added only after all its products were read, so orders parsed
                    // before a failure stay in the list and the rest are dropped.
                    dingdanGuanliDaifukuanLists.add(dingdanGuanliDaifukuanList);
                    Log.i("dingdanlist==daifukuan1","1119");
                }
            }else {
                Toast.makeText(fragment.getActivity(),info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException | JSONException e) {
            Log.e("dingdanlist==daifukuan", "load failed", e);
        }
    }

}
