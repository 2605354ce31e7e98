/*
 * Fetches three kinds of server data and keeps each in public fields. jiedaoTitles holds the
 * JIEDAO_LIST entries. jiedaoVpList, together with hasNext and next, holds the paged
 * JIEDAO_VP_LIST rows. guanggaoLists, together with listsEndId, holds the GUANGGAO_LIST entries.
 * The blocking methods fill the fields and, except for the paged list, write them to CacheStore.
 * getIndexGjgwJiedaoList2 reports through a Handler message instead, and the Fragment variant of
 * getIndexGuanggaoList hands its list to the fragment through ADList on the UI thread. Fields are
 * shared by all methods, so concurrent calls on one instance write into the same lists.
 */
package selrerix.com.cn.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.entity.GjgwJiedaoFl;
import selrerix.com.cn.entity.JiedaoVpList;
import selrerix.com.cn.entity.IndexGuanggaoList;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.StringUtils;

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

public class IndexGjgwJiedaoModel {
    /**
     * Cleared before each successful parse, so it holds only the latest response.
     */
    public List<GjgwJiedaoFl> jiedaoTitles = new ArrayList<>();
    /**
     * Accumulates rows across page loads and is cleared only when a response reports next equal to
     * 1.
     */
    public List<JiedaoVpList> jiedaoVpList = new ArrayList<>();
    /**
     * Start as true and 1 before any response and are then overwritten by each response's paginate
     * block.
     */
    public boolean hasNext = true;
    public int next = 1;
    //获取分类
    public void getIndexGjgwJiedao(Context mContext,int province_id,int city_id) {
        // Blocks the calling thread until the response is read.
        try {
            OkHttpClient client = HttpClient.getClient();
            Request.Builder mRequestBuilder = new Request.Builder();
            mRequestBuilder.url(ApiUrls.JIEDAO_LIST);
            Response response=  client.newCall(mRequestBuilder.build()).execute();
            //response.body().string()可以取出json字符串
            String result = response.body().string();
            Log.i("indexjiedao==",result);
            JSONObject resultObject = new JSONObject(result);
            int code =  resultObject.getInt("code");
            String info =  resultObject.getString("info");
            Log.i("indexjiedao==",code+","+info);
            if (code == 1) {
                String data = resultObject.getString("data");
                JSONArray dataArray = new JSONArray(data);
                Log.i("indexjiedao==", "for循环" + dataArray);
                // Clearing happens only after the code check, so a failed request keeps the
                // previous titles.
                jiedaoTitles.clear();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject("" + dataArray.get(i));
                    GjgwJiedaoFl gjgwJiedaoFl = new GjgwJiedaoFl();
                    gjgwJiedaoFl.id = jsonObject.getInt("id");
                    gjgwJiedaoFl.name = jsonObject.getString("name");
                    gjgwJiedaoFl.pid = jsonObject.getInt("pid");
                    jiedaoTitles.add(gjgwJiedaoFl);
                }
                Log.i("indexjiedao==2", data);
                // Cached only when code is 1; failures leave the earlier cache in place.
                CacheStore.putList(mContext,"guangjieJiedaoTitles",jiedaoTitles);
            }
        } catch (IOException e) {
            // 联网失败

            e.printStackTrace();
        } catch (JSONException e) {
            // 数据异常，解析失败

            e.printStackTrace();
        }
    }

    //获取商家
    public void getIndexGjgwJiedaoList(Context mContext,int province_id,int city_id,int page) {
        // Blocking variant. It updates the fields and caches nothing, so callers read
        // jiedaoVpList, hasNext and next afterwards.
        Log.i("gjgwjiedaoVpList==1",province_id+","+city_id);
        try {
            OkHttpClient client = HttpClient.getClient();
            Request.Builder mRequestBuilder = new Request.Builder();
            // province_id becomes hyid and city_id becomes street_id. For example 3, 12 and page 2
            // append "1&hyid=3&street_id=12&page=2" to the base URL.
            mRequestBuilder.url(ApiUrls.JIEDAO_VP_LIST +"1&hyid="+province_id +"&street_id="
                    +city_id +"&page="+page);
            Response response=  client.newCall(mRequestBuilder.build()).execute();
            //response.body().string()可以取出json字符串
            String result = response.body().string();
            Log.i("gjgwjiedaoVpList==",result);
            JSONObject resultObject = new JSONObject(result);
            int code =  resultObject.getInt("code");
            String info =  resultObject.getString("info");
            Log.i("gjgwjiedaoVpList==",code+","+info);
            if (code == 1) {
                String data = resultObject.getString("data");
                JSONObject dataObjects = new JSONObject(data);
                String list = dataObjects.getString("list");
                String paginate= dataObjects.getString("paginate");
                JSONObject paginateObjects = new JSONObject(paginate);
                // The paging fields change before the rows are parsed, so a later parse error can
                // leave new paging values next to old rows.
                hasNext = paginateObjects.getBoolean("hasNext");
                next = paginateObjects.getInt("next");
                JSONArray listArray = new JSONArray(list);
                Log.i("gjgwjiedaoVpList==", "for循环" + listArray);

                // The reset depends on the next value in the response, not on the requested page.
                // A response with next 3 appends its rows after the existing ones.
                if (next==1){
                    jiedaoVpList.clear();
                }
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject("" + listArray.get(i));
                    JiedaoVpList gjgwJiedaoVpList = new JiedaoVpList();
                    gjgwJiedaoVpList.id = jsonObject.getInt("id");
                    gjgwJiedaoVpList.name = jsonObject.getString("title");
                    gjgwJiedaoVpList.address = jsonObject.getString("address");
                    gjgwJiedaoVpList.phone = jsonObject.getString("phone");
                    gjgwJiedaoVpList.imgUrl = jsonObject.getString("picurl");
                    String mapString = jsonObject.getString("map");
                    Log.i("gjgwjiedaoVpList==map",mapString);
                    // The part before the first comma goes to jingdu and the part after it to
                    // weidu. "115.46,38.87" gives "115.46" and "38.87". An empty map, or one
                    // without a comma, leaves both unset.
                    if (StringUtils.isNotEmpty(mapString)){
                        // With more than one comma only the second piece goes to weidu, so "1,2,3"
                        // gives "2" and drops "3".
                        String mapStrings[] = mapString.split(",");
                        if (mapStrings.length > 1) {
                            gjgwJiedaoVpList.jingdu=mapStrings[0];
                            gjgwJiedaoVpList.weidu=mapStrings[1];
                        }
                    }
                    // Rows are added even when map was empty and the coordinates stayed unset.
                    jiedaoVpList.add(gjgwJiedaoVpList);
                }
                Log.i("gjgwjiedaoVpList==2", "" + jiedaoVpList);
            }
        } catch (IOException e) {
            // 联网失败

            e.printStackTrace();
        } catch (JSONException e) {
            // 数据异常，解析失败

            e.printStackTrace();
        }
    }
    //获取商家2
    public void getIndexGjgwJiedaoList2(Context mContext, int province_id, int city_id, int page, Handler handler) {
        // Asynchronous variant that reports to the handler. what 0 carries a Bundle with hasNext,
        // next and the list. what 1 means a network or JSON failure. A non-2xx response, or a
        // reply whose code is not 1, sends no message at all.
        Log.i("jiedaoVpList==1", province_id + "," + city_id);
        try {
            OkHttpClient client = HttpClient.getClient();
            Request.Builder mRequestBuilder = new Request.Builder();
            mRequestBuilder.url(ApiUrls.JIEDAO_VP_LIST + "1&hyid=" + province_id + "&street_id="
                    + city_id + "&page=" + page);
            // enqueue returns at once, and the callback below runs on OkHttp's thread, not the
            // handler's.
            client.newCall(mRequestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures reach the handler as what 1 with no data attached.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // isSuccessful is true only for 2xx status codes.
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            Log.i("jiedaoVpList==", result);
                            JSONObject resultObject = new JSONObject(result);
                            int code = resultObject.getInt("code");
                            String info = resultObject.getString("info");
                            Log.i("jiedaoVpList==", code + "," + info);
                            if (code == 1) {
                                String data = resultObject.getString("data");
                                JSONObject dataObjects = new JSONObject(data);
                                String list = dataObjects.getString("list");
                                String paginate = dataObjects.getString("paginate");
                                JSONObject paginateObjects = new JSONObject(paginate);
                                hasNext = paginateObjects.getBoolean("hasNext");
                                next = paginateObjects.getInt("next");
                                JSONArray listArray = new JSONArray(list);
                                Log.i("jiedaoVpList==", "for循环=" + listArray);

                                if (next == 1) {
                                    jiedaoVpList.clear();
                                }
                                for (int i = 0; i < listArray.length(); i++) {
                                    JSONObject jsonObject = new JSONObject("" + listArray.get(i));
                                    JiedaoVpList gjgwJiedaoVpList = new JiedaoVpList();
                                    gjgwJiedaoVpList.id = jsonObject.getInt("id");
                                    gjgwJiedaoVpList.name = jsonObject.getString("title");
                                    gjgwJiedaoVpList.address = jsonObject.getString("address");
                                    gjgwJiedaoVpList.phone = jsonObject.getString("phone");
                                    gjgwJiedaoVpList.imgUrl = jsonObject.getString("picurl");
                                    // Only this variant reads status, so a row missing that key
                                    // fails the whole parse and sends what 1.
                                    gjgwJiedaoVpList.status = jsonObject.getInt("status");
                                    String mapString = jsonObject.getString("map");
                                    if (StringUtils.isNotEmpty(mapString)) {
                                        String mapStrings[] = mapString.split(",");
                                        if (mapStrings.length > 1) {
                                            gjgwJiedaoVpList.jingdu = mapStrings[0];
                                            gjgwJiedaoVpList.weidu = mapStrings[1];
                                        }
                                    }
                                    jiedaoVpList.add(gjgwJiedaoVpList);
                                }
                                Message message = new Message();
                                message.what = 0;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("hasNext", hasNext);
                                bundle.putInt("next", next);
                                // The cast works because the field is created as an ArrayList;
                                // putting any other List type in the field would throw
                                // ClassCastException here.
                                bundle.putParcelableArrayList("gjgwJiedaoVpList", (ArrayList) jiedaoVpList);
                                message.setData(bundle);
                                handler.sendMessage(message);
                                Log.i("jiedaoVpList==", "" + jiedaoVpList);
                            }
                        } catch (JSONException e) {
                            // 数据异常，解析失败
                            Message message = new Message();
                            // Parse failures use the same what 1 as network failures, so the
                            // handler cannot tell them apart.
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    } else {
                        // No message is sent on this path, so the handler hears nothing about this
                        // request.
                        response.close();
                    }
                }
            });

        } catch (Exception e) {
            // Only covers building and queuing the request; exceptions inside the callback are
            // handled there.
            e.printStackTrace();
        }
    }

    /**
     * Shared by both getIndexGuanggaoList variants, so whichever finishes last decides the
     * contents.
     */
    public List<IndexGuanggaoList> guanggaoLists = new ArrayList<>();
    /**
     * Holds the id of the last entry in the latest non-empty response; an empty array keeps the
     * previous value, which starts at 0.
     */
    public int listsEndId =0;
    //获取广告
    public void getIndexGuanggaoList(Context mContext,int province_id,int city_id,int num) {
        // Blocking variant. province_id becomes id and city_id becomes hyid, and the cache key
        // ends with city_id, so city_id 5 caches under "guangjieGuanggaoLists5".
        // IndexGjgwHangyeModel calls this with a category id as city_id.
        Log.i("guangaolist==1",province_id+","+city_id);
        try {
            OkHttpClient client = HttpClient.getClient();
            Request.Builder mRequestBuilder = new Request.Builder();
            mRequestBuilder.url(ApiUrls.GUANGGAO_LIST+ "?id="+province_id +"&hyid="+city_id);
            Response response=  client.newCall(mRequestBuilder.build()).execute();
            //response.body().string()可以取出json字符串
            String result = response.body().string();
            Log.i("guangaolist==",result);
            JSONObject resultObject = new JSONObject(result);
            int code =  resultObject.getInt("code");
            String info =  resultObject.getString("info");
            Log.i("guangaolist==",code+","+info);
            if (code == 1) {
                String data = resultObject.getString("data");
                JSONArray dataArray = new JSONArray(data);
                // Cleared only after the code check, so a failed request leaves the previous
                // entries.
                guanggaoLists.clear();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject("" + dataArray.get(i));
                    IndexGuanggaoList indexGuanggaoList = new IndexGuanggaoList();
                    // Records the id of the final array element.
                    if (i==dataArray.length()-1){
                        listsEndId = jsonObject.getInt("id");
                    }
                    indexGuanggaoList.id = jsonObject.getInt("id");
                    indexGuanggaoList.title = jsonObject.getString("title");
                    indexGuanggaoList.type= jsonObject.getInt("type");
                    indexGuanggaoList.imgUrl = jsonObject.getString("picurl");
                    indexGuanggaoList.value = jsonObject.getString("value");
                    guanggaoLists.add(indexGuanggaoList);
                }
                // An empty data array still reaches this line and caches an empty list.
                CacheStore.putList(mContext,"guangjieGuanggaoLists"+city_id,guanggaoLists);
                Log.i("guangaolist==andEndId", guanggaoLists+","+listsEndId);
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
     * The fragment passed to the Fragment variant must implement this. Otherwise the cast in the
     * posted Runnable throws on the UI thread.
     */
    public interface ADList {
        void getADList(List<IndexGuanggaoList> sysAdListList);
    }
    //获取广告2
    public void getIndexGuanggaoList( final Fragment fragment, int province_id, int city_id, int num, boolean issc) {
        // num and issc do not affect the request; the URL is built the same way as in the blocking
        // variant. Unlike that variant it also reads format, and it hands the result to the
        // fragment.
        Log.i("guangaolist==1",province_id+","+city_id);

        //发起请求
        HttpClient.asyncGet(ApiUrls.GUANGGAO_LIST+ "?id="+province_id +"&hyid="+city_id, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is only logged, so the fragment gets no callback.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx response is closed and nothing is delivered.
                        if (response.isSuccessful()) {
                            try {
                                //response.body().string()可以取出json字符串
                                String result = response.body().string();
                                Log.i("guangaolist==",result);
                                JSONObject resultObject = new JSONObject(result);
                                int code =  resultObject.getInt("code");
                                String info =  resultObject.getString("info");
                                Log.i("guangaolist==",code+","+info);
                                if (code == 1) {
                                    String data = resultObject.getString("data");
                                    JSONArray dataArray = new JSONArray(data);
                                    guanggaoLists.clear();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject jsonObject = new JSONObject("" + dataArray.get(i));
                                        IndexGuanggaoList indexGuanggaoList = new IndexGuanggaoList();
                                        if (i==dataArray.length()-1){
                                            listsEndId = jsonObject.getInt("id");
                                        }
                                        indexGuanggaoList.id = jsonObject.getInt("id");
                                        indexGuanggaoList.title = jsonObject.getString("title");
                                        indexGuanggaoList.type= jsonObject.getInt("type");
                                        indexGuanggaoList.imgUrl = jsonObject.getString("picurl");
                                        indexGuanggaoList.value = jsonObject.getString("value");
                                        // A row missing format throws and is caught below, so
                                        // nothing is cached or delivered.
                                        indexGuanggaoList.format = jsonObject.getInt("format");
                                        guanggaoLists.add(indexGuanggaoList);
                                    }
                                    CacheStore.putList(fragment.getContext(),"guangjieGuanggaoLists"+city_id,guanggaoLists);
                                    Log.i("guangaolist==andEndId", guanggaoLists+","+listsEndId);
                                    // The callback runs off the main thread, so delivery is posted
                                    // to the UI thread. The fragment receives the guanggaoLists
                                    // field itself, so a later call clears and refills the list it
                                    // holds. If the fragment is detached, getActivity() returns
                                    // null and the exception is caught below.
                                    fragment.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ADList) fragment).getADList(guanggaoLists);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // This catch covers JSON errors and any other exception thrown
                                // before the post, so such failures only print a stack trace.
                                e.printStackTrace();
                            }
                        } else {
                            response.close();
                        }
                    }
                });

    }
}
