/*
 * Shows one page-by-page list of orders in an XListView that supports pull-to-refresh and
 * load-more. onCreateView sets up the list and adapter, creates the order model and requests page
 * 1, passing 1 as an extra argument. The model hands each page back through setOrderDatas.
 * pageIndex links the calls: refresh resets it to 1, load-more increments it, and setOrderDatas
 * clears the list only on page 1, so later pages are appended.
 */
package app.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.adapter.OrderListAdapter;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.OrderInfoEntity;
import selrerix.com.cn.model.DingdanGuanliDaifukukuanDingdanModel;

import java.util.ArrayList;
import java.util.List;

public class CompletedOrderFragment extends Fragment implements DingdanGuanliDaifukukuanDingdanModel.OrderDatas, XListView.IXListViewListener{
    private DingdanGuanliDaifukukuanDingdanModel model;

    private List<OrderInfoEntity> orders = new ArrayList<OrderInfoEntity>();
    private OrderListAdapter adapter;
    private XListView listView;
    /**
     * 1-based number of the page requested last; setOrderDatas reads it to decide between
     * replacing and appending.
     */
    protected int pageIndex = 1;
    public CompletedOrderFragment() {
    }

    public static CompletedOrderFragment newInstance(String param1, String param2) {
        CompletedOrderFragment fragment = new CompletedOrderFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orders_layout, null);
        Log.e("已完成", "加载数据");
        initView(view);
        model = new DingdanGuanliDaifukukuanDingdanModel();
        initAdapter();
        pageIndex = 1;
        initModel();
        return view;
    }
    public void initModel() {
        // Asks the model for the current page with 1 as the third argument; the answer arrives
        // through setOrderDatas.
        model.getDingdanDaifukuanList2(CompletedOrderFragment.this, pageIndex,1);
        Log.e("已完成", ""+orders);
    }
    /**
     * Stops both the refresh and load-more indicators, whichever one was running, and updates the
     * shown refresh time.
     */
    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.updateRefreshTime();
    }
    public void initView(View view) {
        listView = view.findViewById(R.id.lv_list);

        // Enables both gestures and routes them to onRefresh and onLoadMore on this fragment.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrderListAdapter(CompletedOrderFragment.this, orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Log.i("addShuxingGroup==", arg2+",");
            }
        });
    }
    private void initAdapter() {
    }
    @Override
    public void setOrderDatas(List<OrderInfoEntity> orders2) {
        stopLoading();
        // Example: a refresh sets page 1, so 10 returned orders replace the list; a load-more asks
        // for page 2 and its 10 orders are appended, giving 20. A null list would throw from
        // addAll.
        if (pageIndex == 1) {
            orders.clear();
        }
        orders.addAll(orders2);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so the callback sees the new value.
        pageIndex++;
        initModel();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next callback replace the list rather than append to it.
        pageIndex = 1;
        initModel();
    }
}
