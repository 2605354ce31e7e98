/*
 * RecyclerView adapter that shows one thumbnail per ordered good. Each holder finds its ImageView
 * once. Binding loads ApiUrls.baseUrl plus the good's picurl into that view with Glide. The item
 * count follows the list passed in.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiUrls;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.OrderGoodsEntity;

import com.bumptech.glide.Glide;

import java.util.List;

public class OrderImageAdapter extends RecyclerView.Adapter<OrderImageAdapter.ImageViewHolder> {

    public List<OrderGoodsEntity> orders;
    public Context context;

    public OrderImageAdapter(List<OrderGoodsEntity> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Glide's into replaces any request still attached to this recycled ImageView, so a reused
        // holder ends up with this position's picture.
        Glide.with(context).load(ApiUrls.baseUrl+orders.get(position).getPicurl()).into(holder.imageView);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so its layout params apply, and false is passed because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.order_goods_image_item,parent,false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.thumbnail);
        }
    }
}
