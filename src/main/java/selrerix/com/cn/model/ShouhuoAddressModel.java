/*
 * Reads and writes the token user's delivery addresses. getAddressList and addAddress make
 * blocking calls, parse with org.json, and leave their results in the addressList field or in a
 * toast. addAddress2, addAddress3 and getAddressList2 send their requests through HttpClient,
 * parse with fastjson into FastObjectBase, and pass results to the caller's Handler as a Message.
 * The Handler sees what=2 for success and what=1 for failure. The server info or exception text
 * sits under the Bundle key "msg", and for getAddressList2 the addresses sit under "list".
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import selrerix.com.cn.entity.AddressList;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.ShouhuoAddressList;

import com.alibaba.fastjson.JSON;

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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouhuoAddressModel {
	/**
	 * Filled only by getAddressList, and only ever appended to, so repeated calls accumulate
	 * entries.
	 */
	public List<ShouhuoAddressList> addressList = new ArrayList<ShouhuoAddressList>();

	public void getAddressList(Context mContext) {

		try {
			OkHttpClient client = HttpClient.buildClient();

			Request.Builder get_url = new Request.Builder();
			String token = CacheStore.get(mContext, "token", "");
			// The token is passed as a query parameter of the GET, not in a form body.
			get_url.url(ApiUrls.ADDRESS_LIST + "?token=" + token);
			Call call = client.newCall(get_url.build());
			String result = call.execute().body().string();
			Log.i("shouhuoaddress==", result);

			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("shouhuoaddress==", code + "," + info);
			// Only code 1 fills the list; the address array sits under data.list, and each element
			// is re-parsed from its string form.
			if (code == 1) {
				String data = obj.getString("data");
				JSONObject objData = new JSONObject(data);
				String list = objData.getString("list");
				JSONArray array = new JSONArray(list);
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = new JSONObject(array.get(i) + "");
					ShouhuoAddressList sl = new ShouhuoAddressList();
					sl.shoujianren = item.getString("user");
					sl.shoujihao = item.getString("phone");
					// is_often must be an integer in the reply. Otherwise getInt throws
					// JSONException, the loop stops, and the entries added before it stay in the
					// list.
					sl.moren = item.getInt("is_often");
					sl.infoAddress = item.getString("address");
					addressList.add(sl);
				}

			} else {
				Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加收货人信息
	 * 
	 * @param activity
	 * @param user
	 * @param sex
	 * @param phone
	 * @param address
	 * @param title
	 * @param isOften
	 * @param handler
	 */
	public static void addAddress2(final Activity activity, String user, int sex, String phone, String address,
			String title, int isOften, final Handler handler) {

		String Url = ApiUrls.ADD_ADDRESS;
		FormBody.Builder params = new FormBody.Builder();
		params.add("token", CacheStore.get(activity, "token", ""));
		params.add("user", user);
		// Integers are sent as decimal strings, so sex 1 becomes "1" and isOften 0 becomes "0".
		params.add("sex", sex + "");
		params.add("phone", phone);
		params.add("address", address);
		params.add("title", title);
		params.add("is_often", isOften + "");
		FormBody body = params.build();
		HttpClient.post(Url, body, new Callback() {
			@Override
			public void onFailure(Call arg0, IOException arg1) {
				// A network failure reports what=1 with the exception message, so the Handler sees
				// the same shape as a rejection from the server.
				arg1.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				Bundle data = new Bundle();
				data.putString("msg", arg1.getMessage());
				msg.setData(data);
				handler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				if (response.isSuccessful()) {
					try {
						String result = response.body().string();
						// fastjson maps the reply onto FastObjectBase; only code and info are used
						// from it.
						FastObjectBase base = JSON.parseObject(result, FastObjectBase.class);
						String info = base.getInfo();
						int code = base.getCode();

						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("msg", info);
						// Code 1 maps to what=2 and any other code to what=1; the info text goes
						// under "msg" either way.
						if (code == 1) {
							msg.what = 2;
						} else {
							msg.what = 1;
						}
						msg.setData(data);
						handler.sendMessage(msg);
					} catch (Exception e) {
						// A parse failure only prints the trace, so the Handler receives no
						// message in that case.
						e.printStackTrace();
					}
				} else {
					// A non-2xx reply also sends nothing to the Handler.
					response.close();
				}
			}
		});
	}

	/**
	 * Works like addAddress2 but sends region ids instead of sex. An id of -1 creates a new
	 * address at ApiUrls.ADD_ADDRESS, and any other id edits that address at ApiUrls.EDIT_ADDRESS.
	 */
	public static void addAddress3(final int id, Activity activity, int cityId, int zoneId, int streetId, String title,
			String user, String phone, String address, String village, int isOften, final Handler handler) {

		String Url = ApiUrls.ADD_ADDRESS;
		FormBody.Builder params = new FormBody.Builder();
		params.add("token", CacheStore.get(activity, "token", ""));
		params.add("user", user);
		params.add("phone", phone);
		params.add("address", address);
		params.add("title", title);
		// province_id and village_id are always sent as 1; only the city, zone and street ids come
		// from the caller.
		params.add("province_id", 1 + "");
		params.add("city_id", cityId + "");
		params.add("zone_id", zoneId + "");
		params.add("street_id", streetId + "");
		params.add("village_id", 1 + "");
		params.add("is_often", isOften + "");
		// 传入 id 时为修改已有地址
		if (id != -1) {
			Url = ApiUrls.EDIT_ADDRESS;
			params.add("id", id + "");
		}

		FormBody body = params.build();
		HttpClient.post(Url, body, new Callback() {
			@Override
			public void onFailure(Call arg0, IOException arg1) {
				arg1.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				Bundle data = new Bundle();
				data.putString("msg", arg1.getMessage());
				msg.setData(data);
				handler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				if (response.isSuccessful()) {
					try {
						String result = response.body().string();
						FastObjectBase base = JSON.parseObject(result, FastObjectBase.class);
						String info = base.getInfo();
						int code = base.getCode();

						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("msg", info);
						if (code == 1) {
							msg.what = 2;
						} else {
							msg.what = 1;
						}
						msg.setData(data);
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					response.close();
				}
			}
		});
	}

	/**
	 * 添加收货人信息
	 * 
	 * @param activity
	 * @param user
	 * @param sex
	 * @param phone
	 * @param address
	 * @param title
	 * @param isOften
	 */
	public void addAddress(Activity activity, String user, int sex, String phone, String address, String title,
			int isOften) {

		// Blocking counterpart of addAddress2 with no Handler: the outcome is reported only as a
		// toast of the server's info text.
		try {
			OkHttpClient client = HttpClient.buildClient();
			FormBody.Builder params = new FormBody.Builder();
			params.add("token", CacheStore.get(activity, "token", ""));
			params.add("user", user);
			params.add("sex", sex + "");
			params.add("phone", phone);
			params.add("address", address);
			params.add("title", title);
			params.add("is_often", isOften + "");
			FormBody body = params.build();
			Request.Builder post = new Request.Builder();
			post.url(ApiUrls.ADD_ADDRESS);
			post.post(body);
			Call call = client.newCall(post.build());
			String result = call.execute().body().string();
			Log.i("shouhuoaddress==", result);

			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("shouhuoaddress==", code + "," + info);
			// Both branches show the same toast, so success and failure differ only in the info
			// text the server returns.
			if (code == 1) {
				Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();

			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据token获取地址
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getAddressList2(Context context, final Handler handler) {
		// Counterpart of getAddressList that reports through the Handler instead of filling the
		// addressList field.
		String url = ApiUrls.ADDRESS_LIST + "?token=" + CacheStore.get(context, "token", "");
		HttpClient.get(url, new Callback() {

			@Override
			public void onFailure(Call arg0, IOException arg1) {
				arg1.printStackTrace();
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				if (response.isSuccessful()) {
					try {
						String result = response.body().string();
						FastObjectBase base = JSON.parseObject(result, FastObjectBase.class);
						int code = base.getCode();
						String info = base.getInfo();
						String data = base.getData();
						// Only code 1 produces a message; other codes, network failures and parse
						// errors send nothing to the Handler.
						if (code == 1) {
							// data is a JSON string that fastjson parses again into AddressList.
							AddressList list = JSON.parseObject(data, AddressList.class);
							Message msg = new Message();
							msg.what = 2;
							Bundle bundle = new Bundle();
							// The cast lets the list be stored as Serializable. If getList returns
							// another List type, the ClassCastException is caught below and no
							// message is sent.
							bundle.putSerializable("list", (ArrayList) list.getList());
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					response.close();
				}
			}

		});
	}

}
