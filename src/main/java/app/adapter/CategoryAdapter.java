/*
 * Backs a ListView of shop goods categories, one row per entry, showing the category name and a
 * delete icon. Tapping the icon calls showDeleteDialog on the hosting activity with the row
 * position. So the Activity passed in must be a MyShopGoodsClassificationActivity, or the cast
 * fails with ClassCastException on click. The list is kept by reference, so the owner's edits
 * appear after notifyDataSetChanged.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.MyShopGoodsClassificationActivity;
import selrerix.com.cn.entity.DianpuGuanliDianpuFlList;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	public List<DianpuGuanliDianpuFlList> categories;
	public LayoutInflater inflater;
    public Activity activity;

	public CategoryAdapter(Activity context, List<DianpuGuanliDianpuFlList> c) {
		this.inflater = LayoutInflater.from(context);
		this.categories = c;
		this.activity = context;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int pos) {
		return categories.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		// Rows are inflated and their child views looked up only once, then reused through the tag
		// when ListView recycles a row view.
		if (convertView == null) {
			holder = new CategoryViewHolder();
			convertView = inflater.inflate(R.layout.shop_category_item, null);
			holder.nameText = convertView.findViewById(R.id.name);
			holder.deleteButton = convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		holder.nameText.setText(categories.get(position).name);
		// The listener is set again on every bind, so a recycled row deletes the position it now
		// shows, not the one it was first created for.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyShopGoodsClassificationActivity)activity).showDeleteDialog(position);
			}
		});
		return convertView;
	}

    public final class CategoryViewHolder {
        public TextView nameText;
        public ImageView deleteButton;
    }

}
