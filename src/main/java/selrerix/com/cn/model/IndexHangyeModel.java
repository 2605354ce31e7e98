/*
 * Fetches the home-page industry list with a blocking OkHttp call, turns each element of the
 * response's data array into a HangyeFl in hangyeTitles, and caches that list under
 * "cuxiaoHangyeTitles". For every industry it also runs IndexJiedaoModel's blocking advert fetch
 * with that industry's id. One call therefore makes one request plus one more per industry, all on
 * the caller's thread.
 */
package selrerix.com.cn.model;

import android.content.Context;
import android.util.Log;

import selrerix.com.cn.entity.HangyeFl;

import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.CacheStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexHangyeModel {
    // 行业筛选标题
    public List<HangyeFl> hangyeTitles = new ArrayList<>();

    // 获取首页行业切换栏目(请采用异步接口调用)
    public void getIndexHangye(Context context, int lx, int id) {
        try{
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder requestBuilder = new Request.Builder();
            // 设置请求的url
            requestBuilder.url(ApiUrls.INDUSTRY_LIST_URL);
            Request request = requestBuilder.build();
            // 使用okhttp发送请求获取响应, 不应该放在主线程执行
            Response response = client.newCall(request).execute();
            Log.i("indexhangye====2", response + "");
            JSONObject json;
            String body = response.body().string();
            Log.i("indexhangye====", body);
            json = new JSONObject(body);
            int code = json.getInt("code");
            Log.i("indexhangye==", code + "," + json.getString("info"));
            // "info" is read before this check, so a response without it throws JSONException even
            // when code is 1. Any code other than 1 leaves hangyeTitles and the cache as they
            // were.
            if(code == 1){
                // 读取json对象的data数组
                String json2 = json.getString("data");
                JSONArray json2Array = new JSONArray(json2);
                HangyeFl f;
                Log.i("indexhangye==", "for循环" + json2Array);
                // hangyeTitles is not cleared first, so calling again on the same instance appends
                // a second copy of every industry.
                for(int i = 0; i < json2Array.length(); i++){
                    // If an element lacks id, name or mid, JSONException ends the loop. Industries
                    // before it stay in hangyeTitles and their adverts stay cached, but the
                    // CacheStore.put below is skipped.
                    JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                    f = new HangyeFl();
                    f.id = json3.getInt("id");
                    f.name = json3.getString("name");
                    f.mid = json3.getInt("mid");
                    hangyeTitles.add(f);
                    // 获取行业优惠广告列表
                    IndexJiedaoModel indexJiedaoModel = new IndexJiedaoModel();
                    // Each industry's adverts are fetched and cached under "cuxiaoGuanggaoLists"
                    // plus its id before the next title is read. For example, industry 4 is stored
                    // as "cuxiaoGuanggaoLists4".
                    indexJiedaoModel.getIndexGuanggaoList(context, 0, json3.getInt("id"), 0);
                }
                Log.i("indexhangye==", json2 + "");
                // 保存首页行业筛选标题
                CacheStore.put(context, "cuxiaoHangyeTitles", hangyeTitles);
            }
        }catch(IOException e){
            e.printStackTrace();
            Log.i("indexhangye==", e + "");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
}
