/*
 * Shows a shop's goods in a list that can be pulled to refresh and pulled further to load more,
 * with a sort header above it, and opens a goods detail screen when a row is tapped. The first
 * page comes through DianpuInfoUserModel, which calls back detailGetList, and the sort header
 * sends that request again with a new sortType. Refresh and load-more call the goods list endpoint
 * directly, parse the JSON inside the network callback, and hand the finished list to the UI
 * thread, which replaces goodsList or adds to its end. goodsList is shared with the adapter, so
 * each change to it is followed by notifyDataSetChanged, while nextPage and hasNext carry the
 * paging state from one response to the next.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.ShopGoodsAdapter;
import app.api.ApiUrls;
import app.util.HttpClient;
import selrerix.com.cn.R;
import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.DianpuInfoFlAllList;
import selrerix.com.cn.entity.DianpuInfoFlList;
import selrerix.com.cn.model.DianpuInfoUserModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsListFragment2 extends Fragment implements XListView.IXListViewListener, DianpuInfoUserModel.DetelResult {


    private DianpuInfoUserModel userModel;
    /**
     * This fragment owns the list and passes it by reference to the adapter, so it is cleared and
     * refilled in place rather than replaced by a new list.
     */
    private List<DianpuInfoFlList> goodsList = new ArrayList<>();
    private XListView listView;


    private ShopGoodsAdapter adapter;
    /**
     * The page number the next load-more asks for, taken from the paginate next field of a
     * response or from the curPage passed to detailGetList.
     */
    private int nextPage = 1;
    /**
     * Whether the server reported another page; it decides whether pulling up to load more is
     * enabled.
     */
    private boolean hasNext = true;
    private int uid;
    private int fid;
    /**
     * Static, so every instance shares one value; newInstance sets it from the parsed uid, and the
     * myfid argument overwrites it before each request.
     */
    private static int myFid;
    private int shopId;
    private String shopName;
    private String mobile;
    private int pageType;

    /**
     * Null means no order parameter is sent; the sort header sets it to price or view.
     */
    private String sortType = null;

    private View headerView;
    private String shopType;

    public GoodsListFragment2() {

        // Required empty public constructor
    }

    public static GoodsListFragment2 newInstance(String uid, String shopType) {
        // Integer.parseInt throws NumberFormatException when uid is not a decimal integer.
        myFid = Integer.parseInt(uid);
        GoodsListFragment2 fragment = new GoodsListFragment2();
        Bundle args = new Bundle();
        args.putString("SHOP_TYPE", shopType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("SHOP_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_list_2, null);
        // The header is inflated before initView, which adds it to the list, and initViewHeader
        // wires its buttons afterwards.
        headerView = inflater.inflate(R.layout.shop_goods_list_header_for_app, null);
        // The arguments bundle must be set; getInt returns 0 and getString returns null for a
        // missing key, and those values then go into the requests.
        uid = getArguments().getInt("uid");
        fid = getArguments().getInt("fid");
        myFid = getArguments().getInt("myfid");
        shopId = getArguments().getInt("shopId");
        pageType = getArguments().getInt("pageType");
        mobile = getArguments().getString("mobile");
        shopType = getArguments().getString("shop_type");
        shopName = getArguments().getString("title");
        initView(view);
        // Paging is reset each time the view is created again, before the first-page request goes
        // out.
        nextPage = 1;
        hasNext = true;
        initModel();
        initViewHeader(headerView);
        return view;
    }

    @Override
    public void detailGetList(List<DianpuInfoFlList> goodsList, List<DianpuInfoFlAllList> clsList, int curPage, boolean hasNext) {
        // Result of the model request made in initModel: it replaces the list rather than adding
        // to it, and stores curPage as the page the next load-more asks for.
        this.goodsList.clear();
        this.goodsList.addAll(goodsList);
        this.nextPage = curPage;
        this.hasNext = hasNext;
        listView.setPullLoadEnable(hasNext);
        adapter.notifyDataSetChanged();
    }

    private void stopRefreshAndNotify() {
        // Returns doing nothing once the fragment is detached, because there is no activity to
        // post to.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Posted to the UI thread so the adapter and list view are touched there, whatever thread
        // calls this; it stops both indicators because refresh and load-more both call it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.updateRefreshTime();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void initModel() {
        // Creates a new model on each call and asks for the first list with the current sortType
        // and shopType; the answer arrives in detailGetList.
        myFid = getArguments().getInt("myfid");
        userModel = new DianpuInfoUserModel();
        userModel.getDianpuInfoList(this, fid, uid, myFid,true, sortType,shopType);
    }

    private void initView(View view) {
        listView = (XListView) view.findViewById(R.id.details_shoplist);
        // Added before setAdapter and marked not selectable, so taps on the header do not reach
        // the item listener.
        listView.addHeaderView(headerView, null, false);
        listView.setPullLoadEnable(hasNext);
        adapter = new ShopGoodsAdapter(getActivity(), goodsList, fid);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        //item点击，到商品详情界面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The goods start at list position 2, after the header added above and one row
                // before it, so position 2 maps to goodsList index 0.
                DianpuInfoFlList item = goodsList.get(position - 2);
                myFid = getArguments().getInt("myfid");
                // Sends the goods id to the detail screen together with the shop context, reading
                // myfid from the arguments again.
                Intent intent = new Intent();
                intent.putExtra("goodsid", item.id);
                intent.putExtra("fid", fid);
                intent.putExtra("uid", uid);
                intent.putExtra("myfid", myFid);
                intent.putExtra("shopId", shopId);
                intent.putExtra("shopName", shopName);
                intent.putExtra("mobile", mobile);
                intent.putExtra("pageType", pageType);
                intent.setClass(getActivity(), ShopGoodsInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initViewHeader(View header){

        TextView tv_sort_price = header.findViewById(R.id.tv_sort_price);
        TextView tv_sort_view = header.findViewById(R.id.tv_sort_view);
        TextView tv_sort_other = header.findViewById(R.id.tv_sort_other);

        tv_sort_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sort tap reloads the first page through initModel, and the new sortType
                // also goes into later refresh and load-more URLs.
                sortType = "price";
                initModel();
            }
        });

        tv_sort_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = "view";
                initModel();
            }
        });

        tv_sort_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Refresh sends no page parameter, keeps the current sort and replaces the list. Only a
     * response with code 1 changes the list. The refresh indicator stops on such a response or on
     * a network failure.
     */
    @Override
    public void onRefresh() {
        myFid = getArguments().getInt("myfid");
        // With fid 3, uid 7, myfid 9 and no sort, the query is ?fid=3&uid=7&myfid=9; after the
        // price header is tapped, &order=price is added to its end.
        HttpClient.get(ApiUrls.SHOP_GOODS_LIST + "?fid=" + fid + "&uid=" + uid + "&myfid=" + myFid + ((sortType == null) ? "" : "&order=" + sortType), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                stopRefreshAndNotify();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // The value is not kept, but getString throws when the key is absent, so a
                    // response without info lands in the catch and changes nothing.
                    jsonObject.getString("info");
                    if (code == 1) {
                        String data = jsonObject.getString("data");
                        JSONObject shopObject = new JSONObject(data);
                        String list = shopObject.getString("list");
                        String paginate = shopObject.getString("paginate");
                        JSONObject paObject = new JSONObject(paginate);
                        // Both paging fields are written on the callback's thread, before the UI
                        // update is posted.
                        hasNext = paObject.getBoolean("hasNext");
                        nextPage = paObject.getInt("next");
                        JSONArray shopArray = new JSONArray(list);
                        // Collected apart and swapped in on the UI thread so that a refresh replaces
                        // the list rather than appending to it.
                        final List<DianpuInfoFlList> newList = new ArrayList<>();
                        for (int i = 0; i < shopArray.length(); i++) {
                            // Each element is turned into text and parsed again as an object; if
                            // any item lacks one of these fields, the throw drops the whole
                            // response.
                            String str = shopArray.get(i) + "";
                            JSONObject obj = new JSONObject(str);
                            DianpuInfoFlList goodsItem = new DianpuInfoFlList();
                            goodsItem.id = obj.getInt("id");
                            goodsItem.imgUrl = obj.getString("picurl");
                            goodsItem.name = obj.getString("title");
                            goodsItem.miaoshu = obj.getString("content");
                            goodsItem.jiage = obj.getString("price");
                            goodsItem.liulanNum = obj.getInt("view");
                            goodsItem.app_price = obj.getDouble("app_price");
                            goodsItem.app_price_position = obj.getInt("app_price_position");
                            newList.add(goodsItem);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goodsList.clear();
                                goodsList.addAll(newList);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // Queued after the runnable that swaps in the new list, so the indicators
                        // stop once that list is in place.
                        stopRefreshAndNotify();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        myFid = getArguments().getInt("myfid");
        // Sends page=nextPage with the tab's category and the current sort, and appends the results
        // to the existing list.
        HttpClient.get(ApiUrls.SHOP_GOODS_LIST + "?fid=" + fid + "&uid=" + uid + "&myfid=" + myFid + ((sortType == null) ? "" : "&order=" + sortType) + "&page=" + nextPage, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request still stops the indicators, so the list does not stay in its
                // loading state.
                e.printStackTrace();
                stopRefreshAndNotify();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 1 updates anything; any other code, or a parse error, leaves the
                    // list as it was and does not stop the indicators.
                    int code = jsonObject.getInt("code");
                    jsonObject.getString("info");
                    if (code == 1) {

                        String data = jsonObject.getString("data");
                        JSONObject shopObject = new JSONObject(data);
                        String list = shopObject.getString("list");
                        String paginate = shopObject.getString("paginate");
                        JSONObject paObject = new JSONObject(paginate);
                        hasNext = paObject.getBoolean("hasNext");
                        // Copied into a final local so the runnable applies this response's value,
                        // even if a later response changes the field first.
                        final boolean pageHasNext = hasNext;
                        nextPage = paObject.getInt("next");
                        JSONArray shopArray = new JSONArray(list);
                        final List<DianpuInfoFlList> pageList = new ArrayList<>();
                        for (int i = 0; i < shopArray.length(); i++) {
                            String str = shopArray.get(i) + "";
                            JSONObject obj = new JSONObject(str);
                            DianpuInfoFlList goodsItem = new DianpuInfoFlList();
                            goodsItem.id = obj.getInt("id");
                            goodsItem.imgUrl = obj.getString("picurl");
                            goodsItem.name = obj.getString("title");
                            goodsItem.miaoshu = obj.getString("content");
                            goodsItem.jiage = obj.getString("price");
                            goodsItem.liulanNum = obj.getInt("view");
                            goodsItem.huiyuanjia = obj.getString("vip_price");
                            goodsItem.app_price = obj.getDouble("app_price");
                            goodsItem.app_price_position = obj.getInt("app_price_position");
                            pageList.add(goodsItem);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Load-more also updates whether more pages can be loaded; for
                                // example, hasNext false on the last page turns it off.
                                listView.setPullLoadEnable(pageHasNext);
                                // Added after the existing goods; nextPage has already moved on
                                // above, so the following load-more asks for the page after this
                                // one.
                                goodsList.addAll(pageList);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        stopRefreshAndNotify();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
