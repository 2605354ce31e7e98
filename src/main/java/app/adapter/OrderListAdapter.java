/*
 * Lists a seller's orders from a fragment, one row per order. Each row shows the total and payable
 * sums, a shop name chosen from the product count, and a pay status that also toggles the pay
 * area. Each row also holds a nested XListView of the order's products, backed by a fresh
 * OrderGoodsAdapter. ListViewUtils sizes that nested list so it fits inside the outer row. Row
 * views are recycled through a tagged holder, and the fragment supplies both the inflating context
 * and the activity.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.ListViewUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.OrderInfoEntity;

import com.alipay.sdk.app.PayTask;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    public List<OrderInfoEntity> orders;
    public Fragment fragment;

    public OrderListAdapter(Fragment context, List<OrderInfoEntity> orders) {
        this.fragment = context;
        this.orders = orders;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            // Inflating with a null parent means the row's root layout params from XML are not
            // applied.
            convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.order_item_for_seller, null);
            holder.productList = convertView.findViewById(R.id.glv_product);
            holder.shopNameText = convertView.findViewById(R.id.shop_name);
            holder.statusText = convertView.findViewById(R.id.status);
            holder.payLayout = convertView.findViewById(R.id.payLayout);
            holder.payButton = convertView.findViewById(R.id.payButton);
            holder.totalText = convertView.findViewById(R.id.total);
            holder.payableText = convertView.findViewById(R.id.payable);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        holder.totalText.setText("总价￥" + orders.get(position).getTotal_money());
        holder.payableText.setText("需付款￥" + orders.get(position).getPay_money());
        // An order with more than one product shows a fixed mall name. Otherwise the first
        // product's shop name is shown, and an order with an empty product list shows no
        // shop name.
        if(orders.get(position).getProduct_db().size()>1){
            holder.shopNameText.setText("示例商城");
        } else if (!orders.get(position).getProduct_db().isEmpty()) {
            holder.shopNameText.setText(orders.get(position).getProduct_db().get(0).getShop_name() + "");
        } else {
            holder.shopNameText.setText("");
        }
        // Only pay_status 0 counts as awaiting payment and shows the pay area. Any other value,
        // for example 1, shows the completed text and hides the area with GONE, so it takes no
        // space.
        if (orders.get(position).getPay_status()==0) {
            holder.statusText.setText("等待买家付款");
            holder.payLayout.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setText("已完成");
            holder.payLayout.setVisibility(View.GONE);
        }
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orders.get(position).getId();
                orders.get(position).getTotal_money();
                PayTask alipay=new PayTask(fragment.getActivity());
            }
        });
        // A new adapter is built on every getView call, so a recycled row's nested list always
        // reflects this order's product list.
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(fragment.getActivity(), orders.get(position).getProduct_db(),0);
        // Pull-to-load and pull-to-refresh are turned off so the nested list acts as a plain
        // static list inside the row.
        holder.productList.setPullLoadEnable(false);
        holder.productList.setPullRefreshEnable(false);
        holder.productList.setAdapter(adapter);
        // Called after setAdapter, so the height it sets is based on this order's products rather
        // than the previous order's.
        ListViewUtils.setListViewHeight(holder.productList);

        holder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            }
        });
        return convertView;
    }

    public class OrderViewHolder {
        public TextView totalText;
        public TextView payableText;
        public TextView shopNameText;
        public TextView statusText;
        public TextView payButton;
        public View payLayout;
        public XListView productList;
    }
}
