/*
 * Loads the category list from HANGYE_LIST and turns each entry into a GjgwHangyeFl appended to
 * hangyeTitles. For every entry it also runs a blocking IndexGjgwJiedaoModel.getIndexGuanggaoList
 * call, which caches that category's entries under "guangjieGuanggaoLists" plus the category id.
 * The full title list is cached under "guangjieHangyeTitles" once the loop ends.
 * getIndexGjgwHangye blocks the caller, while getIndexGjgwHangye2 enqueues the same work and runs
 * it on OkHttp's callback thread.
 */
package selrerix.com.cn.model;

import android.content.Context;
import android.util.Log;

import selrerix.com.cn.entity.GjgwHangyeFl;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexGjgwHangyeModel {
    /**
     * Only appended to and never cleared in this class, so a second successful call on the same
     * instance adds the categories again before caching.
     */
    public List<GjgwHangyeFl> hangyeTitles = new ArrayList<>();

    //获取行业分类
    public void getIndexGjgwHangye(Context mContext,int province_id,int city_id) {
        // Each category triggers one more blocking request, so the total time grows with the
        // number of categories returned.
        try {
            OkHttpClient client = HttpClient.getClient();
            Request.Builder mRequestBuilder = new Request.Builder();
            mRequestBuilder.url(ApiUrls.HANGYE_LIST);
            Response response=  client.newCall(mRequestBuilder.build()).execute();
            //response.body().string()可以取出json字符串
            String result = response.body().string();
            Log.i("indexhangye==",result);
            JSONObject resultObject = new JSONObject(result);
            int code =  resultObject.getInt("code");
            String info =  resultObject.getString("info");
            Log.i("indexhangye==",code+","+info);
            if (code == 1) {
                String data = resultObject.getString("data");
                JSONArray dataArray = new JSONArray(data);
                Log.i("indexhangye==", "for循环" + dataArray);
                for (int i = 0; i < dataArray.length(); i++) {
                    // Each array element is turned back into a string and reparsed so it can be
                    // read as a JSONObject.
                    JSONObject jsonObject = new JSONObject("" + dataArray.get(i));
                    GjgwHangyeFl  gjgwHangyeFl = new GjgwHangyeFl();
                    gjgwHangyeFl.id = jsonObject.getInt("id");
                    gjgwHangyeFl.name = jsonObject.getString("name");
                    gjgwHangyeFl.mid = jsonObject.getInt("mid");
                    hangyeTitles.add(gjgwHangyeFl);
                    // The category id goes into the city_id parameter, which becomes the hyid
                    // query value and the cache-key suffix. For example, id 7 requests
                    // "?id=0&hyid=7" and caches under "guangjieGuanggaoLists7". The next category
                    // is not parsed until that request returns.
                    IndexGjgwJiedaoModel ad = new IndexGjgwJiedaoModel();
                    ad.getIndexGuanggaoList(mContext,0,jsonObject.getInt("id"),0);
                }
                Log.i("indexhangye==", "" + data);
                // Runs only after the whole loop succeeds. A parse error partway through leaves
                // hangyeTitles partly filled but writes no title cache.
                CacheStore.putList(mContext,"guangjieHangyeTitles",hangyeTitles);
            }
        } catch (IOException e) {
            // 联网失败

            e.printStackTrace();
        } catch (JSONException e) {
            // 数据异常，解析失败

            e.printStackTrace();
        }
    }

    /**
     * Returns as soon as the call is queued; hangyeTitles fills later on the callback thread.
     */
    public void getIndexGjgwHangye2(Context mContext,int province_id,int city_id) {
        OkHttpClient client = HttpClient.getClient();
        Request.Builder mRequestBuilder = new Request.Builder();
        mRequestBuilder.url(ApiUrls.HANGYE_LIST);

        // onFailure is empty, so a network failure leaves the list and the cache as they were and
        // notifies no one.
        client.newCall(mRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response status is not checked; any body is parsed, and a non-JSON body ends
                // in the JSONException catch.
                try {
                    //response.body().string()可以取出json字符串
                    String result = response.body().string();
                    Log.i("indexhangye==",result);
                    JSONObject resultObject = new JSONObject(result);
                    int code =  resultObject.getInt("code");
                    String info =  resultObject.getString("info");
                    Log.i("indexhangye==",code+","+info);
                    if (code == 1) {
                        String data = resultObject.getString("data");
                        JSONArray dataArray = new JSONArray(data);
                        Log.i("indexhangye==", "for循环" + dataArray);
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonObject = new JSONObject("" + dataArray.get(i));
                            GjgwHangyeFl  gjgwHangyeFl = new GjgwHangyeFl();
                            gjgwHangyeFl.id = jsonObject.getInt("id");
                            gjgwHangyeFl.name = jsonObject.getString("name");
                            gjgwHangyeFl.mid = jsonObject.getInt("mid");
                            hangyeTitles.add(gjgwHangyeFl);
                            IndexGjgwJiedaoModel ad = new IndexGjgwJiedaoModel();
                            ad.getIndexGuanggaoList(mContext,0,jsonObject.getInt("id"),0);
                        }
                        Log.i("indexhangye==", "" + data);
                        CacheStore.putList(mContext,"guangjieHangyeTitles",hangyeTitles);
                    }
                } catch (IOException e) {
                    // 联网失败

                    e.printStackTrace();
                } catch (JSONException e) {
                    // 数据异常，解析失败

                    e.printStackTrace();
                }
            }
        });
    }

}
