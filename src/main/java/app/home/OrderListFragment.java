/*
 * Shows orders page by page in an XListView with pull-to-refresh and load-more, fetched from the
 * order model using only a page number. onCreateView sets up the list and adapter, then requests
 * page 1, and the model returns each page through setOrderDatas. pageIndex is shared by these
 * calls: refresh sets it to 1, load-more increments it, and setOrderDatas clears the list only on
 * page 1.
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

public class OrderListFragment extends Fragment implements DingdanGuanliDaifukukuanDingdanModel.OrderDatas, XListView.IXListViewListener{
    private DingdanGuanliDaifukukuanDingdanModel model;

    private List<OrderInfoEntity> orders = new ArrayList<OrderInfoEntity>();
    private OrderListAdapter adapter;
    private XListView listView;
    /**
     * 1-based page last requested; decides whether setOrderDatas replaces or appends.
     */
    private int pageIndex = 1;

    public OrderListFragment() {
    }

    public static OrderListFragment newInstance(String param1, String param2) {
        OrderListFragment fragment = new OrderListFragment();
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
        initView(view);
        model = new DingdanGuanliDaifukukuanDingdanModel();
        initAdapter();
        pageIndex = 1;
        initModel();
        return view;
    }
    public void initModel() {
        // Uses the two-argument request, with no extra flag, unlike the completed and pending
        // order lists.
        model.getDingdanDaifukuanList2(OrderListFragment.this, pageIndex);
    }
    /**
     * Ends whichever indicator is running, refresh or load-more, and updates the refresh time.
     */
    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.updateRefreshTime();
    }
    public void initView(View view) {
        listView = view.findViewById(R.id.lv_list);

        // Pull and load gestures call back into onRefresh and onLoadMore here.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrderListAdapter(OrderListFragment.this, orders);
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
        // On page 1 the old orders are dropped first; later pages are added after the existing
        // rows. A null list would throw from addAll.
        if (pageIndex == 1) {
            orders.clear();
        }
        orders.addAll(orders2);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onLoadMore() {
        // Incremented before the request so the callback sees the page it asked for.
        pageIndex++;
        initModel();
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so the reply replaces the list.
        pageIndex = 1;
        initModel();
    }
}
