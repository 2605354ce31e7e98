/*
 * Sends shop-profile updates to UPDATE_SHOP with the cached token. The two updateDianpu overloads
 * post the same form fields and report through a Handler: what 2 on network failure, 3 on code 1
 * and 4 on any other code, with the server's info in the Bundle for 3 and 4. The overload that
 * takes shopCode also posts shop_card_code and stores it in CacheStore on success. updateShopCode
 * posts only the token and shop_card_code through HttpClient.post and shows the server's info as a
 * toast.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import selrerix.com.cn.entity.FastObjectBase;

import com.alibaba.fastjson.JSON;

import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.CacheStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DianpuInfoModel {
	/**
	 * Overload that also sends shop_card_code and, on code 1, caches it under shop_card_code.
	 */
	public void updateDianpu(final Context context, String title,
			int hyid, String linkman, String phone, int province_id, int city_id, int zone_id,
			int street_id, String address, String picUrl, String content,
			String map, String social_credit_code,final String shopCode,
			final Handler handler) {
		OkHttpClient client;
		client = HttpClient.buildClient();
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("token",
				CacheStore.get(context, "token", ""));
		formBuilder.add("title", title);
		formBuilder.add("hyid", "" + hyid);
		formBuilder.add("linkman", linkman);
		formBuilder.add("phone", phone);
		formBuilder.add("province_id", "" + province_id);
		formBuilder.add("city_id", "" + city_id);
		formBuilder.add("zone_id", "" + zone_id);
		formBuilder.add("street_id", "" + street_id);
		formBuilder.add("address", address);
		formBuilder.add("picurl", picUrl);
		formBuilder.add("content", content);
		formBuilder.add("shop_card_code", shopCode);
		formBuilder.add("map", map);
		formBuilder.add("social_credit_code", social_credit_code);
		FormBody formBody = formBuilder.build();

		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		builder.url(ApiUrls.UPDATE_SHOP);
		builder.post(formBody);
		Request request = builder.build();

		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				Message message = new Message();
				// what 2 carries no Bundle, because there is no server info to pass on.
				message.what = 2;
				handler.sendMessage(message);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A JSONException is swallowed, so unreadable JSON or a missing code or info sends
				// no message and the handler never hears back.
				try {
					String data = response.body().string();
					Log.i("addwoyaokaidian==", data);
					JSONObject jsonobject = new JSONObject(data);
					int code = jsonobject.getInt("code");
					String message = jsonobject.getString("info");
					Log.i("addwoyaokaidian==", code + "," + message);
					if (code == 1) {
						// The cache is written before data is checked. A code-1 reply without data
						// therefore updates the cache but sends no message, because getString
						// throws into the empty catch.
						CacheStore.put(context, "shop_card_code", shopCode);
						jsonobject.getString("data");
						Message message2 = new Message();
						message2.what = 3;
						Bundle data1 = new Bundle();
						data1.putString("info", message);
						message2.setData(data1);
						handler.sendMessage(message2);
					} else {
						Message message2 = new Message();
						message2.what = 4;
						Bundle data1 = new Bundle();
						data1.putString("info", message);
						message2.setData(data1);
						handler.sendMessage(message2);
					}
				} catch (JSONException e) {
				}
				
			}
		});
	}
	
	
	/**
	 * Updates only the shop card code. Whatever the code is, the server's info is shown as a
	 * toast. A non-2xx response or a network failure shows nothing to the user.
	 */
	public void updateShopCode(final Activity activity, String shopCode,
			final Handler handler) {
		String url = ApiUrls.UPDATE_SHOP;
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("token",
				CacheStore.get(activity, "token", ""));
		formBuilder.add("shop_card_code", shopCode);
		FormBody formBody = formBuilder.build();
		HttpClient.post(url, formBody, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String result = response.body().string();
					// base is final so the Runnable below can read it on the UI thread.
					final FastObjectBase base = JSON.parseObject(result, FastObjectBase.class);
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(activity, base.getInfo(), Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					response.close();
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}
		});
		
	}
	
	
	/**
	 * Same as the first overload, but without shop_card_code in the form and with no cache write.
	 */
	public void updateDianpu(final Context context, String title,
			int hyid, String linkman, String phone, int province_id, int city_id, int zone_id,
			int street_id, String address, String picUrl, String content,
			String map, String social_credit_code,
			final Handler handler) {
		OkHttpClient client;
		client = HttpClient.buildClient();
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("token",
				CacheStore.get(context, "token", ""));
		formBuilder.add("title", title);
		formBuilder.add("hyid", "" + hyid);
		formBuilder.add("linkman", linkman);
		formBuilder.add("phone", phone);
		formBuilder.add("province_id", "" + province_id);
		formBuilder.add("city_id", "" + city_id);
		formBuilder.add("zone_id", "" + zone_id);
		formBuilder.add("street_id", "" + street_id);
		formBuilder.add("address", address);
		formBuilder.add("picurl", picUrl);
		formBuilder.add("content", content);
		formBuilder.add("map", map);
		formBuilder.add("social_credit_code", social_credit_code);
		FormBody formBody = formBuilder.build();

		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		builder.url(ApiUrls.UPDATE_SHOP);
		builder.post(formBody);
		Request request = builder.build();

		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String data = response.body().string();
					Log.i("addwoyaokaidian==", data);
					JSONObject jsonobject = new JSONObject(data);
					int code = jsonobject.getInt("code");
					String message = jsonobject.getString("info");
					Log.i("addwoyaokaidian==", code + "," + message);
					if (code == 1) {
						// The result is discarded, but a code-1 reply missing data throws here and
						// no message reaches the handler.
						jsonobject.getString("data");
						Message message2 = new Message();
						message2.what = 3;
						Bundle data1 = new Bundle();
						data1.putString("info", message);
						message2.setData(data1);
						handler.sendMessage(message2);
					} else {
						Message message2 = new Message();
						message2.what = 4;
						Bundle data1 = new Bundle();
						data1.putString("info", message);
						message2.setData(data1);
						handler.sendMessage(message2);
					}
				} catch (JSONException e) {
				}

			}
		});
	}

}
