/*
 * Lists a shop's goods as item_mysp rows showing name, formatted price, description and image.
 * Each row also gets two actions. The attribute button starts DianpuGoodsAddShuxingActivity with
 * the goods id in the "id" extra. The delete button passes the row position to the shared
 * ConfirmDialog and shows it, so what follows the confirmation is up to the dialog the caller
 * supplied. getView reuses rows through a ViewHolder kept in the tag, and it rebinds both click
 * listeners on every call so that they capture the position now shown.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.DianpuGoodsAddShuxingActivity;
import selrerix.com.cn.entity.DianpuGoodsGuanliList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.api.ApiUrls;
import app.view.ConfirmDialog;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsManageAdapter extends BaseAdapter {
    public List<DianpuGoodsGuanliList> goodsList;
    public LayoutInflater inflater;
    public Activity activity;
    public ConfirmDialog dialog;

    public GoodsManageAdapter(Activity act, List<DianpuGoodsGuanliList> data, ConfirmDialog dlg){
        this.inflater=LayoutInflater.from(act);
        this.goodsList = data;
        this.activity = act;
        this.dialog = dlg;
    }

    @Override
    public int getCount() {
        // The shared list is read directly, so a null list fails here and edits to it appear after
        // notifyDataSetChanged.
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated and its six child views are cached only when none is recycled.
        // Later calls read the cached holder from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mysp, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_mysp_name);
            holder.price = (TextView) convertView.findViewById(R.id.item_mysp_price);
            holder.description = (TextView) convertView.findViewById(R.id.item_mysp_description);
            holder.image = (ImageView) convertView.findViewById(R.id.item_mysp_img) ;
            holder.attrButton = (TextView) convertView.findViewById(R.id.item_mysp_shuxing);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.item_mysp_del);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(goodsList.get(position).name);
        // The pattern keeps exactly two decimals and at least one integer digit. For example,
        // jiage 5 becomes "5.00" and 0.5 becomes "0.50", and the yuan sign is then put in front.
        DecimalFormat df = new DecimalFormat("######0.00");
        holder.price.setText("￥" + df.format(goodsList.get(position).jiage));
        holder.description.setText(goodsList.get(position).miaoshu);
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(R.drawable.pictures_no)
                .placeholder(R.drawable.pictures_no);
        // The pictures_no drawable shows while loading and when loading fails, and the image comes
        // from ApiUrls.BASE_URL joined with imgUrl.
        Glide.with(activity).load(ApiUrls.BASE_URL+goodsList.get(position).imgUrl).apply(options).into(holder.image);

        // Setting new listeners replaces the ones left on a recycled row, so each click acts on
        // the position bound in this call.
        holder.attrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DianpuGoodsAddShuxingActivity.class);
                Bundle bundle = new Bundle();
                // The id is read from goodsList when the button is clicked, using the position
                // captured when the row was bound.
                bundle.putInt("id", goodsList.get(position).id);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position reaches the dialog, which must map it back to this list. The
                // list should therefore keep its order while the dialog is open.
                dialog.setPosition(position);
                dialog.show();
            }
        });

        return convertView;
    }
    /**
     * Holds the six child views found when the row was inflated, so binding never searches the row
     * again.
     */
    public final class ViewHolder{
        public ImageView image;
        public TextView name;
        public TextView price;
        public TextView description;
        public TextView attrButton;
        public TextView deleteButton;
    }
}
