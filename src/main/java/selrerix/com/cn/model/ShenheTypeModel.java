package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import selrerix.com.cn.activity.MainActivity;

import app.base.core.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import j.a0;
import j.f_2;
import j.g_2;
import j.s;
import j.x;
import j.y;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both methods map the shop status onto two CacheStore flags. Status 0 sets daishenhe and clears
 * shenhetongguo; status 1 or higher does the reverse. A negative status leaves both flags as they
 * were.
 */
public class ShenheTypeModel {

	/**
	 * 查询店铺审核状态并返回主页
	 * 
	 * @param activity
	 */
	public static void toExamine(Activity activity) {
		// With no cached token, an empty string is sent as the token.
		String token = (String) CacheStore.get(activity, "token", "");
		s.a params = new s.a();
		params.a("token", token);
		s body = params.b();
		HttpClient.post(ApiUrls.SHOP_STATUS, body, new g_2() {

			@Override
			public void onFailure(f_2 arg0, IOException arg1) {
				arg1.printStackTrace();
			}

			@Override
			public void onResponse(f_2 arg0, a0 response) throws IOException {
				if (response.I()) {
					try {
						String result = response.a().g();
						Log.e("DevLog", "result:" + result);
						JSONObject obj = new JSONObject(result);
						int code = obj.getInt("code");
						String info = obj.getString("info");
						Log.i("shenhetype==", code + "," + info);
						if (code == 1) {
							String data = obj.getString("data");
							JSONObject objData = new JSONObject(data);
							int status = objData.getInt("status");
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
						// This runs in finally, so MainActivity opens after any successful HTTP
						// response, even if the body fails to parse or code is not 1. An
						// unsuccessful response opens nothing.
						activity.startActivity(new Intent(activity, MainActivity.class));
					}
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
			x client = HttpClient.buildClient();
			s.a params = new s.a();
			String token = (String) CacheStore.get(mContext, "token", "");
			params.a("token", token);
			s body = params.b();
			y.a post = new y.a();
			post.h(ApiUrls.SHOP_STATUS);
			post.f(body);
			f_2 call = client.y(post.a());
			String result = call.t().a().g();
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
					// Unlike toExamine, this only navigates for status 1 or higher. Status 0, a
					// code other than 1, or any exception leaves the caller where it is, and the
					// catch blocks do nothing.
					mContext.startActivity(new Intent(mContext, MainActivity.class));
				}
			}
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}

}
