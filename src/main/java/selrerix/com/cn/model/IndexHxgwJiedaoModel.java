/*
 * Loads three kinds of home-page data into public fields: adverts for an industry id, the full
 * street list, and a paged list of shops filtered by industry and street. The advert and street
 * fetches block the caller and cache their results through CacheStore. getIndexHxgwJiedaoList also
 * blocks but only fills fields, while getIndexHxgwJiedaoList2 queues its request on OkHttp and
 * reports to a Handler. Both shop-list methods share hasNext, next and jiedaoVpList, so responses
 * from either one land in the same list. Network and JSON errors are printed or turned into
 * Handler messages, never thrown to the caller.
 */
package selrerix.com.cn.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import selrerix.com.cn.entity.HxgwJiedaoFl;
import selrerix.com.cn.entity.JiedaoVpList;
import selrerix.com.cn.entity.IndexGuanggaoList;

import app.api.ApiUrls;
import app.util.StringUtils;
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

public class IndexHxgwJiedaoModel {
    // 街道筛选标题
    public List<HxgwJiedaoFl> jiedaoTitles = new ArrayList<>();
    // 街道列表(进行分页)
    public List<JiedaoVpList> jiedaoVpList = new ArrayList<>();
    // 是否有下一页
    public boolean hasNext = true;
    /**
     * Holds the server's next value from the last parsed paginate object. It starts at 1, and a
     * response whose next is 1 empties jiedaoVpList before its rows are added.
     */
    public int next = 1;
    // 广告列表
    public List<IndexGuanggaoList> guanggaoLists = new ArrayList<>();
    /**
     * Id of the last advert in the most recent non-empty data array; for example, ids 5, 9, 12
     * give 12. It stays 0 until then and keeps its old value when data is empty.
     */
    public int listsEndId = 0;
    /**
     * Blocking advert fetch: id and hyid go into the query string. On code 1, guanggaoLists is
     * emptied, refilled and cached under "huxiangGuanggaoLists" plus hyid, so hyid 7 gives the key
     * "huxiangGuanggaoLists7".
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
            // The body is parsed whatever the HTTP status, so an error page that is not JSON ends
            // in a printed JSONException with no field changed.
            String body = response.body().string();
            Log.i("guangaolist==", body);
            json = new JSONObject(body);
            int code = json.getInt("code");
            // "info" is read before the code check, so a response missing it fails here even when
            // code is 1.
            Log.i("guangaolist==", code + "," + json.getString("info"));
            if(code == 1){
                // 读取json对象的data数组
                String json2 = json.getString("data");
                // data is read as text and parsed as an array, so it must hold a JSON array.
                JSONArray json2Array = new JSONArray(json2);
                IndexGuanggaoList f;
                // Clearing happens only after data parses as an array. A malformed data value
                // keeps the previous adverts, and a bad element midway leaves a partly refilled
                // list that is never cached.
                guanggaoLists.clear();
                for(int i = 0; i < json2Array.length(); i++){
                    // Each element is turned back into text and parsed again as an object; an
                    // element that is not a JSON object throws JSONException.
                    JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                    f = new IndexGuanggaoList();
                    if(i == json2Array.length() - 1){
                        listsEndId = json3.getInt("id");
                    }
                    f.id = json3.getInt("id");
                    f.title = json3.getString("title");
                    f.type = json3.getInt("type");
                    // The server's picurl field is stored in imgUrl in this class.
                    f.imgUrl = json3.getString("picurl");
                    f.value = json3.getString("value");
                    guanggaoLists.add(f);
                }
                // 保存广告列表
                CacheStore.put(context, "huxiangGuanggaoLists" + hyid, guanggaoLists);
                Log.i("guangaolist==andEndId", guanggaoLists + "," + listsEndId);
            }
        }catch(IOException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    // 获取首页互相供需切换的特色街道(请采用异步接口调用)
    public void getIndexHxgwJiedao(Context context, int hyid, int page) {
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
            // The street list comes from STREET_LIST_URL alone, and the titles are cached under
            // "huxiangJiedaoTitles".
            if(code == 1){
                // 读取json对象的data数组
                String json2 = json.getString("data");
                JSONArray json2Array = new JSONArray(json2);
                HxgwJiedaoFl f;
                Log.i("indexjiedao==","for循环" + json2Array);
                jiedaoTitles.clear();
                // Titles are emptied only after data parses as an array, so a malformed data value
                // keeps the old titles. An element missing id, name or pid stops the loop with a
                // partial list and skips the cache write.
                for(int i = 0; i < json2Array.length(); i++){
                    JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                    f = new HxgwJiedaoFl();
                    f.id = json3.getInt("id");
                    f.name = json3.getString("name");
                    f.pid = json3.getInt("pid");
                    jiedaoTitles.add(f);
                }
                Log.i("indexjiedao==2", json2);
                // 保存街道列表
                CacheStore.put(context, "huxiangJiedaoTitles", jiedaoTitles);
            }
        }catch(IOException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    // 获取首页互相供需街道的列表(请采用异步接口调用)
    public void getIndexHxgwJiedaoList(Context context, int hyid, int street_id, int page) {
        Log.i("gjgwjiedaoVpList==1", hyid + "," + street_id);
        try{
            // The literal 3 is appended straight to SHOP_LIST_URL and every later parameter starts
            // with "&", so the base URL has to end inside an existing query. For example, hyid 4,
            // street 12 and page 2 add "3&hyid=4&street_id=12&page=2".
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder requestBuilder = new Request.Builder();
            // 设置请求的url, 添加请求携带的参数
            requestBuilder.url(ApiUrls.SHOP_LIST_URL + 3 + "&hyid=" + hyid + "&street_id=" + street_id + "&page=" + page);
            Request request = requestBuilder.build();
            Response response = client.newCall(request).execute();
            JSONObject json;
            String body = response.body().string();
            Log.i("gjgwjiedaoVpList==", body);
            json = new JSONObject(body);
            int code = json.getInt("code");
            Log.i("gjgwjiedaoVpList==", code + "," + json.getString("info"));
            // Nothing here is written to CacheStore; the caller reads hasNext, next and
            // jiedaoVpList after the call returns.
            if(code == 1){
                // 读取json对象的data数组以及paginate对象
                String json2 = json.getString("data");
                JSONObject json22 = new JSONObject(json2);
                String list = json22.getString("list");
                // data must be an object holding both list and paginate; if either is missing,
                // JSONException is thrown before any field changes.
                String paginate = json22.getString("paginate");
                // 读取paginate对象
                JSONObject json4 = new JSONObject(paginate);
                // hasNext and next are set before the rows are parsed, so a bad row leaves the new
                // paging values next to old or partial rows.
                hasNext = json4.getBoolean("hasNext");
                next = json4.getInt("next");
                // 读取list对象的数组
                JSONArray json2Array = new JSONArray(list);
                JiedaoVpList f;
                Log.i("gjgwjiedaoVpList==", "for循环" + json2Array);
                // With next equal to 1 the list is replaced by this page's rows; any other value
                // appends them. For example, 10 rows held plus a response with next 3 and 8 rows
                // gives 18.
                if(next == 1){
                    // 第一次初始化之前要清空数组
                    jiedaoVpList.clear();
                }
                for(int i = 0; i < json2Array.length(); i++){
                    // 对于list来说, json2Array.get(i)才等于某一个对象
                    JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                    f = new JiedaoVpList();
                    f.id = json3.getInt("id");
                    f.name = json3.getString("title");
                    f.address = json3.getString("address");
                    f.phone = json3.getString("phone");
                    f.imgUrl = json3.getString("picurl");
                    String map = json3.getString("map");
                    Log.i("gjgwjiedaoVpList==map", map);
                    if(StringUtils.isNotEmpty(map)){
                        // map is split on commas into jingdu and weidu, e.g. "115.4,38.8" gives
                        // "115.4" and "38.8". A value with no comma leaves both unset.
                        String[] maps = map.split(",");
                        if(maps.length > 1){
                            f.jingdu = maps[0];
                            f.weidu = maps[1];
                        }
                    }
                    jiedaoVpList.add(f);
                }
                Log.i("gjgwjiedaoVpList==", jiedaoVpList+"");
            }
        }catch(IOException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    // 获取首页互相供需街道的列表
    public void getIndexHxgwJiedaoList2(Context context, int hyid, int street_id, int page, Handler handler) {
        // The result goes to handler: what 0 with a Bundle on success, what 1 on network failure
        // or a malformed response. A non-2xx response or a code other than 1 sends no message.
        Log.i("jiedaoVpList==11111", hyid + "," + street_id);
        // The token defaults to an empty string, so with none stored the request still ends in
        // "&token=" with nothing after it.
        String token = CacheStore.get(context, "token", "");
        try{
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder requestBuilder = new Request.Builder();
            // 设置请求的url, 添加请求携带的参数
            requestBuilder.url(ApiUrls.SHOP_LIST_URL + 3 + "&hyid=" + hyid + "&zone_id=" + street_id + "&page=" + page+"&token=" + token);
            // In this variant the street_id argument is sent as zone_id and the cached token is
            // added, while the blocking version sends street_id and no token.
            Request request = requestBuilder.build();
            // enqueue returns at once. OkHttp runs onFailure or onResponse on one of its
            // background threads, so the field updates below happen off the caller's thread, and
            // the Handler carries the outcome to its own Looper.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message message = new Message();
                    message.what = 1;
                    // The IOException itself is dropped; the receiver only learns that the request
                    // failed.
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.isSuccessful()){
                        try{
                            JSONObject json;
                            String body = response.body().string();
                            Log.i("jiedaoVpList==", body);
                            json = new JSONObject(body);
                            int code = json.getInt("code");
                            Log.i("jiedaoVpList==", code + "," + json.getString("info"));
                            if(code == 1){
                                // 读取json对象的data数组以及paginate对象
                                String json2 = json.getString("data");
                                JSONObject json22 = new JSONObject(json2);
                                String list = json22.getString("list");
                                String paginate = json22.getString("paginate");
                                // 读取paginate对象
                                JSONObject json4 = new JSONObject(paginate);
                                hasNext = json4.getBoolean("hasNext");
                                Log.i("next=======hasNext1", hasNext + "");
                                next = json4.getInt("next");
                                Log.i("next=======Next1", next + "");

                                // 读取list对象的数组
                                JSONArray json2Array = new JSONArray(list);
                                JiedaoVpList f;
                                Log.i("jiedaoVpList==", "for循环" + json2Array);
                                // Two queued requests can finish in either order, and both change
                                // jiedaoVpList, hasNext and next from OkHttp threads.
                                if(next == 1){
                                    // 第一次初始化之前要清空数组
                                    jiedaoVpList.clear();
                                }
                                for(int i = 0; i < json2Array.length(); i++){
                                    // 对于list来说, json2Array.get(i)才等于某一个对象
                                    JSONObject json3 = new JSONObject(json2Array.get(i) + "");
                                    f = new JiedaoVpList();
                                    f.id = json3.getInt("id");
                                    f.name = json3.getString("title");
                                    f.address = json3.getString("address");
                                    f.phone = json3.getString("phone");
                                    f.imgUrl = json3.getString("picurl");
                                    // status is read only in this queued method. A row without it
                                    // fails the whole page, and a what 1 message is sent.
                                    f.status = json3.getInt("status");
                                    String map = json3.getString("map");
                                    if(StringUtils.isNotEmpty(map)){
                                        // Only the first two comma-separated parts are kept, so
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
                                // next in the Bundle is the server's value from this response, and
                                // the rows travel under the key "hxgwJiedaoVpList".
                                bundle.putBoolean("hasNext", hasNext);
                                bundle.putInt("next", next);
                                // The handler receives its own copy of the list, so later pages
                                // do not change a list the receiver is still reading.
                                bundle.putParcelableArrayList("hxgwJiedaoVpList", (ArrayList) new ArrayList<>(jiedaoVpList));
                                message.setData(bundle);
                                handler.sendMessage(message);
                                Log.i("jiedaoVpList==", jiedaoVpList+"");
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }else{
                        // The body is never read on this path, so it is closed here to release the
                        // connection.
                        response.close();
                    }

                }
            });
        }catch(Exception e){
            // Catches errors raised while building the request, such as the
            // IllegalArgumentException from Request.Builder.url for an invalid URL; no message
            // reaches the handler then.
            e.printStackTrace();
        }

    }
}
