/*
 * Feeds a carousel from a list of IndexGuanggaoList records. The banner library calls
 * onCreateHolder to inflate banner_list_item into an AdBannerHolder, then calls onBindView, which
 * hands off to loadAdImage to put one record's image into that holder's ImageView through Glide.
 * The list passed in is given to the banner base class and is also kept in adList.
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
import selrerix.com.cn.entity.IndexGuanggaoList;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdBannerAdapter extends BannerAdapter<IndexGuanggaoList, RecyclerView.ViewHolder> {
    public Context context;
    public List<IndexGuanggaoList> adList = new ArrayList<>();
    public AdBannerAdapter(Context context,  List<IndexGuanggaoList> adList) {
        super(adList);
        this.context=context;
        this.adList = adList;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, IndexGuanggaoList data, int position, int size) {
        loadAdImage(holder, data, position, size);
    }
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_list_item, parent, false);
        return  new AdBannerHolder(view);
    }

    /**
     * Every position reports view type 2, so all pages share the one holder kind built in
     * onCreateHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 2;
    }
    /**
     * The holder cast assumes it came from onCreateHolder. Only a null picurl falls back to
     * imgUrl, so an empty picurl is still used: with picurl null and imgUrl "a.png", the request
     * is baseUrl followed by "a.png".
     */
    public final void loadAdImage(RecyclerView.ViewHolder holder, IndexGuanggaoList data, int position, int size) {
        ImageView imageView = ((AdBannerHolder)holder).ivBanner;
        // format 为 2 时显示默认图，否则优先用 picurl，为空时退回 imgUrl
        Glide.with(context).load(data.format == 2 ? R.drawable.default_image : ApiUrls.baseUrl+(data.picurl == null ? data.imgUrl : data.picurl)).into(imageView);
    }
    public  class AdBannerHolder extends RecyclerView.ViewHolder{
        public ImageView ivBanner;
        public AdBannerHolder(View itemView) {
            super(itemView);
            ivBanner = (ImageView) itemView.findViewById(R.id.iv_banner);
        }
    }

}
