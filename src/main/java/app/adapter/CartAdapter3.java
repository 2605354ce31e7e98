/*
 * Fills ListView rows for TianxiedingdanList order lines: title, description, unit price, the
 * quantity in two places, a computed subtotal and a remote picture. Rows are inflated once and
 * their child views kept in a CartHolder set as the view tag, so scrolling only rebinds. The item
 * list is held by reference; changes to it appear after notifyDataSetChanged. Picture paths are
 * relative and get ApiUrls.BASE_URL prefixed before Glide loads them.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.TianxiedingdanList;

import app.api.ApiUrls;
import app.shop.util.PriceFormatter;
import app.util.StringUtils;

import java.util.List;

public class CartAdapter3 extends BaseAdapter {
    public Context context;
    public List<TianxiedingdanList> items;
    public LayoutInflater inflater;
    /**
     * Child views of one row, found once at inflation and read back through the view tag on reuse.
     */
    public class CartHolder {
        public TextView titleText;
        public TextView descText;
        public ImageView imageView;
        public TextView priceText;
        public TextView quantityText;
        public TextView quantityValue;
        public TextView subtotalText;
    }

    public CartAdapter3(Context context, List<TianxiedingdanList> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when items move.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CartHolder cartHolder=null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_cart, null);
            cartHolder = new CartHolder();
            cartHolder.titleText=(TextView)view.findViewById(R.id.cart_item_title);
            cartHolder.descText=(TextView)view.findViewById(R.id.cart_item_desc);
            cartHolder.imageView=(ImageView)view.findViewById(R.id.cart_item_img );
            cartHolder.priceText=(TextView)view.findViewById(R.id.cart_item_price);
            cartHolder.quantityText=(TextView)view.findViewById(R.id.cart_item_count );
            // quantityText gets a label prefix before the count while quantityValue shows the bare
            // count.
            cartHolder.quantityValue=(TextView)view.findViewById(R.id.cart_item_quantity);
            cartHolder.subtotalText=(TextView)view.findViewById(R.id.cart_item_zongjia);

                view.setTag(cartHolder);
        } else {
            cartHolder = (CartHolder) view.getTag();
        }
        final TianxiedingdanList item=items.get(i);
        // A null item returns the row unchanged, so a recycled row keeps its earlier contents.
        if(item!=null){
            cartHolder.titleText.setText(item.title);
            cartHolder.descText.setText(item.miaoshu);
            cartHolder.priceText.setText("￥"+item.jiage);
            cartHolder.quantityText.setText("数量:"+item.shuliang);
            cartHolder.quantityValue.setText(""+item.shuliang);
            Log.i("gouwuche==",""+item.jiage);
            // Subtotal is the parsed unit price times the quantity: jiage "12.5" with shuliang 3
            // gives 37.5, which PriceFormatter then turns into the shown text. A jiage that is not
            // a decimal number makes Double.valueOf throw and the row cannot be bound.
            double itemPrice= Double.valueOf(item.jiage)*item.shuliang;
            PriceFormatter formatter=new PriceFormatter();
            cartHolder.subtotalText.setText(formatter.format(itemPrice));
            // Only a non-empty imgUrl starts a load. Otherwise any earlier load is cleared and the
            // default drawable replaces whatever a recycled row was showing.
            if(StringUtils.isNotEmpty(item.imgUrl)){
                // Glide.with(context) ties the request to that context's lifecycle, so loads stop
                // when the owning screen is destroyed.
                com.bumptech.glide.Glide.with(context).load(ApiUrls.BASE_URL+item.imgUrl)
                        .into(cartHolder.imageView);
            }else{
                com.bumptech.glide.Glide.with(context).clear(cartHolder.imageView);
                cartHolder.imageView.setImageResource(R.drawable.img_default);
            }


        }

        return view;
    }
}
