/*
 * Shows a list of orders. Each row holds a horizontal strip of goods images, a masked order
 * number, the total, a summed item count, a pay status and a collapsible block of contact and
 * address details. getView reuses rows through an OrderHolder tag, and on every bind builds a new
 * LinearLayoutManager and OrderImageAdapter for that order's product_db list. maskOrderSn shortens
 * the order number for display. Two controls, the arrow image and a text toggle, open and close
 * the same detail block.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.OrderGoodsEntity;
import selrerix.com.cn.entity.OrderInfoEntity;

import java.util.List;

public class OrderListAdapter2 extends BaseAdapter {
    public List<OrderInfoEntity> orders;
    public Fragment fragment;

    public OrderListAdapter2(List<OrderInfoEntity> orders, Fragment fragment) {
        this.orders = orders;
        this.fragment = fragment;
    }
    /**
     * Order numbers shorter than 10 characters are shown unchanged. Longer ones keep the first 4
     * and last 5 characters around six asterisks, so "ABCDEFGHIJKL" becomes "ABCD******HIJKL". At
     * exactly 10 characters the fifth one is dropped: "ABCDEFGHIJ" gives "ABCD******FGHIJ". A null
     * order number throws.
     */
    public String maskOrderSn(String orderSn) {

        return orderSn.length() < 10 ? orderSn : orderSn.substring(0, 4) + "******" + orderSn.substring(orderSn.length() - 5, orderSn.length());
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row; it is stored as the row
     * view's tag.
     */
    public class OrderHolder {
        public RecyclerView goodsList;
        public ImageView ivExpand;
        public TextView tvOrderSn;
        public TextView tvTotalMoney;
        public TextView tvGoodsCount;
        public TextView tvPayStatus;
        public View layoutGoodsDetail;
        public TextView tvLinkman;
        public TextView tvPhone;
        public TextView tvAddress;
        public TextView tvGoodsTitle;
        public TextView tvExpandToggle;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        OrderListAdapter2.OrderHolder holder = null;

        if (view == null) {
            holder = new OrderListAdapter2.OrderHolder();
            view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.order_item, null);
            holder.goodsList = (RecyclerView) view.findViewById(R.id.order_goods);
            holder.tvGoodsCount = (TextView) view.findViewById(R.id.tv_goods_count2);
            holder.tvOrderSn = (TextView) view.findViewById(R.id.tv_order_sn2);
            holder.tvTotalMoney = (TextView) view.findViewById(R.id.tv_order_total_money2);
            holder.tvGoodsTitle = (TextView) view.findViewById(R.id.tv_goods_title2);
            holder.tvPayStatus = (TextView) view.findViewById(R.id.tv_pay_status2);
            holder.ivExpand = (ImageView) view.findViewById(R.id.iv_expand);
            holder.layoutGoodsDetail = (View) view.findViewById(R.id.layout_goods_detail);
            holder.tvLinkman = (TextView) view.findViewById(R.id.tv_linkman2);
            holder.tvPhone = (TextView) view.findViewById(R.id.tv_phone2);
            holder.tvAddress = (TextView) view.findViewById(R.id.tv_address2);
            holder.tvExpandToggle = (TextView) view.findViewById(R.id.tv_expand_toggle);
            view.setTag(holder);
        } else {
            holder = (OrderListAdapter2.OrderHolder) view.getTag();
        }
        // A fresh layout manager and adapter are set on each bind, so the inner list shows this
        // position's products and not those of the order the recycled row last showed.
        holder.goodsList.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
        OrderImageAdapter goodsAdapter = new OrderImageAdapter(orders.get(position).getProduct_db(), fragment.getContext());
        holder.goodsList.setAdapter(goodsAdapter);
        holder.tvOrderSn.setText(maskOrderSn(orders.get(position).getOrder_sn()));
        holder.tvTotalMoney.setText(orders.get(position).getTotal_money());
        // The count sums product_num over all goods rather than counting entries: two goods with
        // quantities 2 and 3 show "共5件", and an empty list shows "共0件".
        int len2 = orders.get(position).getProduct_db().size();
        int totalNum = 0;
        for (int i = 0; i < len2; i++) {
            totalNum += ((OrderGoodsEntity) orders.get(position).getProduct_db().get(i)).getProduct_num();
        }
        holder.tvGoodsCount.setText("共" + totalNum + "件");
        // The single-goods title is shown only when there is exactly one item. With no items the
        // title view is hidden.
        if (len2 > 0) {
            if (len2 > 1 ){
                holder.tvGoodsTitle.setVisibility(View.GONE);
            }else{
                holder.tvGoodsTitle.setVisibility(View.VISIBLE);
                holder.tvGoodsTitle.setText(((OrderGoodsEntity) orders.get(position).getProduct_db().get(0)).getTitle());
            }
        } else {
            holder.tvGoodsTitle.setVisibility(View.GONE);
        }
        // Only pay_status 0 shows as awaiting payment; any other value shows as completed.
        if (orders.get(position).getPay_status() == 0) {
            holder.tvPayStatus.setText("待付款");
        } else {
            holder.tvPayStatus.setText("已完成");
        }
        holder.tvLinkman.setText("姓名："+orders.get(position).getLinkman());
        holder.tvPhone.setText("电话："+orders.get(position).getPhone());
        holder.tvAddress.setText("收货地址："+orders.get(position).getAddress());
        // A final copy of holder lets the click listeners capture it. The detail block's
        // visibility is not set during binding, so a reused row keeps the open or closed state it
        // last had.
        final OrderListAdapter2.OrderHolder finalHolder = holder;
        // Toggles the detail block: when it is not visible it is shown with the down arrow,
        // otherwise it is hidden with the right arrow.
        holder.ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.layoutGoodsDetail.getVisibility() != View.VISIBLE) {
                    finalHolder.layoutGoodsDetail.setVisibility(View.VISIBLE);
                    finalHolder.ivExpand.setImageResource(R.drawable.arrow_down4);

                } else {
                    finalHolder.layoutGoodsDetail.setVisibility(View.GONE);
                    finalHolder.ivExpand.setImageResource(R.drawable.arrow_right4);
                }
            }
        });
        // Gives the text toggle the same behavior as the arrow, acting on the same holder, so both
        // controls stay in step.
        holder.tvExpandToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.layoutGoodsDetail.getVisibility() != View.VISIBLE) {
                    finalHolder.layoutGoodsDetail.setVisibility(View.VISIBLE);
                    finalHolder.ivExpand.setImageResource(R.drawable.arrow_down4);

                } else {
                    finalHolder.layoutGoodsDetail.setVisibility(View.GONE);
                    finalHolder.ivExpand.setImageResource(R.drawable.arrow_right4);
                }
            }
        });
        return view;
    }

}
