/*
 * Shows a list of image address strings as banner pages. onCreateHolder inflates banner_list_item
 * into a BannerHolder, and onBindView passes each string to loadImage, which loads it into the
 * holder's ImageView through Glide. The same list is given to the banner base class and kept in
 * imageUrls.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiUrls;

import selrerix.com.cn.R;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<String, RecyclerView.ViewHolder> {
    public Context context;
    public List<String> imageUrls = new ArrayList<>();
    public ImageBannerAdapter(Context context,  List<String> imageUrls) {
        super(imageUrls);
        this.context=context;
        this.imageUrls = imageUrls;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, String data, int position, int size) {
        loadImage(holder, data, position, size);
    }
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_list_item, parent, false);
        return  new BannerHolder(view);
    }

    /**
     * A fixed view type of 2 means every page uses the single BannerHolder layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 2;
    }
    /**
     * The logged value has baseUrl prefixed, but Glide receives data exactly as given, so each
     * string must already be a loadable address.
     */
    public final void loadImage(RecyclerView.ViewHolder holder, String data, int position, int size) {
        Log.e("url", ApiUrls.baseUrl+data );
        ImageView imageView = ((BannerHolder)holder).ivBanner;
        Glide.with(context).load(data).into(imageView);
    }
    public  class BannerHolder extends RecyclerView.ViewHolder{
        public ImageView ivBanner;
        public BannerHolder(View itemView) {
            super(itemView);
            ivBanner = (ImageView) itemView.findViewById(R.id.iv_banner);
        }
    }

}
