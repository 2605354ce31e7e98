/*
 * Loads home-page data into public fields: adverts for an industry, the full street list, and
 * paged shop lists by industry and street. The Context advert fetch and getIndexJiedao block the
 * caller and cache through CacheStore, while getIndexJiedaoList blocks and only fills fields.
 * getIndexJiedaoList2 queues its request, shows and hides a LoadingDialog and posts results to a
 * Handler. The Fragment overload of getIndexGuanggaoList queues through HttpClient.get and gives
 * the adverts to the fragment, as an ADList, on the UI thread. Both shop-list methods share
 * hasNext, next and jiedaoVpList.
 */
package selrerix.com.cn.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.entity.IndexGuanggaoList;
import selrerix.com.cn.entity.JiedaoFl;
import selrerix.com.cn.entity.JiedaoVpList;

import app.api.ApiUrls;
import app.util.StringUtils;
import app.util.LoadingDialog;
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

public class IndexJiedaoModel {
    // 街道筛选标题
    public List<JiedaoFl> jiedaoTitles = new ArrayList<>();
    // 街道列表(进行分页)
    public List<JiedaoVpList> jiedaoVpList = new ArrayList<>();
    // 是否有下一页
    public boolean hasNext = true;
    /**
     * Holds the server's next value from the last parsed paginate object. It starts at 1, and a
     * response whose next is 1 empties jiedaoVpList first.
     */
    public int next = 1;
    // 广告列表
    public List<IndexGuanggaoList> guanggaoLists = new ArrayList<>();
    /**
     * Id of the last advert in the most recent non-empty data array; for example, ids 3, 8, 21
     * give 21. It stays 0 until then and is unchanged when data is empty.
     */
    public int listsEndId = 0;
    /**
     * Blocking advert fetch used by IndexHangyeModel once per industry with id 0. On code 1,
     * guanggaoLists is emptied, refilled and cached under "cuxiaoGuanggaoLists" plus hyid, so hyid
     * 4 gives "cuxiaoGuanggaoLists4".
     */
    public void getIndexGuanggaoList(Context context, int id, int hyid, int page){
        Log.i("guangaolist==1", id + "," + hyid);
        try{
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder requestBuilder = new Request.Builder();
            // 设置请求的url, 添加请求携带的参数
            requestBuilder.url(ApiUrls.AD_LIST_URL + "?id=" + id + "&hyid=" + hyid);
            Request request = requestBuilder.build();
            // 使用okhttp发送请求获取响应, 不应该放在主线程执行
            Response response = client.newCall(request).execute();
            JSONObject json;
            // The body is parsed whatever the HTTP status; a non-JSON error page ends in a printed
            // JSONException and leaves every field as it was.
            String body = response.body().string();
            Log.i("guangaolist==", body);
            json = new JSONObject(body);
            int code = json.getInt("code");
            Log.i("guangaolist==", code + "," + json.getString("info"));
            if(code == 1){
                // 读取json对象的data数组
                String json2 = json.getString("data");
                // data is read as text and parsed as an array, so it must hold a JSON array.
                JSONArray json2Array = new JSONArray(json2);
                IndexGuanggaoList f;
                // Clearing happens only after data parses, so a malformed data value keeps the
                // previous adverts.
                guanggaoLists.clear();
                for(int i = 0; i < json2Array.length(); i++){
                    JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                    f = new IndexGuanggaoList();
                    if(i == json2Array.length() - 1){
                        listsEndId = json3.getInt("id");
                    }
                    f.id = json3.getInt("id");
                    f.title = json3.getString("title");
                    f.type = json3.getInt("type");
                    f.picurl = json3.getString("picurl");
                    f.value = json3.getString("value");
                    // format is required here: an advert without it stops the loop, leaving a
                    // partial list and no cache write.
                    f.format = json3.getInt("format");
                    guanggaoLists.add(f);
                }
                Log.i("guangaolist==ss", guanggaoLists+"");
                // 保存广告列表
                CacheStore.put(context, "cuxiaoGuanggaoLists" + hyid, guanggaoLists);
                Log.i("guangaolist==andEndId", guanggaoLists + "," + listsEndId);
            }
        }catch(IOException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    // 获取首页促销切换的特色街道(请采用异步接口调用)
    public void getIndexJiedao(Context context, int hyid, int page) {
        // Blocking call. Titles are cleared and refilled with the full street list before caching
        // it.
        try{
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder requestBuilder = new Request.Builder();
            // 设置请求的url
            requestBuilder.url(ApiUrls.STREET_LIST_URL);
            Request request = requestBuilder.build();
            // 使用okhttp发送请求获取响应, 不应该放在主线程执行
            Response response = client.newCall(request).execute();
            JSONObject json;
            String body = response.body().string();
            Log.i("indexjiedao==", body);
            json = new JSONObject(body);
            int code = json.getInt("code");
            Log.i("indexjiedao==", code + "," + json.getString("info"));
            // Titles go to the key "cuxiaoJiedaoTitles". IndexHxgwJiedaoModel reads the same
            // STREET_LIST_URL but caches under "huxiangJiedaoTitles".
            if(code == 1){
                // 读取json对象的data数组
                String json2 = json.getString("data");
                JSONArray json2Array = new JSONArray(json2);
                JiedaoFl f;
                Log.i("indexjiedao==","for循环" + json2Array);
                // Titles are emptied only after data parses as an array. An element missing id,
                // name or pid stops the loop with a partial list and skips the cache write.
                jiedaoTitles.clear();
                for(int i = 0; i < json2Array.length(); i++){
                    JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                    f = new JiedaoFl();
                    f.id = json3.getInt("id");
                    f.name = json3.getString("name");
                    f.pid = json3.getInt("pid");
                    jiedaoTitles.add(f);
                }
                Log.i("indexjiedao==", json2 + "");
                // 保存街道列表
                CacheStore.put(context, "cuxiaoJiedaoTitles", jiedaoTitles);
            }
        }catch(IOException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    // 获取首页促销切换栏目的特色街道的列表(请采用异步接口调用)
    public void getIndexJiedaoList(Context context, int hyid, int street_id, int page) {
        Log.i("jiedaoVpList==1", hyid + "," + street_id);
        try{
            // The literal 2 is appended straight to SHOP_LIST_URL, and later parameters start with
            // "&". For example, hyid 4, street 12 and page 1 add "2&hyid=4&street_id=12&page=1".
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder requestBuilder = new Request.Builder();
            // 设置请求的url, 添加请求携带的参数
            requestBuilder.url(ApiUrls.SHOP_LIST_URL + 2 + "&hyid=" + hyid + "&street_id=" + street_id + "&page=" + page);
            Request request = requestBuilder.build();
            // 使用okhttp发送请求获取响应, 不应该放在主线程执行
            Response response = client.newCall(request).execute();
            JSONObject json;
            String body = response.body().string();
            Log.i("jiedaoVpList==", body);
            json = new JSONObject(body);
            int code = json.getInt("code");
            Log.i("jiedaoVpList==", code + "," + json.getString("info"));

            if(code == 1)
            // 读取json对象的data数组以及paginate对象
            {
                String json2 = json.getString("data");
                JSONObject json22 = new JSONObject(json2);
                // data must be an object holding both list and paginate, or JSONException is
                // thrown before any field changes.
                String list = json22.getString("list");
                String paginate = json22.getString("paginate");
                // 读取paginate对象
                JSONObject json4 = new JSONObject(paginate);
                // Paging values are set before the rows parse, so a bad row leaves the new hasNext
                // and next beside old or partial rows.
                hasNext = json4.getBoolean("hasNext");
                next = json4.getInt("next");
                // 读取list对象的数组
                JSONArray json2Array = new JSONArray(list);
                JiedaoVpList f;
                Log.i("jiedaoVpList==", "for循环" + json2Array);
                // With next equal to 1 the list is replaced; otherwise rows are appended. For
                // example, 10 held plus a response with next 2 and 10 rows gives 20.
                if(next == 1){
                    // 第一次初始化之前要清空数组
                    jiedaoVpList.clear();
                }
                for(int i = 0; i < json2Array.length(); i++){
                    // 对于list来说, json2Array.get(i)才等于某一个对象
                    JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                    f = new JiedaoVpList();
                    f.id = json3.getInt("id");
                    // Each row must carry street_id here; a row without it aborts the remaining
                    // rows of the page.
                    f.streetId = json3.getInt("street_id");
                    f.name = json3.getString("title");
                    f.address = json3.getString("address");
                    f.phone = json3.getString("phone");
                    f.imgUrl = json3.getString("picurl");
                    String map = json3.getString("map");
                    // map holds a comma, e.g. "115.4,38.8" gives jingdu "115.4" and weidu
                    // "38.8"; without one, jingdu and weidu stay unset.
                    if(StringUtils.isNotEmpty(map)){
                        String[] maps = map.split(",");
                        if(maps.length > 1){
                            f.jingdu = maps[0];
                            f.weidu = maps[1];
                        }
                    }
                    jiedaoVpList.add(f);
                }
                Log.i("jiedaoVpList==", jiedaoVpList+"");
            }
        }catch(IOException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    // 获取首页促销切换栏目的特色街道的列表(异步)
    public void getIndexJiedaoList2(Context context, int hyid, int street_id, int page, Handler handler, LoadingDialog dialog) {
        Log.i("jiedaoVpList==1", hyid + "," + street_id);
        try{
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder requestBuilder = new Request.Builder();
            // 设置请求的url, 添加请求携带的参数
            requestBuilder.url(ApiUrls.SHOP_LIST_URL + 2 + "&hyid=" + hyid + "&street_id=" + street_id + "&page=" + page);
            // The URL is built before the dialog opens, so an invalid URL goes to the outer catch
            // and the dialog is never shown.
            Request request = requestBuilder.build();
            // 显示加载数据对话框
            dialog.showDialog();
            // 使用okhttp异步发送请求获取响应
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dialog.dismissDialog();
                    // Only network failures send what 1. An HTTP error, a code other than 1 or
                    // malformed JSON sends no message at all.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 取消加载数据对话框
                    dialog.dismissDialog();
                    // On the success path dismissDialog runs both above and in the finally block,
                    // so it is called twice for one response.
                    if(response.isSuccessful()){
                        try{
                            JSONObject json;
                            String body = response.body().string();
                            Log.i("jiedaoVpList==", body);
                            json = new JSONObject(body);
                            int code = json.getInt("code");
                            Log.i("jiedaoVpList==", code + "," + json.getString("info"));

                            if(code == 1)
                            // 读取json对象的data数组以及paginate对象
                            {
                                String json2 = json.getString("data");
                                JSONObject json22 = new JSONObject(json2);
                                String list = json22.getString("list");
                                String paginate = json22.getString("paginate");
                                // 读取paginate对象
                                JSONObject json4 = new JSONObject(paginate);
                                hasNext = json4.getBoolean("hasNext");
                                next = json4.getInt("next");

                                // 读取list对象的数组
                                JSONArray json2Array = new JSONArray(list);
                                JiedaoVpList f;
                                // Responses to overlapping requests can arrive in either order,
                                // and each clears or appends this shared list.
                                if(next == 1){
                                    // 第一次初始化之前要清空数组
                                    jiedaoVpList.clear();
                                }
                                for(int i = 0; i < json2Array.length(); i++){
                                    // 对于list来说, json2Array.get(i)才等于某一个对象
                                    JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                                    f = new JiedaoVpList();
                                    f.id = json3.getInt("id");
                                    f.streetId = json3.getInt("street_id");
                                    f.name = json3.getString("title");
                                    f.address = json3.getString("address");
                                    f.phone = json3.getString("phone");
                                    f.imgUrl = json3.getString("picurl");
                                    // status is required only in this queued method. A row without
                                    // it ends parsing, and no message is sent.
                                    f.status = json3.getInt("status");
                                    String map = json3.getString("map");
                                    if(StringUtils.isNotEmpty(map)){
                                        // Only the first two comma-separated parts are used, so
                                        // "1,2,3" gives jingdu "1" and weidu "2".
                                        String[] maps = map.split(",");
                                        if(maps.length > 1){
                                            f.jingdu = maps[0];
                                            f.weidu = maps[1];
                                        }
                                    }
                                    jiedaoVpList.add(f);
                                }
                                // 通知UI更新数据
                                Message message = new Message();
                                message.what = 0;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("hasNext", hasNext);
                                bundle.putInt("next", next);
                                // The Bundle gets the model's own jiedaoVpList, not a copy, so a
                                // later response that clears or appends changes the list the
                                // handler already holds. The cast succeeds because the field is
                                // created as an ArrayList.
                                bundle.putParcelableArrayList("jiedaoVpList", (ArrayList) jiedaoVpList);
                                message.setData(bundle);
                                handler.sendMessage(message);
                                Log.i("jiedaoVpList==", jiedaoVpList+"");
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }finally {
                            // Runs after both a normal parse and a JSONException, so the dialog
                            // closes even when no message is sent.
                            dialog.dismissDialog();
                        }
                    }else{
                        // The body is never read on this path, so the response is closed to
                        // release the connection.
                        response.close();
                    }

                }
            });
        }catch(Exception e){
            // Catches errors while building the request, such as an invalid URL from
            // Request.Builder.url; the handler gets no message.
            e.printStackTrace();
        }

    }

    // 获取促销广告列表(用fragment进行接口回调)
    public interface ADList{
        /**
         * Receives the model's guanggaoLists itself on the UI thread. A later fetch on the same
         * model clears and refills that list.
         */
        void getADList(List<IndexGuanggaoList> adList);
    }
    /**
     * Queues the advert request through HttpClient.get. On code 1 it refills guanggaoLists, caches
     * it under "cuxiaoGuanggaoLists" plus hyid with the fragment's context, then passes it to the
     * fragment on its activity's UI thread. The fragment has to implement ADList.
     */
    public void getIndexGuanggaoList(Fragment fragment, int id, int hyid, int page, boolean flag){
        Log.d("getIndexGuanggaoList", id + "," + hyid);
        HttpClient.get(ApiUrls.AD_LIST_URL + "?id=" + id + "&hyid=" + hyid, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only printed, so the fragment gets no callback.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed with no callback to the fragment.
                if(response.isSuccessful()){
                    try{
                        String body = response.body().string();
                        JSONObject json = new JSONObject(body);
                        int code = json.getInt("code");
                        Log.i("guangaolist==", code + "," + json.getString("info"));
                        if(code == 1){
                            // 读取json对象的data数组
                            String json2 = json.getString("data");
                            JSONArray json2Array = new JSONArray(json2);
                            IndexGuanggaoList f;
                            guanggaoLists.clear();
                            for(int i = 0; i < json2Array.length(); i++){
                                JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                                f = new IndexGuanggaoList();
                                if(i == json2Array.length() - 1){
                                    listsEndId = json3.getInt("id");
                                }
                                f.id = json3.getInt("id");
                                f.title = json3.getString("title");
                                f.type = json3.getInt("type");
                                f.picurl = json3.getString("picurl");
                                f.value = json3.getString("value");
                                f.format = json3.getInt("format");
                                guanggaoLists.add(f);
                            }
                            Log.i("guangaolist==ss", guanggaoLists+"");
                            // 保存广告列表
                            CacheStore.put(fragment.getContext(), "cuxiaoGuanggaoLists" + hyid, guanggaoLists);
                            Log.e("guangaolist==andEndId", guanggaoLists + "," + listsEndId);
                            // 刷新UI
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((ADList) fragment).getADList(guanggaoLists);
                                }
                            });
                        }
                    }catch(Exception e){
                        // Catches every Exception, so JSON errors and a detached fragment end here
                        // with only a printed stack trace.
                        e.printStackTrace();
                    }
                }else{
                    response.close();
                }
            }
        });
    }
}
