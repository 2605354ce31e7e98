/*
 * Feeds an AdapterView from a list of JiedaoVpList shop entries, inflating item_dianpu once per
 * recycled row and caching its child views in a ViewHolder tag. getView fills name and address,
 * toggles the status layout, and loads the shop image from ApiUrls.BASE_URL plus imgUrl through
 * Glide.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.JiedaoVpList;

import app.api.ApiUrls;

import com.bumptech.glide.Glide;

import java.util.List;

public class ShopListAdapter extends BaseAdapter
{
    public LayoutInflater inflater;// 动态布局映射
    public Context context;
    public List<JiedaoVpList> items;// 商家信息集合

    public ShopListAdapter(Context context, List<JiedaoVpList> items) {
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so changes to it show after
        // notifyDataSetChanged, and getCount reads its current size.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_dianpu, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_shop_image);
            ImageView yunfeiView = (ImageView) convertView.findViewById(R.id.tv_yunfei);
            ImageView huiyuanView = (ImageView) convertView.findViewById(R.id.tv_huiyuan);
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.ll_menshou);

            // The tag carries the holder so a recycled convertView skips the findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.nameView.setText(items.get(position).name);
        holder.addressView.setText(items.get(position).address);

        // Both branches set visibility because a recycled row may still show the previous item's
        // status; only status 2 shows it.
        if (2==items.get(position).status){
            holder.statusLayout.setVisibility(View.VISIBLE);
        }else{
            holder.statusLayout.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(ApiUrls.BASE_URL + items.get(position).imgUrl)
                .into(holder.imageView);
        return convertView;
    }

    public final class ViewHolder
    {
        public TextView nameView;
        public TextView addressView;
        public ImageView imageView;
        public LinearLayout statusLayout;
    }

}
