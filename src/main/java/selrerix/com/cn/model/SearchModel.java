/*
 * Runs a blocking keyword search and keeps the results in searchLists. The keyword is URL-encoded
 * as UTF-8 and sent without a token. On code 1 each element of data becomes a SearchList holding
 * its ids and, as name, its title. Errors are only printed and leave searchLists as it was.
 */
package selrerix.com.cn.model;

import android.content.Context;
import android.util.Log;

import selrerix.com.cn.entity.SearchList;

import app.api.ApiUrls;
import app.util.HttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
  搜索
 */
public class SearchModel {

    /**
     * Holds the results of the last successful search only. The list is cleared rather than
     * replaced, so references held elsewhere see the change.
     */
    public List<SearchList> searchLists = new ArrayList<SearchList>();

    public void getSearchDianpuList(Context context, String keyword){
        try {
            OkHttpClient client = HttpClient.buildClient();

            Request request = new Request.Builder()
                    .url(ApiUrls.SEARCH_URL + "?keyword=" + (keyword == null ? null : URLEncoder.encode(keyword, "UTF-8")))
                    .build();
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            Log.i("searchlist==", responseData);
            JSONObject searchListRe = new JSONObject(responseData);
            int code = searchListRe.getInt("code");
            String info = searchListRe.getString("info");
            Log.i("searchlist==", code + "," + info);
            if (code == 1){
                String searchListdata = searchListRe.getString("data");
                JSONArray searchListArr = new JSONArray(searchListdata);
                // The list is cleared after data parsed as an array; a bad element later leaves
                // only the elements before it.
                searchLists.clear();
                for (int i = 0; i < searchListArr.length(); i++){
                    JSONObject searchListJson = new JSONObject(searchListArr.get(i) + "");
                    SearchList searchList = new SearchList();
                    searchList.id = searchListJson.getInt("id");
                    searchList.mid = searchListJson.getInt("mid");
                    searchList.fid = searchListJson.getInt("fid");
                    searchList.uid = searchListJson.getInt("uid");
                    searchList.name = searchListJson.getString("title");
                    searchLists.add(searchList);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
