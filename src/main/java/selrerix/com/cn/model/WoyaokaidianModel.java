/*
 * Submits a shop application to ApiUrls.ADD_SHOP and, when it is accepted, records the shop state
 * in CacheStore and restarts MainActivity. addDianpu and addDianpu2 build the same form;
 * addDianpu2 adds village_id, shop_boss_pw and fid, the last taken from exflag. Both handle the
 * reply the same way. A network failure or a non-1 code is shown as a toast. Code 1 sets hasShop
 * and then, depending on data.status, stores either daishenhe with the submitted contact details
 * or shenhetongguo. UI work from the callbacks is posted with runOnUiThread.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import selrerix.com.cn.activity.MainActivity;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;

import org.json.JSONObject;

public class WoyaokaidianModel {

	/**
	 * name, faren, phone and address are final because the anonymous callbacks read them after
	 * this method returns.
	 */
	public void addDianpu(final Activity activity, int exflag, final String name, int hyid, final String faren,
			final String phone, int province_id, int city_id, int zone_id, int street_id, final String address,
			String picurl, String content, String map, String social_credit_code) {

		HttpClient.buildClient();
		FormBody.Builder params = new FormBody.Builder();

		params.add("token", CacheStore.get(activity, "token", ""));
		// The shop name is sent as title and faren as linkman.
		params.add("title", name);

		params.add("hyid", hyid + "");
		params.add("linkman", faren);
		params.add("phone", phone);
		params.add("province_id", province_id + "");
		params.add("city_id", city_id + "");
		params.add("zone_id", zone_id + "");
		params.add("street_id", street_id + "");
		params.add("address", address);
		params.add("picurl", picurl);
		params.add("content", content);
		params.add("map", map);
		params.add("social_credit_code", social_credit_code);

		FormBody body = params.build();
		// The reply is handled in this Callback after addDianpu returns.
		HttpClient.post(ApiUrls.ADD_SHOP, body, new Callback() {
			@Override
			public void onFailure(Call arg0, IOException arg1) {
				arg1.printStackTrace();
				// Toasts need the UI thread, so the failure message is posted with runOnUiThread.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(activity, "网络错误，请重试!", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				try {
					if (response.isSuccessful()) {
						String result = response.body().string();
						Log.i("addwoyaokaidian==", result);
						JSONObject obj = new JSONObject(result);
						// code and info are final so the Runnables below can capture them.
						final int code = obj.getInt("code");
						final String info = obj.getString("info");
						Log.i("addwoyaokaidian==", code + "," + info);
						if (code == 1) {
							String data = obj.getString("data");
							JSONObject objData = new JSONObject(data);
							// hasShop is set for any code-1 reply before status is read. If status
							// is missing, getInt throws, the catch prints the trace and no toast
							// or navigation follows, yet hasShop stays set.
							CacheStore.put(activity, "hasShop", true);
							int status = objData.getInt("status");
							// Status 0 stores daishenhe and the submitted name, phone, address and
							// faren; any other status only sets shenhetongguo. For example, status
							// 1 leaves any stored name untouched.
							if (status == 0) {
								CacheStore.put(activity, "daishenhe", true);
								CacheStore.put(activity, "name", name);
								CacheStore.put(activity, "phone", phone);
								CacheStore.put(activity, "address", address);
								CacheStore.put(activity, "faren", faren);
							} else {
								CacheStore.put(activity, "shenhetongguo", true);
							}

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(activity, "开店成功，请等待审核！", Toast.LENGTH_LONG).show();
									// A MainActivity registered in MainActivity.instance is
									// finished first, so the one started next replaces it instead
									// of sitting on top of it.
									if (MainActivity.instance != null) {
										MainActivity.instance.finish();
									}
									activity.startActivity(new Intent(activity, MainActivity.class));
								}
							});

						} else {
							// A non-1 code shows the server's info text and leaves the cache and
							// the current screen unchanged.
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// finally releases the body on every path, including an unsuccessful HTTP
					// status, where nothing else is done.
					response.body().close();
				}
			}
		});

	}

	/**
	 * Same flow as addDianpu with three more form fields. The reply handling below repeats
	 * addDianpu's, so changes to it need making in both.
	 */
	public void addDianpu2(final Activity activity, int exflag, final String name, int hyid, final String faren,
			final String phone, int province_id, int city_id, int zone_id, int street_id, int village_id,
			final String address, String picurl, String content, String map, String social_credit_code,
			String shop_boss_pw) {

		HttpClient.buildClient();
		FormBody.Builder params = new FormBody.Builder();

		params.add("token", CacheStore.get(activity, "token", ""));
		params.add("title", name);

		params.add("hyid", hyid + "");
		params.add("linkman", faren);
		params.add("phone", phone);
		params.add("province_id", province_id + "");
		params.add("city_id", city_id + "");
		params.add("zone_id", zone_id + "");
		params.add("street_id", street_id + "");
		params.add("village_id", village_id + "");
		params.add("address", address);
		params.add("picurl", picurl);
		params.add("content", content);
		params.add("map", map);
		params.add("social_credit_code", social_credit_code);
		params.add("shop_boss_pw", shop_boss_pw);
		// exflag is sent under the key fid.
		params.add("fid", exflag + "");
		FormBody body = params.build();
		HttpClient.post(ApiUrls.ADD_SHOP, body, new Callback() {
			@Override
			public void onFailure(Call arg0, IOException arg1) {
				arg1.printStackTrace();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(activity, "网络错误，请重试!", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				try {
					if (response.isSuccessful()) {
						String result = response.body().string();
						Log.i("addwoyaokaidian==", result);
						JSONObject obj = new JSONObject(result);
						final int code = obj.getInt("code");
						final String info = obj.getString("info");
						Log.i("addwoyaokaidian==", code + "," + info);
						if (code == 1) {
							String data = obj.getString("data");
							JSONObject objData = new JSONObject(data);
							CacheStore.put(activity, "hasShop", true);
							int status = objData.getInt("status");
							if (status == 0) {
								CacheStore.put(activity, "daishenhe", true);
								CacheStore.put(activity, "name", name);
								CacheStore.put(activity, "phone", phone);
								CacheStore.put(activity, "address", address);
								CacheStore.put(activity, "faren", faren);
							} else {
								CacheStore.put(activity, "shenhetongguo", true);
							}

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(activity, "开店成功，请等待审核！", Toast.LENGTH_LONG).show();
									if (MainActivity.instance != null) {
										MainActivity.instance.finish();
									}
									activity.startActivity(new Intent(activity, MainActivity.class));
								}
							});

						} else {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					response.body().close();
				}
			}
		});

	}

	/**
	 * Callback interface with a single no-argument method, openShopOver.
	 */
	public interface OpenShop {
		public void openShopOver();
	}

}
