/*
 * Shows an order list in an XListView with pull-to-refresh and pull-to-load-more, using a page
 * counter. Loading is handed to OrderBusiModel.getDingdanDaifukuanList2 with this fragment and the
 * current page. The public setOrderDatas applies a page of results: it clears the list on page 1
 * and appends otherwise. The root view is cached across onCreateView calls, so the views are built
 * and the first load runs only once for each fragment instance.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.adapter.OrderListAdapter2;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.OrderInfoEntity;
import selrerix.com.cn.model.OrderBusiModel;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment2 extends Fragment implements XListView.IXListViewListener {

  public XListView listView;
  /**
   * The same list instance is given to the adapter in initView, so it is changed in place and then
   * the adapter is notified; it must not be replaced.
   */
  public List<OrderInfoEntity> orderList;
  public OrderListAdapter2 adapter;
  /**
   * Page that loadData requests: 1 after a refresh, raised by one on each load-more.
   */
  public int page = 1;
  public View rootView;

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  public OrderListFragment2() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment OrderListFragment2.
   */
  public static OrderListFragment2 newInstance(String param1, String param2) {
    OrderListFragment2 fragment = new OrderListFragment2();
    Bundle args = new Bundle();
    // Both strings are stored under "param1" and "param2" in the arguments.
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      String mParam1 = getArguments().getString(ARG_PARAM1);
      String mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reuse the cached root view, detaching it from its previous parent first
    if (rootView != null) {
      // A cached view still attached to its old parent would throw IllegalStateException when the
      // fragment adds it to the new container, so it is detached first.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    } else {
      // attachToRoot is false: the container only supplies layout params, and the fragment manager
      // adds the view itself.
      rootView = inflater.inflate(R.layout.olist_fragment2, container, false);
      this.initView(rootView);
      // The first load happens only when the view is first built; reusing the cached view keeps
      // the loaded orders.
      this.loadData();
    }
    return rootView;
  }

  public final void loadData() {
    OrderBusiModel.getDingdanDaifukuanList2(this, page);
  }

  /**
   * Example: a refresh sets page to 1, so old orders are cleared before the new ones are added;
   * after one load-more, page is 2 and the results are appended.
   */
  public void setOrderDatas(List<OrderInfoEntity> datas) {
    // Both list indicators are stopped, whichever gesture started the load.
    this.finishLoading();
    if (page == 1) {
      orderList.clear();
    }
    orderList.addAll(datas);
    adapter.notifyDataSetChanged();
  }

  public final void finishLoading() {
    listView.stopRefresh();
    listView.stopLoadMore();
    listView.updateRefreshTime();
  }

  public final void initView(View view) {
    listView = (XListView) view.findViewById(R.id.olist_f_listview);
    orderList = new ArrayList<OrderInfoEntity>();
    adapter = new OrderListAdapter2(this.orderList, this);
    listView.setAdapter(adapter);

    // Turns on both pull gestures, which reach onRefresh and onLoadMore through the listener set
    // next.
    listView.setPullLoadEnable(true);
    listView.setPullRefreshEnable(true);
    listView.setXListViewListener(this);
  }

  @Override
  public void onRefresh() {
    page = 1;
    this.loadData();
  }

  @Override
  public void onLoadMore() {
    // The counter goes up before the request, so the load asks for the page after the last one
    // shown.
    page++;
    this.loadData();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
