/*
 * Binds a list of SpGuanggaoList entries to list rows. Each row shows the entry's name and content
 * as text, and an image that Glide loads from ApiUrls.BASE_URL joined with the entry's imgUrl.
 * getView inflates item_huodong only when no recycled row is offered, and keeps the looked-up
 * child views in a ViewHolder stored as the row's tag. The adapter holds the caller's list
 * reference, so edits to that list appear after notifyDataSetChanged.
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
import selrerix.com.cn.entity.SpGuanggaoList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.api.ApiUrls;

import java.util.List;

public class AdListAdapter extends BaseAdapter {
    public List<SpGuanggaoList> adList;
    public LayoutInflater inflater;
    public Context context;

    public AdListAdapter(Context context, List<SpGuanggaoList> data){
        this.inflater=LayoutInflater.from(context);
        this.adList = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes straight from the shared list, so a null list passed to the constructor
        // fails here.
        return adList.size();
    }

    @Override
    public Object getItem(int position) {
        return adList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means there is no row to reuse, so a new row is inflated and its
        // children are cached in the tag. Otherwise the cached holder is read back, which skips
        // findViewById on scrolling.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_huodong, null);
            holder.titleView= (TextView) convertView.findViewById(R.id.ad_title);
            holder.contentView=(TextView) convertView.findViewById(R.id.ad_content);
            holder.imageView=(ImageView) convertView.findViewById(R.id.ad_img);
            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(adList.get(position).name);
        holder.contentView.setText(adList.get(position).content);
        // Every row gets the same options: disk caching of all variants, high priority, and
        // pictures_no shown both while loading and on failure.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(R.drawable.pictures_no)
                .placeholder(R.drawable.pictures_no);
        // Loading into the holder's ImageView replaces any earlier request on that recycled view,
        // so the image of the row's previous item does not linger.
        Glide.with(context).load(ApiUrls.BASE_URL+adList.get(position).imgUrl).apply(options).into(holder.imageView);
        return convertView;
    }

    public final class ViewHolder{
        public TextView titleView;
        public TextView contentView;
        public ImageView imageView;
    }
}
