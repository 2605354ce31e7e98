/*
 * Shows a list of shops, each with a name, a street-plus-address line, a picture and call and
 * location buttons. The constructor reads cached street JSON into the streets list before any row
 * binds, and getView searches that list to turn each shop's streetId into a street name. The call
 * button dials the shop's phone directly when CALL_PHONE is granted, and otherwise explains and
 * then requests that permission.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.ApiUrls;
import app.dialog.ConfirmDialog;
import app.util.RegionDataCache;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.JiedaoFl;
import selrerix.com.cn.entity.JiedaoVpList;

import com.bumptech.glide.Priority;

import com.bumptech.glide.request.BaseRequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺列表
 * 
 */
public class ShopListAdapter2 extends BaseAdapter{
	public LayoutInflater inflater = null;
	public List<JiedaoVpList> shops;
	public Activity activity;
	/**
	 * Parsed streets in JSON order; nothing clears it, so a second parse appends duplicates and
	 * lookups return the first match.
	 */
	public ArrayList<JiedaoFl> streets = new ArrayList<JiedaoFl>();

	public ShopListAdapter2(Activity activity, List<JiedaoVpList> shops) {
		this.inflater = LayoutInflater.from(activity);
		this.shops = shops;
		this.activity=activity;
		loadStreets();
	}

	/**
	 * Expects an object with a jiedao array of id and name entries; empty data leaves the list
	 * unchanged. Entries without a name are skipped, but a named entry without a numeric id
	 * throws, ending the loop while keeping entries already added: for
	 * {"jiedao":[{"id":3,"name":"A"},{"name":"B"},{"id":5,"name":"C"}]} only street 3 is stored.
	 */
	public final void parseStreets(String data) {

		if (!TextUtils.isEmpty((CharSequence)data)) {
			try {
				JSONArray streetArray = (JSONArray) new JSONObject((String)data).getJSONArray("jiedao");
				for (int i = 0; i < streetArray.length(); i++) {
					JSONObject streetObj = streetArray.getJSONObject(i);
					if(!streetObj.has("name"))continue;
					String name = streetObj.getString("name");
					int id = streetObj.getInt("id");
					JiedaoFl jiedaoFl = new JiedaoFl();
					jiedaoFl.id=id;
					jiedaoFl.name=name;
					streets.add(jiedaoFl);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Linear scan by id; an unknown id returns an empty string, so the address line starts with a
	 * bare dash, such as "-No. 8 Road".
	 */
	public final String getStreetName(int street_id){
		String name="";
		Log.e("street_id",""+street_id);
		for (int i = 0; i < streets.size(); i++) {
			JiedaoFl jiedaoFl=streets.get(i);
			if(jiedaoFl.id==street_id){
				name=jiedaoFl.name;
				break;
			}
		}
		return name;
	}
	public final void loadStreets() {
		parseStreets(RegionDataCache.getInstance().getJiedaoData(activity));
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    public final class ShopViewHolder {
    	public TextView nameText;
    	public TextView addressText;
    	public ImageView picture, locationButton, callButton;
    	public LinearLayout bottomLayout;
     }
	@Override
	public View getView(final int position, View convertView, ViewGroup partent) {
		ShopViewHolder holder = null;
		if(convertView == null) {
			holder = new ShopViewHolder();
			convertView = inflater.inflate(R.layout.shop_lv_item2, null);
			
			holder.nameText = (TextView)convertView.findViewById(R.id.lv_item_name);
			holder.addressText = (TextView)convertView.findViewById(R.id.lv_item_address);
			holder.picture = (ImageView)convertView.findViewById(R.id.lv_item_dianpu);
			holder.locationButton = (ImageView)convertView.findViewById(R.id.lv_item_location);
			holder.callButton = (ImageView)convertView.findViewById(R.id.lv_item_call);
			holder.bottomLayout = (LinearLayout)convertView.findViewById(R.id.lv_item_luxian);
			
			// Keeping the holder in the view's tag lets recycled rows skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder)convertView.getTag();
		}
		
			holder.nameText.setText(shops.get(position).name);
		Log.e("(String)list.",shops.get(position).toString());
			holder.addressText.setText(getStreetName(shops.get(position).streetId)+"-"+shops.get(position).address);

			if(2 == shops.get(position).status) {
				holder.bottomLayout.setVisibility(View.GONE);
			} else {
				holder.bottomLayout.setVisibility(View.GONE);
			}
			
			BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();
			requestOptions.skipMemoryCache(false);
			requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
			requestOptions.priority(Priority.HIGH);
			requestOptions.error(R.mipmap.placeholder);
			requestOptions.placeholder(R.mipmap.placeholder);
			// The URL is built even when imgUrl is empty; a failed load falls back to the
			// placeholder through the error option.
			com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(activity).load(ApiUrls.BASE_URL + shops.get(position).imgUrl);
			requestBuilder.thumbnail(0.1f);
			requestBuilder.apply(requestOptions).into(holder.picture);
			// Listeners are set again on every bind because the view is recycled; the captured
			// position ties them to the row now shown.
			holder.callButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_CALL dials without a further prompt, so it is sent only when
					// CALL_PHONE is already granted.
					if(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)){
						if(StringUtils.isNotEmpty(shops.get(position).phone)) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:" + shops.get(position).phone));
							activity.startActivity(intent);
						} else {
							Toast.makeText(activity, "商家未上传手机号！", Toast.LENGTH_SHORT).show();
						}
					}else {
						// The system request, with request code 7, is made only after the user
						// confirms the dialog; its result goes to the activity, and the call is
						// not retried here, so the user taps again.
						ConfirmDialog.show(activity, "示例商城正在申请拨打电话权限，用于拨打店铺联系电话", new ConfirmDialog.ClickCallback() {
							@Override
							public void click() {
								ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 7);
							}
						});
					}
				}
			});
			
			holder.locationButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Either coordinate missing gives a toast; with both present the coordinates
					// are only logged.
					if(StringUtils.isEmpty(shops.get(position).jingdu)||StringUtils.isEmpty(shops.get(position).weidu)){
						Toast.makeText(activity, "商家尚未上传定位", Toast.LENGTH_SHORT).show();
					} else {
						Log.i("dianpuinfo==",shops.get(position).jingdu+","+shops.get(position).weidu);
					}
				}
			});
			
			
		return convertView;
	}

}
