/*
 * Asks ApiUrls.SHOP_STATUS for the shop status of the token's user and records the answer in
 * CacheStore as two boolean keys, daishenhe and shenhetongguo. toExamine posts through
 * HttpClient.post and handles the reply in a callback, then opens MainActivity. dianpuType posts
 * on the caller's thread and opens MainActivity only for a status of 1 or more. Both methods write
 * the two keys as opposite values, so after a reply with status 0 or above one key is true and the
 * other false.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import selrerix.com.cn.activity.MainActivity;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShenheTypeModel {

	/**
	 * 查询店铺审核状态并返回主页
	 * 
	 * @param activity
	 */
	public static void toExamine(Activity activity) {
		String token = CacheStore.get(activity, "token", "");
		FormBody.Builder params = new FormBody.Builder();
		params.add("token", token);
		FormBody body = params.build();
		// The reply is handled in this Callback after toExamine has already returned.
		HttpClient.post(ApiUrls.SHOP_STATUS, body, new Callback() {

			@Override
			public void onFailure(Call arg0, IOException arg1) {
				arg1.printStackTrace();
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				if (response.isSuccessful()) {
					try {
						String result = response.body().string();
						Log.e("DevLog", "result:" + result);
						JSONObject obj = new JSONObject(result);
						int code = obj.getInt("code");
						String info = obj.getString("info");
						Log.i("shenhetype==", code + "," + info);
						if (code == 1) {
							String data = obj.getString("data");
							JSONObject objData = new JSONObject(data);
							int status = objData.getInt("status");
							// Status 0 sets daishenhe and clears shenhetongguo, and any status of
							// 1 or more does the reverse; a negative status writes neither key.
							// For example, data {"status":2} stores shenhetongguo=true and
							// daishenhe=false.
							if (status == 0) {
								CacheStore.put(activity, "daishenhe", true);
								CacheStore.put(activity, "shenhetongguo", false);
							} else if (status == 1 || status > 1) {
								CacheStore.put(activity, "shenhetongguo", true);
								CacheStore.put(activity, "daishenhe", false);

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Because this is in finally, MainActivity is started after a parse error
						// or a non-1 code as well, once a successful HTTP response has arrived.
						activity.startActivity(new Intent(activity, MainActivity.class));
					}
				} else {
					// An unsuccessful HTTP status skips parsing and navigation; the response is
					// only released.
					response.close();
				}
			}
		});

	}

	/**
	 * 判断是否申请店铺
	 * 
	 * @param mContext
	 */
	public void dianpuType(Context mContext) {
		try {
			OkHttpClient client = HttpClient.buildClient();
			FormBody.Builder params = new FormBody.Builder();
			String token = CacheStore.get(mContext, "token", "");
			params.add("token", token);
			FormBody body = params.build();
			Request.Builder post = new Request.Builder();
			post.url(ApiUrls.SHOP_STATUS);
			post.post(body);
			Call call = client.newCall(post.build());
			// This is a blocking call: the thread waits for the whole body before parsing.
			String result = call.execute().body().string();
			Log.i("shenhetype==", result);

			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("shenhetype==", code + "," + info);
			if (code == 1) {
				String data = obj.getString("data");
				JSONObject objData = new JSONObject(data);
				int status = objData.getInt("status");
				if (status == 0) {
					CacheStore.put(mContext, "daishenhe", true);
					CacheStore.put(mContext, "shenhetongguo", false);
				} else if (status == 1 || status > 1) {
					CacheStore.put(mContext, "shenhetongguo", true);
					CacheStore.put(mContext, "daishenhe", false);
					// Unlike toExamine, navigation here happens only for status 1 or more. Status
					// 0, other codes and IO or JSON errors leave the current screen in place, and
					// those errors end the method without any output.
					mContext.startActivity(new Intent(mContext, MainActivity.class));
				}
			}
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}

}
