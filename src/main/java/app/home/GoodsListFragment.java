/*
 * Shows one shop's goods in a three-column grid, fetched from the server one page at a time.
 * onCreateView reads shop and user values from the arguments, builds the views in initView, resets
 * paging and calls loadGoodsList. Swipe-to-refresh goes back to page 1, and the adapter's
 * load-more calls loadGoodsList with whatever page the previous successful response set. Every
 * response and failure is handled on the UI thread. Page 1 replaces the adapter's list and later
 * pages are appended. Tapping an item child opens ShopGoodsInfoActivity with that item's id and
 * the shop values.
 */
package app.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.DianpuAdapter;
import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.entity.DianpuInfoFlAllList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListFragment extends Fragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "param1" argument in onCreate; the goods request does not use it.
     */
    public String categoryId;

    /**
     * Page number sent with the next request; after a successful response that has a next page, it
     * becomes the server's "next" value.
     */
    public int page = 1;
    /**
     * Overwritten from each successful response's paginate.hasNext and decides between
     * loadMoreComplete and loadMoreEnd.
     */
    public boolean hasNext = true;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public DianpuAdapter goodsAdapter;

    /**
     * These shop and user fields are filled from the arguments in onCreateView, then reused in the
     * request URL and in the detail intent.
     */
    public int userId;
    public int shopId;
    public String shopName;
    public int shopFid;
    public int pageType;
    public String mobile;

    public GoodsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.categoryId = this.getArguments().getString("param1");
            // Integer.parseInt throws NumberFormatException for a non-empty value that is not a
            // decimal int.
            if (StringUtils.isNotEmpty(categoryId)) {
                int id = Integer.parseInt(categoryId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_goods_list, null);
        // Unlike onCreate, these reads do not check getArguments() for null, so the fragment must
        // be created with arguments or this throws.
        shopName = this.getArguments().getString("title");
        mobile = this.getArguments().getString("mobile");
        String address = getArguments().getString("address");
        String miaoshu = getArguments().getString("miaoshu");
        String shehuixinyongid = getArguments().getString("shehuixinyongid");
        String shop_type = getArguments().getString("shop_type");
        // Bundle.getInt returns 0 for a missing key, so an absent uid, fid, pageType or shopId is
        // read as 0.
        userId = getArguments().getInt("uid");
        shopFid = getArguments().getInt("fid");
        pageType=getArguments().getInt("pageType");
        Log.e("fid",shopFid+" ");
        shopId = getArguments().getInt("shopId");
        // initView must run before loadGoodsList, because the response callback uses goodsAdapter
        // and swipeRefreshLayout.
        this.initView(view);
        this.page = 1;
        this.hasNext = true;
        this.loadGoodsList();
        return view;
    }

    public final void loadGoodsList()  {

        // With shopFid 3, userId 7 and page 2 the query is "?fid=3&uid=7&myfid=0&page=2"; myfid is
        // always sent as 0.
        HttpClient.get(ApiUrls.SHOP_GOODS_LIST + "?fid=" + shopFid + "&uid=" + userId + "&myfid=0&page=" + page, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // OkHttp calls onFailure on a background thread, so the view work is posted to the
                // UI thread; if the fragment has no activity, the failure is only printed.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishLoadFailed();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final FragmentActivity activity = getActivity();
                // A response that arrives after the fragment has left its activity is dropped
                // unread.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body is read and parsed inside the Runnable posted to the UI
                            // thread, so every adapter change below runs there.
                            String res = response.body().string();
                            JSONObject obj = null;
                            obj = new JSONObject(res);
                            int code = obj.getInt("code");
                            String info = obj.getString("info");

                            // This already runs on the UI thread, and Activity.runOnUiThread then
                            // runs the Runnable at once, so the spinner stops before the list is
                            // updated.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GoodsListFragment.this.swipeRefreshLayout.setRefreshing(false);
                                }
                            });

                            // Only code 1 updates the list; any other code just stops the refresh
                            // spinner and leaves the list and load-more state as they were.
                            if (code == 1) {
                                String data = obj.getString("data");

                                // The response has the form data → {list, paginate}; getString
                                // returns a nested value as JSON text, so each level is parsed
                                // again.
                                obj = new JSONObject(data);
                                String list = obj.getString("list");
                                String paginate = obj.getString("paginate");
                                obj = new JSONObject(paginate);
                                hasNext = obj.getBoolean("hasNext");
                                Log.e("hasNext", hasNext + "");
                                int next = obj.getInt("next");
                                Log.e("next", next + "");


                                JSONArray jsonA = new JSONArray(list);
                                List<DianpuInfoFlAllList> goodsList = new ArrayList<DianpuInfoFlAllList>();

                                for (int i = 0; i < jsonA.length(); i++) {
                                    // Each element is turned into text and parsed again; if any of
                                    // the keys read below is missing, a JSONException aborts the
                                    // whole page through finishLoadFailed.
                                    JSONObject jsonObj = new JSONObject("" + jsonA.get(i));
                                    DianpuInfoFlAllList cat = new DianpuInfoFlAllList();
                                    cat.id = jsonObj.getInt("id");
                                    cat.imgUrl = jsonObj.getString("picurl");
                                    cat.name = jsonObj.getString("title");
                                    cat.miaoshu = jsonObj.getString("content");
                                    cat.jiage = jsonObj.getString("price");
                                    cat.liulanNum = jsonObj.getInt("view");
                                    cat.huiyuanjia = jsonObj.getString("vip_price");
                                    cat.app_price = jsonObj.getDouble("app_price");
                                    cat.discount_price=jsonObj.getDouble("discount_price");
                                    cat.app_price_position = jsonObj.getInt("app_price_position");
                                    goodsList.add(cat);
                                }

                                // Example: a refresh sets page to 1, so the list is replaced; a
                                // load-more after page 1 returned next 2 appends page 2's rows.
                                if (GoodsListFragment.this.page == 1) {
                                    // 下拉刷新
                                    GoodsListFragment.this.goodsAdapter.setList(goodsList);
                                } else {
                                    // 上拉加载，就需要加入一个列表
                                    GoodsListFragment.this.goodsAdapter.addData(goodsList);
                                }
                                // With more pages, page moves to the server's next value for the
                                // following onLoadMore. Otherwise loadMoreEnd stops further
                                // load-more callbacks and page is left as it is.
                                if (GoodsListFragment.this.hasNext) {
                                    GoodsListFragment.this.goodsAdapter.getLoadMoreModule().loadMoreComplete();
                                    GoodsListFragment.this.page = next;
                                } else {
                                    GoodsListFragment.this.goodsAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                                GoodsListFragment.this.goodsAdapter.notifyDataSetChanged();

                            } else {
                                // 服务器端返回错误
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GoodsListFragment.this.swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                            }
                        } catch (IOException e) {
                            // Reading the body can fail with an IOException; that failure and a
                            // parse failure both end through finishLoadFailed.
                            e.printStackTrace();
                            finishLoadFailed();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishLoadFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds the views, sets up the grid and adapter, and attaches the refresh, load-more and
     * item-child listeners; it must run before any load.
     */
    public final void initView(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.kindDianpuList);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.dianpuSwipeLayout);
        this.swipeRefreshLayout.setColorSchemeColors(Color.rgb(255, 100, 85));
        this.swipeRefreshLayout.setOnRefreshListener(this);

        this.swipeRefreshLayout.setOnRefreshListener(this);
        // Three items per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));

        this.goodsAdapter = new DianpuAdapter();
        // The adapter's load-more module calls onLoadMore when the user scrolls to the end of the
        // list.
        this.goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Turns on the adapter's discount display only when the shop's fid argument is 1.
        if(shopFid==1)
        {
            goodsAdapter.setShowDiscount(true);
        }
        this.recyclerView.setAdapter(this.goodsAdapter);

        this.goodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which holds every page loaded so
                // far.
                DianpuInfoFlAllList dianpuInfo = (DianpuInfoFlAllList) adapter.getData().get(position);
                Intent intent = new Intent();

                intent.putExtra("goodsid", dianpuInfo.id);
                intent.putExtra("fid", shopFid);
                intent.putExtra("uid", userId);
                // myfid is fixed at 0 here, the same as in the list request.
                intent.putExtra("myfid",0);
                intent.putExtra("shopId",GoodsListFragment.this.shopId);
                intent.putExtra("shopName", GoodsListFragment.this.shopName);
                intent.putExtra("mobile", GoodsListFragment.this.mobile);
                intent.putExtra("pageType",pageType);
                intent.setClass(GoodsListFragment.this.getActivity(), ShopGoodsInfoActivity.class);
                GoodsListFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Turns off load-more before reloading page 1; in this class only finishLoadFailed turns
        // it back on.
        this.goodsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        this.page = 1;
        this.loadGoodsList();
    }

    @Override
    public void onLoadMore() {
        // Requests the current page, which the last successful response already advanced to its
        // "next" value.
        Log.e("pge",page+"");
        this.loadGoodsList();
    }

    /**
     * Stops the refresh spinner, turns load-more back on and puts the load-more footer in its
     * failed state. Each caller runs it on the UI thread.
     */
    private void finishLoadFailed() {
        this.swipeRefreshLayout.setRefreshing(false);
        this.goodsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        this.goodsAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
