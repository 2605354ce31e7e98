/*
 * Updates and reads the token user's profile and binds an alipay account. UpdateUserInfo and
 * getUserInfo make blocking requests. The first posts the edited fields and finishes the calling
 * Activity on success. The second stores the returned fields in the public userInfo strings for
 * the caller to read afterwards. toBindAlipay posts through HttpClient and reports back on the UI
 * thread, calling upDateSuccess on the Activity, which must implement AlipayInfo.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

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

public class UserInfoModel {

	/**
	 * These fields stay null until getUserInfo succeeds; a failed call leaves any earlier values
	 * in place.
	 */
	public String userInfoHeadUrl;

	public String userInfoZfb;
	public String userInfoSjh;
	public String userInfoQianming;
	public String userInfoNicheng;
	public String userInfoChusheng;

	public void UpdateUserInfo(Activity activity, String nickName, String password, String mobPhone, String bday,
			String alipay, String avatar, String introduce) {

		try {
			OkHttpClient client = HttpClient.buildClient();
			FormBody.Builder params = new FormBody.Builder();
			params.add("token", CacheStore.get(activity, "token", ""));
			params.add("nickname", nickName);
			params.add("password", password + "");
			params.add("mob_phone", mobPhone);
			params.add("bday", bday);
			params.add("alipay", alipay);
			params.add("avatar", avatar);
			params.add("introduce", introduce);
			FormBody body = params.build();
			Request.Builder post = new Request.Builder();
			post.url(ApiUrls.UPDATE_USER_INFO);
			post.post(body);
			Call call = client.newCall(post.build());
			// Blocks the calling thread until the reply body has been read.
			String result = call.execute().body().string();
			Log.i("updateUserInfo==", result);

			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("updateUserInfo==", code + "," + info);
			if (code == 1) {

				// The activity closes only on success. On an IO or JSON error "修改失败" is shown and
				// it stays open.
				activity.finish();
			} else {
				// A non-1 code shows the server's info text and keeps the activity open.
				Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
			Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
		}

	}

	public void getUserInfo(Context mContext) {

		try {
			OkHttpClient client = HttpClient.buildClient();

			Request.Builder get_url = new Request.Builder();
			String token = CacheStore.get(mContext, "token", "");
			// The token is sent in the query string of a GET.
			get_url.url(ApiUrls.USER_INFO + "?token=" + token);
			Call call = client.newCall(get_url.build());
			String result = call.execute().body().string();
			Log.i("UserInfo==", result);

			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("UserInfo==", code + "," + info);
			// Only code 1 assigns the fields, and IO and JSON errors end the method without
			// output. A missing key stops at that key: if alipay were absent, nickname, mob_phone
			// and bday would get new values while alipay, avatar and introduce kept their old
			// ones.
			if (code == 1) {
				String data = obj.getString("data");

				JSONObject item = new JSONObject(data);
				userInfoNicheng = item.getString("nickname");
				userInfoSjh = item.getString("mob_phone");
				userInfoChusheng = item.getString("bday");
				userInfoZfb = item.getString("alipay");

				userInfoHeadUrl = item.getString("avatar");
				userInfoQianming = item.getString("introduce");

			}
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}

	/**
	 * 绑定支付宝
	 * 
	 * @param activity
	 * @param account
	 * @param truename
	 */
	public static void toBindAlipay(final Activity activity, final String account, String truename) {
		FormBody.Builder params = new FormBody.Builder();
		params.add("token", CacheStore.get(activity, "token", ""));
		params.add("alipay", account);
		params.add("truename", truename);
		FormBody body = params.build();
		// The reply is handled in this Callback after the method returns. A network failure only
		// prints the trace and tells the Activity nothing.
		HttpClient.post(ApiUrls.BIND_ALIPAY, body, new Callback() {

			@Override
			public void onFailure(Call arg0, IOException arg1) {
				arg1.printStackTrace();
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				try {
					if (response.isSuccessful()) {
						String result = response.body().string();
						Log.e("DevLog", "alipay:" + result);
						JSONObject obj = new JSONObject(result);
						// code and info are final so that the Runnable can capture them; the UI
						// work is posted to the Activity's main thread.
						final int code = obj.getInt("code");
						final String info = obj.getString("info");
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// On success the Activity is cast to AlipayInfo and given the
								// bound account, so it must implement that interface.
								if (code == 1) {
									((AlipayInfo) activity).upDateSuccess(account);
								} else {
									Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
								}

							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// finally closes the response on every path, including an unsuccessful status
					// and a parse error.
					response.close();
				}
			}
		});

	}

	/**
	 * Callback that an Activity implements to learn which account toBindAlipay bound.
	 */
	public interface AlipayInfo {
		public void upDateSuccess(String account);
	}

}
