/*
 * Lists the attributes of one attribute group, each with a name, an edit button and a delete
 * button. Deleting hands the shared items list and the row position to
 * DianpuGoodsShuxingModel.deleteShuxing for shopId, then asks the list to redraw; the edit button
 * only logs the attribute id.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingItemList;
import selrerix.com.cn.model.DianpuGoodsShuxingModel;

import java.util.List;

/**
 * 属性列表
 * 
 */
public class ShuxingAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public List<DianpuGoodsAddShuxingItemList> items;
	public Activity activity;
	/**
	 * Shop id sent with every delete request.
	 */
	public int shopId;

	/**
	 * items is held by reference, so changes the model makes to it show up on the next redraw.
	 */
	public ShuxingAdapter(Activity activity, List<DianpuGoodsAddShuxingItemList> items, int shopId) {
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.activity=activity;
		this.shopId = shopId;
	}

	@Override
	public int getCount() {
		Log.i("xxxxxxxxxxxx=","list.size()==item:"+items.size());
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		Log.i("xxxxxxxxxxxx=1",""+items.get(position));
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public final class ShuxingViewHolder {
    	public TextView nameText;
    	public ImageView editButton, deleteButton;
     }
	@Override
	public View getView(final int position, View convertView, ViewGroup partent) {
		ShuxingViewHolder holder = null;
		if(convertView == null) {
			holder = new ShuxingViewHolder();
			convertView = inflater.inflate(R.layout.add_shuxing_xml_item, null);
			
			holder.nameText = convertView.findViewById(R.id.addShuxingName);
			holder.editButton = convertView.findViewById(R.id.shuxingEdit);
			holder.deleteButton = convertView.findViewById(R.id.shuxingDelete);
			
			// Caching the holder in the tag lets recycled rows skip view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ShuxingViewHolder)convertView.getTag();
		}
		
			holder.nameText.setText(items.get(position).name);
			// Set on each bind so a recycled row acts on the position it now shows.
			holder.editButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Log.i("xxxxxxxxxxxx2","属性修改");
					Log.i("xxxxxxxxxxxx2","属性id："+items.get(position).id);
				}
			});
			holder.deleteButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Log.i("xxxxxxxxxxxx2","属性删除");
					DianpuGoodsShuxingModel getshuxingModel=new DianpuGoodsShuxingModel();
					// The model receives the list and position itself; notifyDataSetChanged right
					// after redraws with the list as it stands when deleteShuxing returns.
					getshuxingModel.deleteShuxing(activity, shopId,items.get(position).id, items, position);
					notifyDataSetChanged();
				}
			});
		Log.i("xxxxxxxxxxxx=2",""+convertView);
		return convertView;
	}

}
