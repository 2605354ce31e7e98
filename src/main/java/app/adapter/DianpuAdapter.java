/*
 * Binds shop entries into fixed-width grid cells of item_zuijiadianpu for a BaseQuickAdapter list
 * with load-more support. convert sizes each cell to a third of a computed width and makes its
 * image square. It fills the name and price, loads the picture through Glide with rounded corners,
 * and then applies the optional discount badge and the VIP price. The showDiscount flag is read on
 * every bind, so a change reaches already bound rows only after they are bound again.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selrerix.com.cn.MyApplication;
import selrerix.com.cn.R;
import selrerix.com.cn.entity.DianpuInfoFlAllList;

import app.api.ApiUrls;
import app.transform.RoundedCornersTransform;
import app.user.UserManager;
import app.util.DensityUtil;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DianpuAdapter extends BaseQuickAdapter<DianpuInfoFlAllList, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    public boolean showDiscount;

    public DianpuAdapter() {
        super(R.layout.item_zuijiadianpu);
        // Registering item_container lets the library's child-click listener receive taps on the
        // whole cell.
        addChildClickViewIds(R.id.item_container);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DianpuInfoFlAllList dianpuInfoFlAllList) {
        LinearLayout llRoot = baseViewHolder.findView(R.id.item_container);

        // Integer division applies: if contentWidth is 1000 and the two dp2px calls return 66 and
        // 30, the width is (1000 + 66 - 30) / 3 = 345, with the remainder dropped; the image below
        // uses this value for both sides.
        int itemWidth = (MyApplication.contentWidth + DensityUtil.dp2px(getContext(),22) - DensityUtil.dp2px(getContext(),10)) / 3;
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,DensityUtil.dp2px(getContext(),5),0,0);
        llRoot.setLayoutParams(layoutParams);
        ImageView image = (ImageView) baseViewHolder.findView(R.id.main_image);
        FrameLayout.LayoutParams showParams = new FrameLayout.LayoutParams(itemWidth,itemWidth);
        image.setLayoutParams(showParams);
        baseViewHolder.setText(R.id.shop_title, dianpuInfoFlAllList.name);
        // Only the exact string "0.00" shows 面议; "0" or "0.0" would still print with the ¥ sign.
        baseViewHolder.setText(R.id.shop_price, "0.00".equals(dianpuInfoFlAllList.jiage) ? "面议" : "¥" + dianpuInfoFlAllList.jiage);

        // With no imgUrl any earlier load is cleared and the placeholder set, so a recycled row
        // does not keep the previous item's picture.
        if(StringUtils.isNotEmpty(dianpuInfoFlAllList.imgUrl)){
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_place_img)
                    .error(R.mipmap.icon_place_img)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransform(10));
            Glide.with(getContext())
                    .load(ApiUrls.BASE_URL+dianpuInfoFlAllList.imgUrl)
                    .apply(options)
                    .into(image);
        }else{
            Glide.with(getContext()).clear(image);
            image.setImageResource(R.mipmap.icon_place_img);
        }

        if(showDiscount) {
            // A zero or negative discount hides the badge with GONE; when showDiscount is false
            // the badge's visibility is not touched, so it keeps whatever the layout or an earlier
            // bind left.
            if (dianpuInfoFlAllList.discount_price <= 0) {
                baseViewHolder.setGone(R.id.tv_discount_price, true);
            } else {
                baseViewHolder.setVisible(R.id.tv_discount_price, true);

                // The height 60 is raw pixels, because LayoutParams sizes are not scaled by
                // density.
                FrameLayout.LayoutParams discountPrice = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 60);
                discountPrice.setMargins(1, 1, 1, 1);
                // Positions 0 to 3 pick a corner; any other value leaves gravity at the
                // FrameLayout default.
                switch (dianpuInfoFlAllList.app_price_position) {
                    case 0:
                        discountPrice.gravity = Gravity.LEFT;
                        break;
                    case 1:
                        discountPrice.gravity = Gravity.RIGHT;
                        break;
                    case 2:
                        discountPrice.gravity = Gravity.LEFT|Gravity.BOTTOM;
                        break;
                    case 3:
                        discountPrice.gravity = Gravity.RIGHT|Gravity.BOTTOM;
                        break;
                }

                TextView tvDiscount =baseViewHolder.findView(R.id.tv_discount_price);
                tvDiscount.setText("立减"+dianpuInfoFlAllList.discount_price+"元");
                tvDiscount.setLayoutParams(discountPrice);

            }
        }


        boolean isVip = UserManager.VIP_TYPE == UserManager.getUserType();
        // The VIP price shows only for a VIP user with a non-empty huiyuanjia; the text below is
        // set even while the view is hidden for other users.
        baseViewHolder.setVisible(R.id.shop_vip_price, isVip && !TextUtils.isEmpty(dianpuInfoFlAllList.huiyuanjia));
        if(!TextUtils.isEmpty(dianpuInfoFlAllList.huiyuanjia)) {
            baseViewHolder.setText(R.id.shop_vip_price, "¥" + dianpuInfoFlAllList.huiyuanjia + "(vip)");
        }
    }

    /**
     * Only stores the flag; rows already on screen are not redrawn here.
     */
    public void setShowDiscount(boolean showDiscount) {
        this.showDiscount = showDiscount;
    }
}
