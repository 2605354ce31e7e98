/*
 * Lists attribute groups, each row showing the group name, add and delete buttons and a nested
 * ShuxingAdapter list of that group's attributes. One add-attribute dialog is built in the
 * constructor and reused: a row's add button records selectedGroupId and selectedPosition and then
 * shows it, and the confirm button reads those fields to call DianpuGoodsShuxingModel.addShuxing.
 * The fields must therefore be set before the dialog opens, which the add handler does in that
 * order.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.view.ConfirmDialog;
import app.util.ListViewUtils;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingItemList;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingList;
import selrerix.com.cn.model.DianpuGoodsShuxingModel;

import java.util.List;

/**
 * 属性组列表
 * 
 */
public class ShuxingGroupAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public List<DianpuGoodsAddShuxingList> groups;
	public Activity activity;
	public List<DianpuGoodsAddShuxingItemList> items;
	/**
	 * selectedGroupId and selectedPosition carry the tapped row from the add handler to the
	 * dialog's confirm handler.
	 */
	public int shopId, selectedGroupId, selectedPosition;
	/**
	 * Overwritten on every bind, so it holds whichever row's nested adapter was created last.
	 */
	public ShuxingAdapter shuxingAdapter;
	public ConfirmDialog dialog;
	public View dialogView;

	public ShuxingGroupAdapter(Activity activity, List<DianpuGoodsAddShuxingList> groups, List<DianpuGoodsAddShuxingItemList> items, int shopId) {
		this.inflater = LayoutInflater.from(activity);
		this.groups = groups;
		this.activity=activity;
		this.items = items;
		this.shopId = shopId;
		// Inflated once, before initDialog wires its buttons; every add reuses this view.
		dialogView = inflater.inflate(R.layout.add_shuxing_dialog,null);
		initDialog(dialogView);
	}

	public final void initDialog(View view){
		dialog = new ConfirmDialog(activity, 0, 0, view, R.style.dialog);
		// The back key does not close the dialog; the cancel button dismisses it.
		dialog.setCancelable(false);
		EditText nameEdit = view.findViewById(R.id.shuxingNameEdit);
		TextView confirmBtn = view.findViewById(R.id.customer_confirm_ok);
		TextView cancelBtn = view.findViewById(R.id.customer_confirm_cancel);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name typed last stays in the field the next time the dialog opens, since
				// nothing here clears it.
				String shuxingName = nameEdit.getText().toString();
				// An empty name shows a toast and keeps the dialog open without sending any
				// request.
				if(StringUtils.isEmpty(shuxingName)){
					Toast.makeText(activity, "属性名不能为空", Toast.LENGTH_SHORT).show();
				}else{
					DianpuGoodsShuxingModel addshuxingModel = new DianpuGoodsShuxingModel();
					// The dialog, the groups list and the selected position are handed to the
					// model together with the group id and name.
					addshuxingModel.addShuxing(activity, shopId, selectedGroupId, shuxingName, dialog, groups, selectedPosition);
					notifyDataSetChanged();
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public int getCount() {
		Log.i("xxxxxxxxxxxx=","list.size():"+groups.size());
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public final class ShuxingGroupViewHolder {
    	public TextView nameText;
    	public ImageView addButton, deleteButton;
    	public XListView shuxingList;
     }
	@Override
	public View getView(final int position, View convertView, ViewGroup partent) {
		ShuxingGroupViewHolder holder = null;
		if(convertView == null) {
			holder = new ShuxingGroupViewHolder();
			convertView = inflater.inflate(R.layout.add_shuxing_group_xml_item, null);
			
			holder.nameText = convertView.findViewById(R.id.addShuxingGroup_aName);
			holder.addButton = convertView.findViewById(R.id.shuxingAdd);
			holder.deleteButton = convertView.findViewById(R.id.shuxingGroupDelete);
			holder.shuxingList = convertView.findViewById(R.id.addShuxingGroup_shuxingList);
			
			convertView.setTag(holder);
		} else {
			holder = (ShuxingGroupViewHolder)convertView.getTag();
		}
		
			holder.nameText.setText(groups.get(position).name);
			holder.addButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Log.i("addShuxingGroup","属性新增");
					Log.i("addShuxingGroup","属性组id："+groups.get(position).id);
					selectedGroupId=groups.get(position).id;
					selectedPosition=position;
					dialog.show();
				}
			});
			holder.deleteButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Log.i("addShuxingGroup","属性组删除");
					// Delete uses this row's own position rather than selectedPosition, and
					// overwrites selectedGroupId along the way.
					selectedGroupId=groups.get(position).id;
					DianpuGoodsShuxingModel deleteshuxinggroupModel = new DianpuGoodsShuxingModel();
					deleteshuxinggroupModel.deleteShuxingGroup(activity, shopId, selectedGroupId, groups, position);
					notifyDataSetChanged();
				}
			});
			// A fresh nested adapter wraps this group's list on each bind, so the inner rows match
			// the group now shown.
			shuxingAdapter = new ShuxingAdapter(activity, groups.get(position).list, shopId);
			Log.i("addShuxingGroup",""+shuxingAdapter);
			holder.shuxingList.setPullLoadEnable(false);
			holder.shuxingList.setPullRefreshEnable(false);
			holder.shuxingList.setAdapter(shuxingAdapter);
			// Called after setAdapter so it works from this group's rows.
			ListViewUtils.setListViewHeight(holder.shuxingList);
			Log.i("xxxxxxxxxxxx2",""+holder.shuxingList);
			holder.shuxingList.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
				}});
		
		return convertView;
	}
}
