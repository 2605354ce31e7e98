/*
 * Add, delete and list a product's spec groups and spec values, and save one spec combination.
 * Each method makes a blocking OkHttp call that sends the cached token and reads a JSON reply in
 * which code 1 means success. getShuxing fills the two public lists. goodsList gets the groups and
 * their values from spec_attr. goodsZuheList gets the combinations from spec_list, and each
 * combination's label is built by looking up its value IDs in goodsList, so the groups must be
 * parsed first. addShuxing ends by calling getShuxing, so both lists match the server after a
 * successful add. execute() blocks the calling thread until the reply arrives or fails.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import selrerix.com.cn.entity.DianpuGoodsAddShuxingItemList;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingList;
import selrerix.com.cn.entity.DianpuGoodsInfoGuanliList;
import selrerix.com.cn.entity.FastObjectBase;

import com.alibaba.fastjson.JSON;

import app.api.ApiUrls;
import app.view.ConfirmDialog;
import app.util.StringUtils;
import app.util.HttpClient;
import app.util.CacheStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianpuGoodsShuxingModel {
	
	/**
	 * Spec groups, each holding its value list. getShuxing clears and refills this list, and later
	 * reads it back to turn value IDs into combination labels.
	 */
	public List<DianpuGoodsAddShuxingList> goodsList = new ArrayList<DianpuGoodsAddShuxingList>();
	/**
	 * Spec combinations with image, price, stock and a label. getShuxing rebuilds this list after
	 * goodsList, because the labels depend on goodsList.
	 */
	public List<DianpuGoodsInfoGuanliList> goodsZuheList = new ArrayList<DianpuGoodsInfoGuanliList>();
	
	/**
	 * Posts a new value for group shuxingID. On code 1 it reads data.spec_value_id, appends the
	 * new value to list[groupPosition], dismisses the dialog and reloads both lists. Any other
	 * code does nothing and shows no message.
	 */
	public void addShuxing(Context context,int spuID,int shuxingID,String shuxingName,ConfirmDialog confirm,final List<DianpuGoodsAddShuxingList> list , int groupPosition){
		Log.i("addShuxingGroup==", shuxingID+shuxingName);
		try{
			OkHttpClient client;
			client = HttpClient.buildClient();
			FormBody.Builder formBuilder = new FormBody.Builder();
			formBuilder.add("token", CacheStore.get(context, "token", ""));
			formBuilder.add("product_id", "" + spuID);
			formBuilder.add("spec_id", ""+shuxingID);
			formBuilder.add("spec_value", shuxingName);
			FormBody formBody = formBuilder.build();
			 
			okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
			builder.url(ApiUrls.ADD_SPEC_VALUE);
			builder.post(formBody);
			Request request = builder.build();
			Call call = client.newCall(request);
			Response response = call.execute();
			
			String data = response.body().string();
			Log.i("addShuxingGroup==", data);
			JSONObject jsonobject = new JSONObject(data);
			int code = jsonobject.getInt("code");
			if(code==1){
				String info2 = jsonobject.getString("data");
				JSONObject jsonObject2 = new JSONObject(info2);
				int spec_value_id = jsonObject2.getInt("spec_value_id");
				DianpuGoodsAddShuxingItemList shuxing = new DianpuGoodsAddShuxingItemList();
				shuxing.name = shuxingName;
				shuxing.id = spec_value_id;
				// An out-of-range groupPosition throws IndexOutOfBoundsException, which the
				// IOException and JSONException handlers below do not catch.
				list.get(groupPosition).list.add(shuxing);
				confirm.dismiss();
				// If list is goodsList itself, this reload clears it, so the local append above is
				// replaced by the server's copy.
				getShuxing(context,spuID);
			}
		}catch(IOException e){
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//删除规格项
	public void deleteShuxing(Context context,int spu_id,int shuxingID,final List<DianpuGoodsAddShuxingItemList> list , final int groupPosition){
		// Deletes one spec value by spec_value_id and shows the server's info either way. On code
		// 1 it removes the entry at groupPosition from the value list passed in.
		Log.i("addShuxingGroup==", spu_id+","+shuxingID);
		try{
			OkHttpClient client;
			client = HttpClient.buildClient();
			FormBody.Builder formBuilder = new FormBody.Builder();
			formBuilder.add("token", CacheStore.get(context, "token", ""));
			formBuilder.add("product_id", "" + spu_id);
			formBuilder.add("spec_value_id", ""+shuxingID);
			FormBody formBody = formBuilder.build();
			 
			okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
			builder.url(ApiUrls.DELETE_SPEC_VALUE);
			builder.post(formBody);
			Request request = builder.build();
			Call call = client.newCall(request);
			Response response = call.execute();
			
			String data = response.body().string();
			Log.i("addShuxingGroup==", data);
			JSONObject jsonobject = new JSONObject(data);
			int code = jsonobject.getInt("code");
			// A reply without info throws here, so it is handled like unreadable JSON: only a
			// stack trace, no toast, no removal.
			String message = jsonobject.getString("info");
			if(code==1){
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				
				// Removal is by index, not by ID, so groupPosition must be the position of
				// shuxingID in list.
				list.remove(groupPosition);
			}else{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}catch(IOException e){
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as deleteShuxing, but posts spec_id to the group endpoint and, on code 1, removes
	 * a whole group from the group list.
	 */
	public void deleteShuxingGroup(Context context,int spu_id,int shuxingID,final List<DianpuGoodsAddShuxingList> list , final int groupPosition){
		Log.i("addShuxingGroup==", spu_id+","+shuxingID);
		try{
			OkHttpClient client;
			client = HttpClient.buildClient();
			FormBody.Builder formBuilder = new FormBody.Builder();
			formBuilder.add("token", CacheStore.get(context, "token", ""));
			formBuilder.add("product_id", "" + spu_id);
			formBuilder.add("spec_id", ""+shuxingID);
			FormBody formBody = formBuilder.build();
			 
			okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
			builder.url(ApiUrls.DELETE_SPEC_GROUP);
			builder.post(formBody);
			Request request = builder.build();
			Call call = client.newCall(request);
			Response response = call.execute();
			
			String data = response.body().string();
			Log.i("addShuxingGroup==", data);
			JSONObject jsonobject = new JSONObject(data);
			int code = jsonobject.getInt("code");
			String message = jsonobject.getString("info");
			if(code==1){
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				
				list.remove(groupPosition);
			}else{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}catch(IOException e){
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the spec data with token and id in the query string. On code 1 it rebuilds goodsList
	 * and then goodsZuheList. Otherwise it toasts info.
	 */
	public void getShuxing(Context context,int spuID){
		
		try{
			
			// The logged URL masks the token. The real URL is built on the next line.
			Log.e("1", ApiUrls.SPEC_LIST+"?token=***&id="+spuID);
			OkHttpClient client;
			client = HttpClient.buildClient();
			okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
			builder.url(ApiUrls.SPEC_LIST+"?token="+CacheStore.get(context, "token", "")+"&id="+spuID);
			Request request = builder.build();
			Call call = client.newCall(request);
			Response response = call.execute();
			
			String data = response.body().string();
			Log.i("addShuxingGroup==", data);
			JSONObject jsonobject = new JSONObject(data);
			int code = jsonobject.getInt("code");
			String message = jsonobject.getString("info");
			Log.i("addShuxingGroup==", code+","+message);
			if(code==1){
				String data2 = jsonobject.getString("data");
				
				JSONObject jsonObject2 = new JSONObject(data2);
				//规格组部分
				String spec_attr = jsonObject2.getString("spec_attr");
				//规格组组合值
				String spec_list = jsonObject2.getString("spec_list");
				
				JSONArray jsonArray = new JSONArray(spec_attr);
				// The clear happens only after code 1 and after spec_attr parses. If a
				// JSONException is thrown partway through the loop, goodsList keeps only the
				// groups added before it.
				goodsList.clear();
				for(int i=0;i<jsonArray.length();i++){
					// Each array element is turned back into a string and parsed again as its own
					// object.
					JSONObject itemG = new JSONObject(""+jsonArray.get(i));
					DianpuGoodsAddShuxingList item = new DianpuGoodsAddShuxingList();
					item.id = itemG.getInt("group_id");
					item.name = itemG.getString("group_name");
					//规格值部分
					String spec_items = itemG.getString("spec_items");
					JSONArray shuxingItemArray = new JSONArray(spec_items);
					
					Log.i("shuxingItemArray==", "for循环"+shuxingItemArray);
					List<DianpuGoodsAddShuxingItemList> itemTest = new ArrayList<DianpuGoodsAddShuxingItemList>();
					
					for(int j=0;j<shuxingItemArray.length();j++){
						
						JSONObject itemA = new JSONObject(""+shuxingItemArray.get(j));
						DianpuGoodsAddShuxingItemList itemIn = new DianpuGoodsAddShuxingItemList();
						itemIn.id = itemA.getInt("item_id");
						itemIn.name = itemA.getString("spec_value");
						itemTest.add(itemIn);
					}
					Log.e("shuxing", "list"+itemTest.toString());
					item.list = itemTest;
					
					Log.e("shuxing_list", "list"+item.list.toString());
					goodsList.add(item);
					
					Log.e("goods_list", "list"+goodsList.toString());
					
				}
				Log.e("goodsList", "for "+goodsList.toString());
				 
				//规格组合值部分
				JSONArray shuxingZuheArray = new JSONArray(spec_list);
				// Cleared only after goodsList is complete, so the label lookup below sees every
				// group.
				goodsZuheList.clear();
				Log.e("shuxingZuheArray", "shuxingZuheArray:"+shuxingZuheArray);
				for(int i =0;i<shuxingZuheArray.length();i++){
					JSONObject zhuhe = new JSONObject(""+shuxingZuheArray.get(i));
					DianpuGoodsInfoGuanliList zuhe2 = new DianpuGoodsInfoGuanliList();
					zuhe2.id = zhuhe.getInt("product_spec_id");
					
					String spec_sku_id = zhuhe.getString("spec_sku_id");//规格值
					String form = zhuhe.getString("form");//库存，价格图片
					
					JSONObject formY = new JSONObject(form);
					zuhe2.imgUrl = formY.getString("picurl");
					zuhe2.jiage = formY.getString("spc_price");
					zuhe2.kucun = formY.getInt("stock");
					zuhe2.app_price = formY.getString("app_price");
					zuhe2.vip_price = formY.getString("vip_price");
					zuhe2.spec_sku_id = spec_sku_id;
					Log.e("addShuxingGroup==item", "skuId:"+spec_sku_id);
					// Example: spec_sku_id "12_15", where value 12 is "Red" and value 15 is "XL",
					// gives the label "Red;XL;". An ID with no match adds nothing. An empty
					// spec_sku_id leaves shuxing at its default. A non-numeric part makes parseInt
					// throw NumberFormatException, which neither catch clause handles.
					if(StringUtils.isNotEmpty(spec_sku_id)){
						String[] skuArray = spec_sku_id.split("_");
						String zhuhe3 = "";
						for(int j =0;j<skuArray.length;j++){
							for(int y=0;y<goodsList.size();y++){
								List<DianpuGoodsAddShuxingItemList> listItem1 = goodsList.get(y).list;
								for(int k =0;k<listItem1.size();k++){
									if(Integer.parseInt(skuArray[j])==listItem1.get(k).id){
										zhuhe3 += listItem1.get(k).name+";";
									}
								}
							}
							
							Log.e("addShuxingGroup==item", "for循环skuArray"+skuArray[j]);
						}
						
						zuhe2.shuxing=zhuhe3;
					}
					goodsZuheList.add(zuhe2);
				}
				Log.e("addShuxingGroup==item", "for循环组合list"+goodsZuheList);
			}else{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}catch(IOException e){
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asynchronous version of getShuxing that parses the reply with fastjson into FastObjectBase.
	 * Only a code other than 1 has a visible effect: its info is shown as a toast. The public
	 * lists are not touched.
	 */
	public void getShuxing2(final Activity activity,int spuID) {
		HttpClient.get(ApiUrls.SPEC_LIST
				+ "?token="
				+ CacheStore.get(activity,
						"token", "") + "&id=" + spuID,
				new Callback() {

					@Override
					public void onFailure(Call call, IOException e) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(Call call, final Response response)
							throws IOException {
						if (response.isSuccessful()) {
							String result = response.body().string();
							try {
								FastObjectBase base = JSON.parseObject(result, FastObjectBase.class);
								int code = base.getCode();
								final String message = base.getInfo();
								base.getData();
								if (code != 1) {
									// The toast goes through runOnUiThread so it is shown on the
									// main thread whichever thread runs the callback.
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(
													activity,
													message,
													Toast.LENGTH_SHORT).show();

										}
									});

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// A non-2xx body is closed without being read. On the success path,
							// string() consumes and closes it.
							response.body().close();
						}
					}
				});
	}
	
	/**
	 * Saves one combination's image, prices and stock. On code 1 it dismisses the dialog. Both
	 * outcomes toast the server's info.
	 */
	public void saveShuxing(Context context,int spu_id,String spec,String imgUrl,String price,String app_price,String vip_price,int kuCun,ConfirmDialog confirm){
		Log.i("saveshuxing==", spu_id+","+spec);
		try{
			OkHttpClient client;
			client = HttpClient.buildClient();
			FormBody.Builder formBuilder = new FormBody.Builder();
			formBuilder.add("token", CacheStore.get(context, "token", ""));
			formBuilder.add("product_id", "" + spu_id);
			formBuilder.add("spec_sku_id", spec);
			formBuilder.add("picurl", imgUrl);
			// Sent as price, although getShuxing reads this value back from spc_price.
			formBuilder.add("price", price);
			formBuilder.add("app_price", app_price);
			formBuilder.add("vip_price", vip_price);
			formBuilder.add("stock", ""+kuCun);
			FormBody formBody = formBuilder.build();
			 
			okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
			builder.url(ApiUrls.SAVE_SPEC);
			builder.post(formBody);
			Request request = builder.build();
			Call call = client.newCall(request);
			Response response = call.execute();
			
			String data = response.body().string();
			Log.i("addShuxingGroup==", data);
			JSONObject jsonobject = new JSONObject(data);
			int code = jsonobject.getInt("code");
			String message = jsonobject.getString("info");
			if(code==1){
				confirm.dismiss();
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				
			}else{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}catch(IOException e){
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
