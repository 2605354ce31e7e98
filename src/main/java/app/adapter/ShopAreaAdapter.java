/*
 * Binds ShopAreaListBean entries into grid cells with load-more support: each cell is a third of
 * the content width wide and of fixed height, with a square picture on top followed by the shop
 * name and address. Non-empty thumbnails are loaded by Glide from ApiUrls.BASE_URL plus the thumb
 * path. Taps on the cell layout are reported as child clicks to the listener the owner registers.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import selrerix.com.cn.MyApplication;
import selrerix.com.cn.R;
import selrerix.com.cn.entity.ShopAreaListBean;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.api.ApiUrls;
import app.util.DensityUtil;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ShopAreaAdapter extends BaseQuickAdapter<ShopAreaListBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    public ShopAreaAdapter() {
        super(R.layout.item_shopmap_area);
        addChildClickViewIds(R.id.item_layout);
    }
    @Override
    public void convert(BaseViewHolder helper, ShopAreaListBean item) {
        LinearLayout layout=helper.findView(R.id.item_layout);
        int gapList= DensityUtil.dip2px(getContext(),10);
        // With a content width of 1080 and a gap of 30 the cell is (1080-30)/3 = 350 wide; its
        // height is the pixel value for 142 while the picture inside is 350 square.
        int hListw=(MyApplication.contentWidth-gapList)/3 ;

        LinearLayout.LayoutParams areaListParams=new LinearLayout.LayoutParams(hListw, DensityUtil.dip2px(getContext(),142));
        areaListParams.setMargins(0,DensityUtil.dip2px(getContext(),5),0,0);
        // New layout params are set on every bind, so a recycled cell always takes the current
        // size.
        layout.setLayoutParams(areaListParams);

        ImageView layoutImg=helper.findView(R.id.shop_item_img);
        layoutImg.setLayoutParams(new LinearLayout.LayoutParams(hListw, hListw));

        helper.setText(R.id.shop_name,item.getName());
        helper.setText(R.id.shop_address,item.getAddress());
        // With an empty thumb any earlier load is cleared and the default drawable set; no new
        // load starts. This also replaces any picture a recycled row was still showing.
        if(StringUtils.isNotEmpty(item.getThumb())){
            // Memory cache stays on, the disk cache keeps all versions, the request runs at high
            // priority and the default drawable shows while loading and after a failure.
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(false);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options. placeholder(R.drawable.img_default);
            options. error(R.drawable.img_default);
            com.bumptech.glide.RequestBuilder<Drawable> apply = com.bumptech.glide.Glide.with(getContext())
                    .load(ApiUrls.BASE_URL+item.getThumb()).apply(options);
            apply.into(layoutImg);
        }else{
            com.bumptech.glide.Glide.with(getContext()).clear(layoutImg);
            layoutImg.setImageResource(R.drawable.img_default);
        }


    }
}
