/*
 * Renders GoodsBean.ListDTO items into item_goods_list rows through BaseQuickAdapter, with the
 * load-more and drag modules mixed in through its interfaces. convert sets the title, content and
 * shop-type texts and shows or hides the price views. It then loads the picture with Glide, or
 * clears it to a fallback drawable. When setSelects has supplied a category array, the category
 * text is finally replaced by the name whose id equals the item's myfid, so setSelects must run
 * before binding for names to appear.
 */
package app.adapter;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.GoodsBean;
import selrerix.com.cn.entity.GoodsFlSelect;
import selrerix.com.cn.utils.XCRoundRectImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.api.ApiUrls;
import app.util.StringUtils;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean.ListDTO, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule, com.chad.library.adapter.base.module.DraggableModule {
    public GoodsFlSelect[] selects;
    public GoodsListAdapter() {
        super(R.layout.item_goods_list);
        // Clicks on these three child views are delivered to the adapter's child-click listener
        // rather than to the row.
        addChildClickViewIds(2131231454, 2131231265, 2131231174);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsBean.ListDTO item) {
        helper.setText(R.id.item_goods_title, item.getTitle());
        helper.setText(R.id.item_goods_info, item.getContent());
        // The shop type fills both the distance and the category field. The category field may be
        // overwritten by the select loop at the end of convert.
        helper.setText(R.id.item_goods_distance, item.getShopType()+"");
        helper.setText(R.id.item_goods_fenlei, item.getShopType()+"");
        // A missing or "0.00" vip price hides the price views. Otherwise the price and line views
        // are made visible and the text is set; for example, vipPrice "12.50" shows "优惠价:12.50".
        if(StringUtils.isEmpty(item.getVipPrice())||"0.00".equals(item.getVipPrice())){
            helper.setGone(2131231911, true);
            helper.setGone(R.id.item_goods_priceline, true);
            helper.setGone(R.id.item_goods_price, true);
        }else{
            helper.setVisible(R.id.item_goods_price, true);
            helper.setVisible(R.id.item_goods_priceline, true);
            helper.setText(R.id.item_goods_price, "优惠价:"+item.getVipPrice());
        }
        // An empty or "0.00" original price hides only the line view, even if the block above has
        // just made it visible.
        if(StringUtils.isEmpty(item.getPrice())||"0.00".equals(item.getPrice())){
            helper.setGone(R.id.item_goods_priceline, true);
        }else{
            helper.setText(R.id.item_goods_price_two, "原价:"+item.getPrice());
        }
        XCRoundRectImageView img = (XCRoundRectImageView)helper.getView(R.id.item_goods_img);
        if (StringUtils.isNotEmpty(item.getPicurl())) {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.pictures_no)
                    .placeholder(R.drawable.pictures_no);

            // thumbnail(0.1F) first shows a copy at one tenth of the size while the full image
            // loads. dontAnimate turns off Glide's transition, and the options supply caching,
            // priority and fallbacks.
            Glide.with(getContext()).load(ApiUrls.BASE_URL+item.getPicurl())
                    .placeholder(R.drawable.pictures_no)
                    .dontAnimate()
                    .thumbnail(0.1F)
                    .apply(options)
                    .into(img);
        } else {
            // Clearing cancels any load still pending for this recycled view before the fallback
            // is set, so an image requested for an earlier item cannot land on this row.
            Glide.with(getContext()).clear(img);
            img.setImageResource(R.drawable.pictures_no);
        }
        if(selects!=null) {
            // Scans every category. With duplicate ids the last match wins, and with no match the
            // shop-type text from above stays.
            for (int i = 0; i < selects.length; i++) {
                if (item.getMyfid() == selects[i].getId()) {
                    helper.setText(R.id.item_goods_fenlei, ""+selects[i].getName());
                }
            }
        }
    }

    public void setSelects(GoodsFlSelect[] selects){
        this.selects = selects;
    }

}
