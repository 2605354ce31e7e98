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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler contract for the async methods: what = 1 carries an error text under "msg", and what = 2
 * means success.
 */
public class ShouhuoAddressModel {
	public List<ShouhuoAddressList> addressList = new ArrayList<ShouhuoAddressList>();

	/**
	 * Appends to addressList without clearing it first, so a repeated call keeps the earlier
	 * entries.
	 */
	public void getAddressList(Context mContext) {

		try {
			x client = HttpClient.buildClient();

			y.a get_url = new y.a();
			String token = (String) CacheStore.get(mContext, "token", "");
			// The token is concatenated into the query string as is; an empty token produces
			// "?token=".
			get_url.h(ApiUrls.ADDRESS_LIST + "?token=" + token);
			f_2 call = client.y(get_url.a());
			String result = call.t().a().g();
			Log.i("shouhuoaddress==", result);

			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("shouhuoaddress==", code + "," + info);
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
					// is_often is read as an int. A non-numeric value throws JSONException, and
					// the addresses added before it are kept.
					sl.moren = item.getInt("is_often");
					sl.infoAddress = item.getString("address");
					addressList.add(sl);
				}

			} else {
				// Only a code other than 1 shows info; IO and JSON errors are only logged.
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
		s.a params = new s.a();
		params.a("token", (String) CacheStore.get(activity, "token", ""));
		params.a("user", user);
		params.a("sex", sex + "");
		params.a("phone", phone);
		params.a("address", address);
		params.a("title", title);
		params.a("is_often", isOften + "");
		s body = params.b();
		HttpClient.post(Url, body, new g_2() {
			@Override
			public void onFailure(f_2 arg0, IOException arg1) {
				arg1.printStackTrace();
				// On a transport failure, "msg" holds the exception message, which may be null.
				Message msg = new Message();
				msg.what = 1;
				Bundle data = new Bundle();
				data.putString("msg", arg1.getMessage());
				msg.setData(data);
				handler.sendMessage(msg);
			}

			@Override
			public void onResponse(f_2 arg0, a0 response) throws IOException {
				// If the response is not successful, the handler gets no message at all, so a
				// caller waiting for what 1 or 2 is never notified.
				if (response.I()) {
					try {
						String result = response.a().g();
						FastObjectBase base = JSON.parseObject(result, FastObjectBase.class);
						String info = base.getInfo();
						int code = base.getCode();

						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("msg", info);
						if (code == 1) {
							// The server's info text is sent in both cases; only what tells
							// success (2) from failure (1).
							msg.what = 2;
						} else {
							msg.what = 1;
						}
						msg.setData(data);
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * An id of -1 adds a new address. Any other id switches to EDIT_ADDRESS and sends that id. sex
	 * is not part of this request.
	 */
	public static void addAddress3(final int id, Activity activity, int cityId, int zoneId, int streetId, String title,
			String user, String phone, String address, String village, int isOften, final Handler handler) {

		String Url = ApiUrls.ADD_ADDRESS;
		s.a params = new s.a();
		params.a("token", (String) CacheStore.get(activity, "token", ""));
		params.a("user", user);
		params.a("phone", phone);
		params.a("address", address);
		params.a("title", title);
		// province_id and village_id are always sent as 1, whatever the city, zone and street are.
		params.a("province_id", 1 + "");
		params.a("city_id", cityId + "");
		params.a("zone_id", zoneId + "");
		params.a("street_id", streetId + "");
		params.a("village_id", 1 + "");
		params.a("is_often", isOften + "");
		// 传入 id 时为修改已有地址
		if (id != -1) {
			Url = ApiUrls.EDIT_ADDRESS;
			params.a("id", id + "");
		}

		s body = params.b();
		HttpClient.post(Url, body, new g_2() {
			@Override
			public void onFailure(f_2 arg0, IOException arg1) {
				arg1.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				Bundle data = new Bundle();
				data.putString("msg", arg1.getMessage());
				msg.setData(data);
				handler.sendMessage(msg);
			}

			@Override
			public void onResponse(f_2 arg0, a0 response) throws IOException {
				// The same rule as addAddress2 applies: an unsuccessful response sends nothing to
				// the handler.
				if (response.I()) {
					try {
						String result = response.a().g();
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

		try {
			x client = HttpClient.buildClient();
			s.a params = new s.a();
			params.a("token", (String) CacheStore.get(activity, "token", ""));
			params.a("user", user);
			params.a("sex", sex + "");
			params.a("phone", phone);
			params.a("address", address);
			params.a("title", title);
			params.a("is_often", isOften + "");
			s body = params.b();
			y.a post = new y.a();
			post.h(ApiUrls.ADD_ADDRESS);
			post.f(body);
			f_2 call = client.y(post.a());
			String result = call.t().a().g();
			Log.i("shouhuoaddress==", result);

			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			String info = obj.getString("info");
			Log.i("shouhuoaddress==", code + "," + info);
			// Both branches show the server's info text, so the toast reads the same way whatever
			// the outcome.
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
		// Only a code of 1 reaches the handler, as what = 2. Transport errors, unsuccessful
		// responses and other codes send nothing.
		String url = ApiUrls.ADDRESS_LIST + "?token=" + (String) CacheStore.get(context, "token", "");
		HttpClient.get(url, new g_2() {

			@Override
			public void onFailure(f_2 arg0, IOException arg1) {
				arg1.printStackTrace();
			}

			@Override
			public void onResponse(f_2 arg0, a0 response) throws IOException {
				if (response.I()) {
					try {
						String result = response.a().g();
						FastObjectBase base = JSON.parseObject(result, FastObjectBase.class);
						int code = base.getCode();
						String info = base.getInfo();
						String data = base.getData();
						if (code == 1) {
							AddressList list = JSON.parseObject(data, AddressList.class);
							Message msg = new Message();
							msg.what = 2;
							Bundle bundle = new Bundle();
							// The cast needs getList() to return an ArrayList. Otherwise the
							// exception is caught and no message is sent.
							bundle.putSerializable("list", (ArrayList) list.getList());
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});
	}

}
