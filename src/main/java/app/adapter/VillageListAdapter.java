/*
 * Shows villages as rows with a name, an address and a picture, reusing each row's views through a
 * VillageViewHolder stored in the view tag. Name and address come from the NfcpCunVpList at the
 * row's position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.NfcpCunVpList;

import java.util.List;

/**
 * 乡村列表
 *
 */
public class VillageListAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public List<NfcpCunVpList> villages;
	/**
	 * Used both to inflate rows and to start Glide loads.
	 */
	public Context context;

	public VillageListAdapter(Context context, List<NfcpCunVpList> villages) {
		this.inflater = LayoutInflater.from(context);
		this.villages = villages;
		this.context = context;
	}

	@Override
	public int getCount() {
		return villages.size();
	}

	@Override
	public Object getItem(int position) {
		return villages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public final class VillageViewHolder {
    	public TextView nameText;
    	public TextView addressText;
    	public ImageView picture;
     }
	@Override
	public View getView(final int position, View convertView, ViewGroup partent) {
		VillageViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder attached.
		if(convertView == null) {
			holder = new VillageViewHolder();
			convertView = inflater.inflate(R.layout.village_list_item, null);
			
			holder.nameText = (TextView)convertView.findViewById(R.id.village_name);
			holder.addressText = (TextView)convertView.findViewById(R.id.village_address);
			holder.picture = (ImageView)convertView.findViewById(R.id.village_pic);
			
			ImageView callButton = (ImageView)convertView.findViewById(R.id.village_call);
			ImageView locationButton = (ImageView)convertView.findViewById(R.id.village_location);
			
			convertView.setTag(holder);
		} else {
			holder = (VillageViewHolder)convertView.getTag();
		}
		
			// Values are set on every bind, not only on first inflate, because a recycled view
			// still shows the previous row.
			holder.nameText.setText(villages.get(position).name);
			holder.addressText.setText(villages.get(position).address);
			// Every row loads the same fixed remote image; nothing from the village entry feeds
			// the picture.
			com.bumptech.glide.Glide.with(context).load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1597387166411&di=a9f494c552c310560586e6b54b6c8cfe&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fgd%2Ftransform%2F20170803%2FBrmM-fyitapv7321172.jpg").into(holder.picture);
			
		return convertView;
	}

}
