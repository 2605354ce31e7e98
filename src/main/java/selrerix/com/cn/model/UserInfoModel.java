package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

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
 * These fields are set only by getUserInfo when code is 1. They stay null until then and after any
 * failure.
 */
public class UserInfoModel {

	public String userInfoHeadUrl;

	public String userInfoZfb;
	public String userInfoSjh;
	public String userInfoQianming;
	public String userInfoNicheng;
	public String userInfoChusheng;

	public void UpdateUserInfo(Activity activity, String nickName, String password, String mobPhone, String bday,
			String alipay, String avatar, String introduce) {

		try {
			x client = HttpClient.buildClient();
			s.a params = new s.a();
			params.a("token", (String) CacheStore.get(activity, "token", ""));
			params.a("nickname", nickName);
			// String concatenation turns a null password into the text "null".
			params.a("password", password + "");
			params.a("mob_phone", mobPhone);
			params.a("bday", bday);
			params.a("alipay", alipay);
			params.a("avatar", avatar);
			params.a("introduce", introduce);
			s body = params.b();
			y.a post = new y.a();
			post.h(ApiUrls.UPDATE_USER_INFO);
			post.f(body);
			f_2 call = client.y(post.a());
			String result = call.t().a().g();
			Log.i("updateUserInfo==", result);

			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("updateUserInfo==", code + "," + info);
			if (code == 1) {

				// The activity closes only on success. On an IO or JSON error nothing is shown and
				// it stays open.
				activity.finish();
			} else {
				Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
		} catch (JSONException e) {
		}

	}

	public void getUserInfo(Context mContext) {

		try {
			x client = HttpClient.buildClient();

			y.a get_url = new y.a();
			String token = (String) CacheStore.get(mContext, "token", "");
			get_url.h(ApiUrls.USER_INFO + "?token=" + token);
			f_2 call = client.y(get_url.a());
			String result = call.t().a().g();
			Log.i("UserInfo==", result);

			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("UserInfo==", code + "," + info);
			if (code == 1) {
				String data = obj.getString("data");

				JSONObject item = new JSONObject(data);
				// All six keys are required. A missing key throws, so the fields assigned before
				// it are updated and the rest keep their old values.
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
		s.a params = new s.a();
		params.a("token", (String) CacheStore.get(activity, "token", ""));
		params.a("alipay", account);
		params.a("truename", truename);
		s body = params.b();
		HttpClient.post(ApiUrls.BIND_ALIPAY, body, new g_2() {

			@Override
			public void onFailure(f_2 arg0, IOException arg1) {
				arg1.printStackTrace();
			}

			@Override
			public void onResponse(f_2 arg0, a0 response) throws IOException {
				try {
					if (response.I()) {
						String result = response.a().g();
						Log.e("DevLog", "alipay:" + result);
						JSONObject obj = new JSONObject(result);
						final int code = obj.getInt("code");
						final String info = obj.getString("info");
						// Both outcomes are handled on the UI thread, because the toast and the
						// callback run from an HTTP callback.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// With code 1 the activity must implement AlipayInfo. The cast
								// runs later inside the Runnable, so the try block around it does
								// not catch its exception.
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
				}
			}
		});

	}

	/**
	 * Implemented by the activity passed to toBindAlipay, which calls upDateSuccess only after the
	 * server accepts the binding.
	 */
	public interface AlipayInfo {
		public void upDateSuccess(String account);
	}

}
