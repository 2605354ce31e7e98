/*
 * Binds shop goods rows in a ListView from DianpuInfoFlList entries, with the type passed at
 * construction switching between two display modes. In mode 1 the remark and member price are
 * hidden and a discount badge can appear. In other modes the badge is hidden and a member price,
 * or 无, is shown. getView reuses rows through ShopGoodsHolder tags, fills name, description, price
 * and the follow, sales and view counts, loads the picture through Glide with rounded corners, and
 * places the badge in one of four corners.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiUrls;
import app.transform.RoundedCornersTransform;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.DianpuInfoFlList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.List;

public class ShopGoodsAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public List<DianpuInfoFlList> goodsList;
    /**
     * Display mode, read both when a row is created and when it is bound; only the value 1 is
     * treated specially.
     */
    public int type;

    public ShopGoodsAdapter(Activity activity, List<DianpuInfoFlList> goodsList, int type) {
        this.inflater = LayoutInflater.from(activity);
        this.goodsList = goodsList;
        this.activity = activity;
        this.type = type;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ShopGoodsAdapter.ShopGoodsHolder holder = null;
        if (view == null) {
            holder = new ShopGoodsAdapter.ShopGoodsHolder();
            view = inflater.inflate(R.layout.shop_goods_item, null);
            holder.ivGoodsImage = (ImageView) view.findViewById(R.id.iv_goods_picture);
            holder.tvName = (TextView) view.findViewById(R.id.tv_shopgoods_name);
            holder.btnAction = (TextView) view.findViewById(R.id.btn_shopgoods_action);
            holder.tvDesc = (TextView) view.findViewById(R.id.tv_shopgoods_desc);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_shopgoods_price);
            holder.tvMemberPrice = (TextView) view.findViewById(R.id.tv_member_price);
            holder.tvFollowCount = (TextView) view.findViewById(R.id.tv_follow_count);
            holder.tvSalesCount = (TextView) view.findViewById(R.id.tv_sales_count);
            holder.btnDetail = (TextView) view.findViewById(R.id.btn_action_shopgoods_detail);
            holder.tvViewCount = (TextView) view.findViewById(R.id.tv_view_count);
            holder.tvRemark = (TextView) view.findViewById(R.id.tv_remark);
            holder.tvRemark = (TextView) view.findViewById(R.id.tv_remark);
            holder.tvDiscount = (TextView) view.findViewById(R.id.tv_discount);
            // Outside mode 1 the discount badge is hidden once at inflation, and binding hides it
            // again in its else branch.
            if(type != 1){
                holder.tvDiscount.setVisibility(View.GONE);
            }
            view.setTag(holder);
        } else {
            holder = (ShopGoodsAdapter.ShopGoodsHolder) view.getTag();
        }
        holder.tvName.setText(goodsList.get(position).name);

        holder.btnAction.setVisibility(View.GONE);
        holder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        holder.tvDesc.setText(goodsList.get(position).miaoshu);
        // The price shows jiage as given, with no currency sign.
        holder.tvPrice.setText(""+goodsList.get(position).jiage);
        if(type == 1){
            holder.tvRemark.setVisibility(View.INVISIBLE);
            holder.tvMemberPrice.setVisibility(View.INVISIBLE);
        }else{
            // An empty member price or exactly "0.00" shows 无; other strings, such as "0.0", are
            // shown as they are.
            if(StringUtils.isEmpty(goodsList.get(position).huiyuanjia) || "0.00".equals(goodsList.get(position).huiyuanjia)){
                holder.tvMemberPrice.setText("无");
            }else {
                holder.tvMemberPrice.setText(goodsList.get(position).huiyuanjia);
            }
        }

        holder.tvFollowCount.setText(""+goodsList.get(position).guanzhuliang);
        holder.tvSalesCount.setText(""+goodsList.get(position).xiaoshouliang);
        holder.tvViewCount.setText(""+goodsList.get(position).liulanNum);
        holder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // With an image, the request uses full disk caching, high priority, the default image as
        // placeholder and error image, and a one-tenth thumbnail. Without one, any pending Glide
        // request on the reused view is cleared, its drawable removed and the default image set as
        // its background.
        if (StringUtils.isNotEmpty(goodsList.get(position).imgUrl)) {
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions.skipMemoryCache(false);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            requestOptions.error(R.drawable.default_image).placeholder(R.drawable.default_image);

            RequestOptions rqOptions = requestOptions.centerCrop();
            rqOptions= rqOptions.transform(new RoundedCornersTransform(activity, 10));
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(ApiUrls.baseUrl + goodsList.get(position).imgUrl);
            requestBuilder.thumbnail(0.1f);
            requestBuilder.apply(requestOptions).into(holder.ivGoodsImage);
        } else {
            Glide.with(activity).clear(holder.ivGoodsImage);
            holder.ivGoodsImage.setImageDrawable(null);
            holder.ivGoodsImage.setBackgroundResource(R.drawable.default_image);
        }


        // The badge needs mode 1 and a jiage other than "0.00"; jiage must be non-null and parse
        // as a double, or binding throws. The double difference only decides whether to show the
        // badge, and zero or a negative value hides it.
        if(type == 1 && !goodsList.get(position).jiage.equals("0.00")){
            double app_price = Double.parseDouble(goodsList.get(position).jiage) - goodsList.get(position).app_price;
            if(app_price<=0){
                holder.tvDiscount.setVisibility(View.GONE);
            }else{
                holder.tvDiscount.setVisibility(View.VISIBLE);
                // The badge is 60 pixels high and wraps its width. app_price_position 0 to 3 picks
                // top-left, top-right, bottom-left or bottom-right, and any other value adds no
                // alignment rule.
                RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,60);

                switch (goodsList.get(position).app_price_position) {
                    case 0:
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        break;
                    case 1:
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                    case 2:
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case 3:
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                }
                // The label amount is computed with BigDecimal, so it is printed exactly and
                // without trailing zeros: jiage "19.90" and app_price 15.9 give 19.9 - 15.9 = 4.0,
                // shown as "立减4元", and "10.00" minus 7.5 gives "立减2.5元".
                holder.tvDiscount.setText("立减"+BigDecimal.valueOf(Double.parseDouble(goodsList.get(position).jiage)).subtract(BigDecimal.valueOf(goodsList.get(position).app_price)).stripTrailingZeros().toPlainString()+"元");
                holder.tvDiscount.setLayoutParams(params);
            }
        } else {
            holder.tvDiscount.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the row's views, found once per inflated row and stored as the view tag.
     */
    public final class ShopGoodsHolder {
        public ImageView ivGoodsImage;
        public TextView tvName;
        public TextView btnAction;
        public TextView tvDesc;
        public TextView tvPrice;
        public TextView tvFollowCount;
        public TextView tvSalesCount;
        public TextView btnDetail;
        public TextView tvViewCount;
        public TextView tvMemberPrice;
        public TextView tvRemark;
        public TextView tvDiscount;
    }
}
