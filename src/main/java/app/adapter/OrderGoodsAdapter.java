/*
 * Lists the goods of one order in a ListView, one OrderGoodsEntity per row. getView inflates
 * order_goods_item once per recycled view and caches its picture, title, price and count views in
 * a GoodsHolder stored as the view tag. On each call it rebinds all four from the entity at that
 * position. Images load through Glide from baseUrl joined with the entity's picurl.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiUrls;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.OrderGoodsEntity;

import com.bumptech.glide.Glide;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    public Activity activity;
    public LayoutInflater inflater;
    public List<OrderGoodsEntity> goodsList;
    /**
     * The inflater is taken from the activity, which is also the Glide context for row images.
     */
    public OrderGoodsAdapter(Activity activity, List<OrderGoodsEntity> sections, int type) {
        this.inflater = LayoutInflater.from(activity);
        this.goodsList = sections;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsAdapter.GoodsHolder holder = null;
        if(convertView == null){
            holder = new OrderGoodsAdapter.GoodsHolder();
            convertView = inflater.inflate(R.layout.order_goods_item, null);
            holder.ivPicture = (ImageView)convertView.findViewById(R.id.iv_order_goods_picture);
            holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_goods_title);
            holder.tvPrice = (TextView)convertView.findViewById(R.id.tv_goods_price);
            holder.tvCount = (TextView)convertView.findViewById(R.id.tv_goods_count);
            convertView.setTag(holder);
        }else{
            holder = (OrderGoodsAdapter.GoodsHolder)convertView.getTag();
        }
        // Every field is set on each call, so a reused row never keeps a previous item's values;
        // the count shows as "x" plus product_num, for example "x3".
        Glide.with(activity).load(ApiUrls.baseUrl+goodsList.get(position).getPicurl()).into(holder.ivPicture);
        holder.tvPrice.setText("￥"+goodsList.get(position).getPrice());
        holder.tvTitle.setText(goodsList.get(position).getTitle());
        holder.tvCount.setText("x"+goodsList.get(position).getProduct_num());

        return convertView;
    }

    public final class GoodsHolder{
        public ImageView ivPicture;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvCount;
    }
}
