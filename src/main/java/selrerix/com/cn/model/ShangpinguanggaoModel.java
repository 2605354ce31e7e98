/*
 * Fetches the goods ad list with a blocking GET to ApiUrls.GOODS_AD_LIST and turns each item of
 * its content array into an SpGuanggaoList entry. The entries go into the public spGuanggaoList
 * field, which the caller reads after getGuanggaoList returns.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import selrerix.com.cn.entity.SpGuanggaoList;

import app.api.ApiUrls;
import app.util.HttpClient;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangpinguanggaoModel {

	/**
	 * Only getGuanggaoList writes here, and it never clears the list, so a second call appends to
	 * the entries of the first.
	 */
	public List<SpGuanggaoList> spGuanggaoList = new ArrayList<>();

	public void getGuanggaoList(Activity activity) {
		try {
			OkHttpClient client = HttpClient.buildClient();

			Request.Builder get_url = new Request.Builder();
			get_url.url(ApiUrls.GOODS_AD_LIST);
			Call call = client.newCall(get_url.build());
			// execute() blocks the calling thread until the whole reply body has been read into
			// result.
			String result = call.execute().body().string();
			Log.i("getGuanggaoList==", result);
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("getGuanggaoList==", code + "," + info);
			// A code of 1 marks success; any other code shows the server's info text as a toast
			// and leaves the list as it was.
			if (code == 1) {
				String data = obj.getString("data");
				JSONObject objData = new JSONObject(data);
				int Id = objData.getInt("id");
				String Touid = objData.getString("touid");
				String Title = objData.getString("title");
				String Content = objData.getString("content");
				// content is itself a JSON array held as a string, so it is parsed a second time;
				// each element yields picurl, type, content, value and uid.
				JSONArray array = new JSONArray(Content);
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = new JSONObject(array.get(i) + "");
					SpGuanggaoList sp = new SpGuanggaoList();
					sp.imgUrl = item.getString("picurl");
					sp.type = item.getInt("type");
					sp.content = item.getString("content");
					sp.value = item.getInt("value");
					sp.uid = item.getInt("uid");
					spGuanggaoList.add(sp);
				}

			} else {
				Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
