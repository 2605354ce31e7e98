/*
 * Shows cart entries in a BaseQuickAdapter list, one row per entry. convert fills each row's
 * title, price, spec, shop, phone, note and quantity texts from the entry. It then loads the
 * product photo with Glide from ApiUrls.baseUrl plus the entry's relative imgUrl, or shows the
 * launcher icon when imgUrl is empty.
 */
package app.adapter;

import android.util.Log;
import android.widget.ImageView;

import app.api.ApiUrls;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.TianxiedingdanList;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Cart rows through BaseQuickAdapter. Clicks on the note text, the delete icon and the plus and
 * minus buttons reach the adapter's child click listener, not the item listener.
 */
public class CartAdapter extends BaseQuickAdapter<TianxiedingdanList, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    public CartAdapter() {
        super(R.layout.activity_my_shopping_cart_item);

        addChildClickViewIds(R.id.tvChange,R.id.img_cad_delete,R.id.jiahao,R.id.jianhao);
    }


    @Override
    public void convert(BaseViewHolder holder, TianxiedingdanList item) {
        int layoutPosition = holder.getLayoutPosition();

        holder.setText(R.id.title, item.title);
        holder.setText(R.id.jiage, "￥" + item.jiage);
        holder.setText(R.id.tv_guige, item.spec);
        holder.setText(R.id.shopname, item.shop_name);
        holder.setText(R.id.lxdianhua, "联系电话：" + item.shop_phone);
        holder.setText(R.id.tvChange, item.note);

        holder.setText(R.id.shuliang, "x" + item.shuliang);
        Log.i("gouwuche==", item.jiage + "");
        // Double.valueOf throws NumberFormatException when jiage is not numeric, and
        // NullPointerException when it is null. Binding of this row then stops here, after all
        // texts are already set but before the photo is loaded.
        double jiage = Double.valueOf(item.jiage);
        int shuliang = item.shuliang;
        ImageView imageView = (ImageView) holder.findView(R.id.photo);
        if (StringUtils.isNotEmpty(item.imgUrl)) {
            Glide.with(getContext()).load(ApiUrls.baseUrl + item.imgUrl).into(imageView);
        } else {
            // Clearing first cancels any Glide request still pending on this recycled ImageView,
            // so an earlier item's photo cannot land over the placeholder later.
            Glide.with(getContext()).clear(imageView);
            imageView.setImageResource(R.drawable.ic_launcher);
        }

    }
}
