/*
 * Loads the current shop's profile from SHOP_INFO into public fields, using the cached token.
 * getDianpuGuanli blocks the calling thread. getDianpuGuanli2 enqueues the request and reports
 * through a Handler, and it also reads pwd, shop_card_code and car_num, caches shop_card_code and
 * sends every field in a Bundle. Both copy data into the fields only on code 1, and split map into
 * jingdu and weidu. The fields are shared by both loaders and by the callback thread, so they hold
 * whatever the last completed load wrote.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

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

import org.json.JSONException;
import org.json.JSONObject;

public class DianpuGuanliAllModel {
	public int id;public String name ; public int hyId ;public String faren;public String phone;
	public int cityId;public int areaId; public int streetId ;public String address ;
	public String imgUrl;public String jieshao;public String zhuanchang;
	public String jingdu;public String weidu;
	public String shehuixinyongId;
	/**
	 * pwd, shop_card_code and car_num are set only by getDianpuGuanli2. getDianpuGuanli leaves
	 * them unchanged.
	 */
	public String pwd;
	public String shop_card_code;
	public int car_num;
	
	/**
	 * Blocking load. On code 1 it fills the fields, otherwise it toasts info. IOException and
	 * JSONException are swallowed with no log, so the caller cannot tell a failure from success.
	 */
	public void getDianpuGuanli(Context context) {
		
		try {
			OkHttpClient client;
			client = HttpClient.buildClient();
			okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
			builder.url(ApiUrls.SHOP_INFO
					+ "?token="
					+ CacheStore.get(context,
							"token", ""));
			Request request = builder.build();
			Call call = client.newCall(request);
			Response response = call.execute();

			String data = response.body().string();
			// Only the body length is logged, not the profile itself.
			Log.i("dianpuinfo==", "length=" + data.length());
			JSONObject jsonobject = new JSONObject(data);
			int code = jsonobject.getInt("code");
			String message = jsonobject.getString("info");
			Log.i("dianpuinfo==", code+","+message);
			if(code==1){
				String data2 = jsonobject.getString("data");
				JSONObject jsonObject2 = new JSONObject(data2);
				
				// Fields are assigned one at a time. If a later key is missing, getX throws and
				// the earlier fields keep their new values while the later ones keep their old
				// values.
				id = jsonObject2.getInt("id");
				name = jsonObject2.getString("title");
				hyId = jsonObject2.getInt("hyid");
				faren = jsonObject2.getString("linkman");
				phone = jsonObject2.getString("phone");
				cityId = jsonObject2.getInt("city_id");
				areaId = jsonObject2.getInt("zone_id");
				streetId = jsonObject2.getInt("street_id");
				address = jsonObject2.getString("address");
				imgUrl = jsonObject2.getString("picurl");
				jieshao = jsonObject2.getString("content");
				zhuanchang = jsonObject2.getString("hyname");
				String map = jsonObject2.getString("map");
				// Example: map "115.46,38.87" gives jingdu "115.46" and weidu "38.87". An empty
				// map, or one without a comma, leaves both fields unchanged.
				if(StringUtils.isNotEmpty(map) && map.split(",").length > 1){
					String[] mapArray = map.split(",");
					jingdu = mapArray[0];
					weidu = mapArray[1];
				}
				shehuixinyongId = jsonObject2.getString("social_credit_code");
				
			}else{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}
	
		/**
		 * Asynchronous load that reports to handler. what 0 carries every field in a Bundle. 1
		 * means the request never got a response or the response could not be parsed, and -1
		 * means a non-2xx status or a code other than 1.
		 */
		public void getDianpuGuanli2(Activity context,
				Handler handler) {
			OkHttpClient client;
			client = HttpClient.buildClient();
			okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
			builder.url(ApiUrls.SHOP_INFO
					+ "?token="
					+ CacheStore.get(context,
							"token", ""));
			Request request = builder.build();
			// Final copies let the anonymous Callback below capture the handler and activity.
			final Handler handler2 = handler;
			final Activity activity = context;
			Log.d("getDianpuGuanli2", ApiUrls.SHOP_INFO
					+ "?token=***");
			client.newCall(request).enqueue(new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					// what 1 with no data: the request got no response at all.
					Message message = new Message();
					message.what = 1;
					handler2.sendMessage(message);
					Log.i("adddianpushangpinlist==", call.toString()+","+e.toString());
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
					if (response.isSuccessful()) {
					try {
						String data = response.body().string();
						Log.e("dianpuinfo==", "length=" + data.length());
						JSONObject jsonobject = new JSONObject(data);
						int code = jsonobject.getInt("code");
						String message = jsonobject.getString("info");
						Log.e("dianpuinfo==", code+","+message);
						if(code==1){
							String data2 = jsonobject.getString("data");
							JSONObject jsonObject2 = new JSONObject(data2);
							
							id = jsonObject2.getInt("id");
							name = jsonObject2.getString("title");
							hyId = jsonObject2.getInt("hyid");
							faren = jsonObject2.getString("linkman");
							phone = jsonObject2.getString("phone");
							cityId = jsonObject2.getInt("city_id");
							areaId = jsonObject2.getInt("zone_id");
							streetId = jsonObject2.getInt("street_id");
							address = jsonObject2.getString("address");
							imgUrl = jsonObject2.getString("picurl");
							jieshao = jsonObject2.getString("content");
							zhuanchang = jsonObject2.getString("hyname");
							// These three keys are required too. A code-1 reply missing any of
							// them throws JSONException and reports what 1, not 0.
							pwd = jsonObject2.getString("shop_boss_pw");
							shop_card_code = jsonObject2.getString("shop_card_code");
							car_num = jsonObject2.getInt("car_num");
							if (shop_card_code!=null) {
								// Uses the same cache key that DianpuInfoModel.updateDianpu writes
								// after a successful update.
								CacheStore.put(activity, "shop_card_code", shop_card_code);
							}
							String map = jsonObject2.getString("map");
							// Without a comma in map, jingdu and weidu keep their earlier values,
							// which may be null, and the Bundle carries those values.
							if(StringUtils.isNotEmpty(map) && map.split(",").length > 1){
								String[] mapArray = map.split(",");
								jingdu = mapArray[0];
								weidu = mapArray[1];
							}
							shehuixinyongId = jsonObject2.getString("social_credit_code");
							Message message2 = new Message();
							message2.what = 0;
							
							Bundle data1 = new Bundle();
							// Bundle keys are the field names, and the handler must read them
							// under these exact names.
							data1.putInt("id", id);data1.putString("name", name);data1.putInt("hyId", hyId);data1.putString("faren", faren);data1.putString("phone", phone);
							data1.putInt("cityId", cityId);data1.putInt("areaId", areaId);data1.putInt("streetId", streetId);data1.putString("address", address);
							data1.putString("imgUrl", imgUrl);data1.putString("jieshao", jieshao);data1.putString("zhuanchang", zhuanchang);
							data1.putString("jingdu",jingdu);data1.putString("weidu", weidu);
							data1.putString("shehuixinyongId", shehuixinyongId);
							data1.putString("pwd", pwd);
							data1.putString("shop_card_code", shop_card_code);
							data1.putInt("car_num", car_num);
							
							message2.setData(data1);
							
							handler2.sendMessage(message2);
							
						}else{
							// This path posts -1 through runOnUiThread while the others call the
							// handler directly. The Handler delivers on its own looper either way.
							activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									handler2.sendEmptyMessage(-1);
								}
							});
						}
						
						
					} catch (JSONException e) {
						handler2.sendEmptyMessage(1);
					}
					}else {
						// The unread body is closed before -1 is reported.
						response.close();
						handler2.sendEmptyMessage(-1);
					}
				}
			});
		}
}
