/*
 * Binds shopping cart rows in a ListView and keeps a shared total-price label and a select-all
 * checkbox in step with each row's check state. getView reuses row views through CartHolder tags,
 * fills title, description, price and quantity from each GouwucheList, and attaches fresh
 * listeners on every bind. Ticking a row flips its isCheck flag and rescans the whole cartList to
 * rebuild the total and the select-all state. The minus and plus buttons instead reset the total
 * label and pass the item id, with the owning fragment, to GouwucheUserModel.updateCarNum.
 */
package app.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.ApiUrls;
import app.shop.util.PriceFormatter;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.GouwucheList;
import selrerix.com.cn.model.GouwucheUserModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CartAdapter2 extends BaseAdapter {
    public LayoutInflater inflater;
    public List<GouwucheList> cartList;
    public TextView tvTotalPrice;
    public CheckBox cbSelectAll;
    public Fragment fragment;
    public boolean allChecked = true;
    public CartAdapter2(Fragment fg, List<GouwucheList> cartList, TextView tvTotalPrice, CheckBox cbSelectAll) {
        fragment = fg;
        this.cartList = cartList;
        this.tvTotalPrice = tvTotalPrice;
        this.cbSelectAll = cbSelectAll;
        inflater = LayoutInflater.from(fg.getContext());
    }

    @Override
    public int getCount() {
        return cartList.size();
    }

    @Override
    public Object getItem(int i) {
        return cartList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Listeners are set again on every call, so a recycled row acts on the item at its current
     * position rather than the one it was first built for.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CartAdapter2.CartHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.cart_goods_item, null);
            holder = new CartAdapter2.CartHolder();
            holder.cbItem = (CheckBox) view.findViewById(R.id.cb_cart_item);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_cart_title);
            holder.tvDesc = (TextView) view.findViewById(R.id.tv_cart_desc);
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_cart_picture);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_cart_price);
            holder.btnMinus = (ImageView) view.findViewById(R.id.btn_cart_minus);
            holder.tvCount = (TextView) view.findViewById(R.id.tv_cart_count);
            holder.btnPlus = (ImageView) view.findViewById(R.id.btn_cart_plus);
            view.setTag(holder);
        } else {
            holder = (CartAdapter2.CartHolder) view.getTag();
        }

        // item is final so the anonymous listeners below can capture it; a null entry leaves the
        // recycled row showing whatever it showed before.
        final GouwucheList item = cartList.get(position);
        if (item != null) {
            holder.tvTitle.setText(item.title);
            holder.tvDesc.setText(item.miaoshu);
            holder.tvPrice.setText("￥" + item.jiage);
            holder.tvCount.setText("" + item.shuliang);

            // A blank imgUrl clears any Glide request still attached to the recycled ImageView, so
            // an earlier load cannot finish into this row, and then the default image is shown.
            if (StringUtils.isNotEmpty(item.imgUrl)) {

                RequestOptions options = new RequestOptions();
                options = RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(30));
                Glide.with(fragment.getContext()).load(ApiUrls.baseUrl + item.imgUrl).apply(options).into(holder.ivImage);
            } else {
                Glide.with(fragment.getContext()).clear(holder.ivImage);
                holder.ivImage.setImageResource(R.drawable.default_image);
            }
            holder.cbItem.setChecked(item.isCheck);
            // Unchecking a row clears select-all at once. After the flip every row is rescanned,
            // summing jiage times shuliang for checked rows, and select-all ends checked only if
            // no row is unchecked. Example: checked rows with jiage "12.50" x2 and "3" x1 give
            // 25.0 + 3.0 = 28.0, which goes through PriceFormatter before display. Each jiage must
            // parse as a double or the click throws NumberFormatException.
            holder.cbItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean all = true;
                    double price = 0.00;
                    if (item.isCheck) {
                        item.isCheck = false;
                        getSelectAllBox(CartAdapter2.this).setChecked(false);
                    } else {
                        item.isCheck = true;
                    }
                    Log.i("gouwuche==", "" + item.jiage);
                    for (int i = 0; i < getCartList(CartAdapter2.this).size(); i++) {
                        GouwucheList it = (GouwucheList)getCartList(CartAdapter2.this).get(i);
                        if (it.isCheck) {
                            price += Double.valueOf(it.jiage) * it.shuliang;
                            Log.i("gouwuche==", i + "," + item.jiage + "," + ((GouwucheList)getCartList(CartAdapter2.this).get(i)).jiage + "");
                        } else {
                            all = false;
                        }
                    }
                    getSelectAllBox(CartAdapter2.this).setChecked(all);
                    PriceFormatter formatter = new PriceFormatter();
                    tvTotalPrice.setText("￥" + formatter.format(price));
                }
            });
            holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                }
            });
            // A quantity of 1 or less stops here with a toast, so no update request is sent for
            // that row.
            holder.btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.shuliang <= 1) {
                        Toast.makeText(getCartFragment(CartAdapter2.this).getContext(), "数量不能少于1", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The total label is reset to ￥0.0 before the request; nothing in this adapter
                    // recomputes it after the quantity update.
                    tvTotalPrice.setText("￥0.0");
                    GouwucheUserModel.updateCarNum(getCartFragment(CartAdapter2.this), 2, item.id + "");

                }
            });
            // The plus button sends 1 where the minus button sends 2, checks no upper bound here,
            // and resets the total label the same way.
            holder.btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int count = item.shuliang;

                    tvTotalPrice.setText("￥0.0");
                    GouwucheUserModel.updateCarNum(getCartFragment(CartAdapter2.this), 1, item.id + "");

                }
            });
        }
        return view;
    }

    public class CartHolder {
        public CheckBox cbItem;
        public TextView tvTitle;
        public TextView tvDesc;
        public ImageView ivImage;
        public TextView tvPrice;
        public ImageView btnMinus;
        public TextView tvCount;
        public ImageView btnPlus;

    }

    /**
     * These static getters take the adapter explicitly and are what the anonymous listeners use to
     * read cbSelectAll, cartList and fragment. getCartList returns a raw List, which is why the
     * click handler casts each element.
     */
    public static CheckBox getSelectAllBox(CartAdapter2 adt) {
        return adt.cbSelectAll;
    }

    public static List getCartList(CartAdapter2 adt) {
        return adt.cartList;
    }

    public static Fragment getCartFragment(CartAdapter2 adt) {
        return adt.fragment;
    }
}
