/*
 * Shows one shopping area as three linked parts: a horizontal row of trade categories, an ad
 * carousel that swaps to a video view for video ads, and a paged three-column grid of stores.
 * readIntentArgs must run before bindViews, because initViews puts areaName in the header and
 * every request uses areaId. loadContent starts the category request and the ad request. The
 * category response also fills the first page of stores. pageIndex, hyId and selectedId are shared
 * by pull-to-refresh, load-more, category clicks and the URLs built from them, and mADList is
 * shared by the ad loader and the carousel listeners.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.AdBannerAdapter;
import app.adapter.RecyclerItemClickListener;
import app.adapter.ShopAreaAdapter;
import app.adapter.TradeAreaAdapter;
import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.LoadingDialog;
import app.util.StringUtils;
import app.util.CacheStore;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.IndexGuanggaoList;
import selrerix.com.cn.entity.ShopAreaListBean;
import selrerix.com.cn.entity.ShoppingAreaAllTradeAndStoreBean;
import selrerix.com.cn.model.IndexJiedaoModel;
import selrerix.com.cn.view.MyVideoView;
import selrerix.com.cn.zxing.android.CaptureActivity;

import com.alibaba.fastjson.JSON;
import com.hjq.shape.view.ShapeTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//片区主页面
public class ShopAreaDetailActivity extends BaseActivity implements IndexJiedaoModel.ADList, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView titleText;
    private LinearLayout scanLayout;
    private TextView searchText;
    private VideoView videoView;//视频播放

    private String token = "";
    private ArrayList<String> mBannerList = new ArrayList<>();
    private ArrayList<String> mBannerTitleList = new ArrayList<>();
    private Banner banner;
    /**
     * Refilled only inside runOnUiThread in loadBannerData. The carousel adapter and both click
     * listeners index it by page position, so its order must match the banner pages.
     */
    private List<IndexGuanggaoList> mADList = new ArrayList();//广告列表
    private AdBannerAdapter adBannerAdapter;//广告列表适配器
    private RecyclerView storeRecyclerView; //铺面列表
    private ShopAreaAdapter shopAreaAdapter;//铺面列表适配器
    private SwipeRefreshLayout storeRefreshLayout;//铺面刷新器
    private LoadingDialog shopProgressDialog;//等待对话框
    /**
     * Zero-based page sent as page=. When it is 0, the next store response replaces the grid; any
     * other value appends. addStores advances it only after a full page of 20 arrives.
     */
    private int pageIndex = 0;//店面页码
    private RecyclerView hyRecyclerView;//行业列表
    private List<ShoppingAreaAllTradeAndStoreBean.DataDTO.HyDTO> hyList;//行业列表数据
    private TradeAreaAdapter tradeAreaAdapter;//行业列表适配器
    private int areaId;//片区id
    private String areaName;//片区名字
    /**
     * Category id sent as hy in store URLs and as hyid in ad URLs. It stays 0 until a category tab
     * other than the current one is clicked.
     */
    private int hyId = 0;
    private TextView storeNumTv;
    /**
     * Holds the position of the last clicked category tab, not its id. Because it starts at 0,
     * clicking the first tab at start does not reload anything.
     */
    private  int selectedId =0;
    /**
     * Sent as pageType only on the video-ad path that opens a goods page.
     */
    private int pageType;
    /**
     * Starts at -1 so that the first onPageScrolled call, whatever its position, passes the
     * same-position check in getADList.
     */
    private int bannerPosition = -1;//当前轮播位置
    @Override
    public View createContentView() {
        View customView = View.inflate(ShopAreaDetailActivity.this, R.layout.activity_shopareadetail, null);
        return customView;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void readIntentArgs() {
        // The token is read here and read again before each search check, so a login made from
        // this screen is seen on return.
        token = CacheStore.get(this, "token", "");
        // Defaults to 0 when the extra is missing. The same value goes into the store, category
        // and ad requests.
        areaId = getIntent().getIntExtra("areaId", 0);
        // May be null if the extra is absent. TextView.setText treats null as empty text.
        areaName = getIntent().getStringExtra("areaName");
    }

    @Override
    public void bindViews() {
        setTitle("片区店铺");
        // Must run before setupStoreList, which uses storeRecyclerView as found here. In the other
        // order it would be null.
        initViews();
        setupStoreList();
        getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public void loadContent() {
        //获取行业列表接口
        loadHyList();
        //获取广告
        loadBannerData();
    }

    @Override
    public void onLoadMore() {
        // Requests whatever pageIndex holds now, which addStores moved past the last full page.
        fetchStores();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the response replace the grid instead of adding to it. hyId is
        // left alone, so a refresh stays within the selected category.
        pageIndex = 0;
        fetchStores();
    }

    private void setupStoreList() {
        storeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        shopAreaAdapter = new ShopAreaAdapter();
        // The load-more module calls onLoadMore when the user nears the end, until addStores
        // signals loadMoreEnd.
        shopAreaAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        storeRecyclerView.setAdapter(shopAreaAdapter);

        shopAreaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent mIntent = new Intent();
            // Opens the tapped store with fid 2. The ad paths send fid 1 for the same target
            // screen.
            mIntent.putExtra("dianpuid", shopAreaAdapter.getData().get(position).getId());
            mIntent.putExtra("fid", 2);
            mIntent.putExtra("shop_type", "1");
            mIntent.setClass(this, ShopInfoActivity.class);
            startActivity(mIntent);
        });
    }

    private void initViews() {

        shopProgressDialog = new LoadingDialog(this, "正在获取数据");
        titleText = findViewById(R.id.headText);
        LinearLayout headLayout = findViewById(R.id.headLayout);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this is 10 px above and below the header, whatever the
        // screen density.
        linearParams.setMargins(0, 10, 0, 10);
        headLayout.setLayoutParams(linearParams);

        ImageView back = findViewById(R.id.backImage);
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText(areaName);

        scanLayout = findViewById(R.id.scanLayout);
        searchText = findViewById(R.id.headText_2);

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchScaner();
            }
        });

        searchText.setOnClickListener(view -> gotoSearch(view));
        banner = findViewById(R.id.banner);

        videoView = findViewById(R.id.videoView);
        storeRecyclerView = findViewById(R.id.recyclerView);
        storeRefreshLayout = findViewById(R.id.refreshLayout);
        storeRefreshLayout.setColorSchemeColors(Color.rgb(255, 100, 85));
        storeRefreshLayout.setOnRefreshListener(this);
        storeRefreshLayout.setOnRefreshListener(this);
        hyRecyclerView = findViewById(R.id.hyRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hyRecyclerView.setLayoutManager(linearLayoutManager);
        hyList = new ArrayList<>();
        // The cast holds because hyList was created as an ArrayList on the line above. The adapter
        // gets that list now and receives real data later through setData.
        tradeAreaAdapter = new TradeAreaAdapter((ArrayList<ShoppingAreaAllTradeAndStoreBean.DataDTO.HyDTO>) hyList, getLayoutInflater());
        hyRecyclerView.setAdapter(tradeAreaAdapter);
        //行业列表的item点击事件
        RecyclerItemClickListener tabListener = new RecyclerItemClickListener(this, hyRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the tab already selected does nothing. For example, tapping position 2
                // while position 0 is selected sets selectedId to 2, takes hyId from that item,
                // resets pageIndex to 0, and reloads both the ads and the first store page for
                // that category.
                if (position != selectedId) {
                    pageIndex = 0;
                    selectedId = position;
                    hyId = tradeAreaAdapter.getItem(position).getId();
                    loadBannerData();
                    fetchStores();
                }
            }
        });
        hyRecyclerView.addOnItemTouchListener(tabListener);

        LinearLayout no_data = findViewById(R.id.no_data_tip);
        LinearLayout has_data = findViewById(R.id.has_data_tip);
        ImageView backImage = findViewById(R.id.backImage);
        LinearLayout headLayout2 = findViewById(R.id.headLayout);
        ImageView hot_search_icon = findViewById(R.id.hot_search_icon);
        TextView headText = findViewById(2131231769);
        TextView hot_search_text = findViewById(R.id.hot_search_text);
        ShapeTextView headText_2 = findViewById(R.id.headText_2);
        TextView hot_search = findViewById(R.id.hot_search);
        TextView trade_area_store_tip = findViewById(R.id.trade_area_store_tip);
        RecyclerView hyRecyclerView = findViewById(R.id.hyRecyclerView);
        LinearLayout tabLayout = findViewById(R.id.tabLayout);
        Banner banner = findViewById(R.id.banner);
        MyVideoView videoView = findViewById(R.id.videoView);

        storeNumTv = findViewById(2131231622);
    }

    /**
     * 播放视频
     */
    private void playVideo(VideoView videoView, String videoPath) {
        // The controller is created but hidden, so the video plays with no on-screen controls.
        MediaController mMediaController = new MediaController(this);
        mMediaController.setVisibility(View.GONE);
        // The full address is ApiUrls.BASE_URL followed by the ad's picurl, which loadBannerData
        // fills from the thumb key. picurl must therefore be a path relative to that base.
        videoView.setVideoURI(Uri.parse(ApiUrls.BASE_URL + videoPath));
        videoView.setMediaController(mMediaController);
        videoView.requestFocus();
        videoView.start();
    }

    //广告轮播图
    @Override
    public void getADList(List<IndexGuanggaoList> datas) {
        // Reads ads from mADList, which loadBannerData has just refilled; from datas it only
        // checks for null. On each call it builds a fresh adapter, attaches the page and click
        // listeners, and restarts the loop.
        mBannerList.clear();
        mBannerTitleList.clear();
        if (datas != null) {
            adBannerAdapter = new AdBannerAdapter(ShopAreaDetailActivity.this, mADList);
            banner.setAdapter(adBannerAdapter);
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled fires many times during one swipe. Comparing with
                    // bannerPosition makes the switch below run once for each new position.
                    if (bannerPosition == position)
                        return;
                    bannerPosition = position;
                    // An ad with format 2 is treated as a video: the banner is hidden, the video
                    // view is shown, and its picurl is played. Any other format shows the banner
                    // again and hides the video.
                    if (mADList.get(position).format == 2) {
                        banner.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // type 1 opens a store with fid 1. type 2 opens a goods page and
                                // passes pageType. type 3 only writes a log line. Any other type
                                // does nothing.
                                int isfen = mADList.get(position).type;
                                String linkKey = mADList.get(position).value;
                                // value holds the target id as text. The click goes on only when
                                // value is not empty and parses as an int.
                                if (StringUtils.isNotEmpty(linkKey)) {
                                    // A non-numeric or empty value makes the click do nothing.
                                    int linkId;
                                    try {
                                        linkId = Integer.parseInt(linkKey);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    if (isfen == 1) {
                                        //表示为店铺
                                        Intent mIntent = new Intent();
                                        mIntent.putExtra("dianpuid", linkId);
                                        mIntent.putExtra("fid", 1);
                                        mIntent.putExtra("shop_type", "1");
                                        mIntent.setClass(ShopAreaDetailActivity.this, ShopInfoActivity.class);
                                        startActivity(mIntent);
                                    } else if (isfen == 2) {
                                        //表示为商品
                                        Intent mIntent = new Intent();
                                        mIntent.putExtra("goodsid", linkId);
                                        mIntent.putExtra("fid", 2);
                                        mIntent.putExtra("uid", 0);
                                        mIntent.putExtra("myfid", 0);
                                        mIntent.putExtra("pageType", pageType);
                                        mIntent.setClass(ShopAreaDetailActivity.this, ShopGoodsInfoActivity.class);
                                        startActivity(mIntent);
                                    } else if (isfen == 3) {
                                        Log.i("tag2", "你点了第" + isfen + "张轮播图");
                                    }
                                }
                            }
                        });
                        playVideo(videoView, mADList.get(position).picurl);
                    } else {
                        banner.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object obj, int position) {
                    // Routes the same way as the video click, except that the goods branch sends
                    // no pageType extra.
                    int isfen = mADList.get(position).type;
                    String linkKey = mADList.get(position).value;
                    if (StringUtils.isNotEmpty(linkKey)) {
                        int linkId;
                        try {
                            linkId = Integer.parseInt(linkKey);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (isfen == 1) {
                            //表示为店铺
                            Intent mIntent = new Intent();
                            mIntent.putExtra("dianpuid", linkId);
                            mIntent.putExtra("fid", 1);
                            mIntent.putExtra("shop_type", "1");
                            mIntent.setClass(ShopAreaDetailActivity.this, ShopInfoActivity.class);
                            startActivity(mIntent);
                        } else if (isfen == 2) {
                            //表示为商品
                            Intent mIntent = new Intent();
                            mIntent.putExtra("goodsid", linkId);
                            mIntent.putExtra("fid", 2);
                            mIntent.putExtra("uid", 0);
                            mIntent.putExtra("myfid", 0);
                            mIntent.setClass(ShopAreaDetailActivity.this, ShopGoodsInfoActivity.class);
                            startActivity(mIntent);
                        } else if (isfen == 3) {
                            Log.i("tag2", "你点了第" + isfen + "张轮播图");
                        }
                    }
                }
            });
            // The cached interval is in seconds and defaults to 3. For example, 3 becomes 3000 ms
            // between slides.
            int looptime = CacheStore.get(this, "loopTime", 3);
            //设置轮播时间
            banner.setLoopTime(looptime * 1000);
            //启动
            banner.start();
        }
    }

    //扫码事件
    private void launchScaner() {
        Intent intent = new Intent(ShopAreaDetailActivity.this, CaptureActivity.class);
        // The scanner opens with request code 0.
        startActivityForResult(intent, 0);
    }

    //搜索事件
    private void gotoSearch(View view) {
        token = CacheStore.get(this, "token", "");
        // Without a token the user is sent to login instead of search. Search then needs another
        // tap after returning.
        if (StringUtils.isNotEmpty(token)) {
            Intent mIntent = new Intent(new Intent(this, SearchActivity.class));
            mIntent.putExtra("shop_type", "1");
            startActivity(mIntent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 获取店铺列表
     */
    private void fetchStores() {
        // Builds a GET query from the current area, page and category. For example, areaId 5,
        // pageIndex 2 and hyId 0 give the suffix area_block_id=5&page=2&hy=0.
        shopProgressDialog.showLoading();
        String url = ApiUrls.SHOP_AREA_LIST_URL + "area_block_id=" + areaId + "&page=" + pageIndex + "&hy=" + hyId;
        Log.e("url", url);
        HttpClient.get(url, new okhttp3.Callback() {
            @Override
            public void onFailure(final okhttp3.Call call, final IOException e) {
                e.printStackTrace();
                shopProgressDialog.hideLoading();
                // Marks the load-more as failed and stops the refresh spinner, so the user can
                // retry either way.
                storesFailed();
            }

            @Override
            public void onResponse(final okhttp3.Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read here straight into the bean.
                ShoppingAreaAllTradeAndStoreBean shoppingAreaAllTradeAndStoreBean = JSON.parseObject(response.body().string(), ShoppingAreaAllTradeAndStoreBean.class);
                // A missing bean or missing data block is handled like a network failure.
                if (shoppingAreaAllTradeAndStoreBean == null || shoppingAreaAllTradeAndStoreBean.getData() == null) {
                    shopProgressDialog.hideLoading();
                    storesFailed();
                    return;
                }
                Gson gson2 = new Gson();
                // The list is turned into JSON with Gson and parsed again with fastjson. This
                // converts the bean's list elements into the ShopAreaListBean type that the
                // adapter holds.
                String storeInfo = gson2.toJson(shoppingAreaAllTradeAndStoreBean.getData().getList());
                Log.e("storeInfo", storeInfo);
                List<ShopAreaListBean> shopAreaListBeans = JSON.parseArray(storeInfo, ShopAreaListBean.class);
                addStores(shopAreaListBeans);
            }
        });
    }

    /**
     * Called from request callbacks, so every adapter and refresh-layout change is posted through
     * runOnUiThread. pageIndex is read when the posted block runs, not when it was posted.
     */
    private void addStores(List<ShopAreaListBean> shopAreaListBeans) throws IOException {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the pull-to-refresh spinner on success. The failure path stops it in
                // storesFailed.
                storeRefreshLayout.setRefreshing(false);
            }
        });
        shopProgressDialog.hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Page 0 replaces the data, covering both first load and refresh. Later pages are
                // added to the end.
                if (pageIndex == 0) {
                    shopAreaAdapter.setList(shopAreaListBeans);
                } else {
                    shopAreaAdapter.addData(shopAreaListBeans);
                }

                // 20 is taken as the full page size. For example, a page 0 of 20 stores advances
                // pageIndex to 1 for the next load, while a later page of 7 ends loading and
                // leaves pageIndex where it is.
                if (shopAreaListBeans != null && shopAreaListBeans.size() < 20) {
                    shopAreaAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    shopAreaAdapter.getLoadMoreModule().loadMoreComplete();
                    pageIndex++;
                }
                shopAreaAdapter.notifyDataSetChanged();
            }
        });
    }

    private void storesFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                storeRefreshLayout.setRefreshing(false);
                // Puts the load-more footer into its failed state, which lets the user trigger
                // onLoadMore again.
                shopAreaAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * 获取行业列表
     */
    private void loadHyList() {
        // Posts to the same list endpoint as fetchStores, with the area and page 0 but no hy
        // field. One response gives the category row, the store total and the first store page.
        String url = ApiUrls.SHOP_AREA_LIST_URL;
        Log.d("ttt", url);
        okhttp3.FormBody.Builder paramBuilder = new okhttp3.FormBody.Builder();
        paramBuilder.add("area_block_id", String.valueOf(areaId));
        paramBuilder.add("page", "0");

        HttpClient.post(url, paramBuilder.build(), new okhttp3.Callback() {
            @Override
            public void onFailure(final okhttp3.Call call, final IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(final okhttp3.Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    ShoppingAreaAllTradeAndStoreBean shoppingAreaAllTradeAndStoreBean = JSON.parseObject(response.body().string(), ShoppingAreaAllTradeAndStoreBean.class);
                    // Only code 1 is handled. Any other code leaves the category row, the counter
                    // and the grid unchanged.
                    if (shoppingAreaAllTradeAndStoreBean.getCode() == 1) {
                        List<ShoppingAreaAllTradeAndStoreBean.DataDTO.HyDTO> hyListData = shoppingAreaAllTradeAndStoreBean.getData().getHy();
                        Log.d("hyListData", hyListData.toString());
                        // An empty category list skips the store grid as well, so the grid stays
                        // empty until a refresh or a tab click.
                        if (!hyListData.isEmpty()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When the total is missing, the counter keeps whatever text
                                    // it already shows.
                                    if (shoppingAreaAllTradeAndStoreBean.getData().getTotal() != null) {
                                        storeNumTv.setText("店铺量(" + shoppingAreaAllTradeAndStoreBean.getData().getTotal().getTotal() + ")");
                                    }
                                    tradeAreaAdapter.setData(hyListData);
                                    tradeAreaAdapter.notifyDataSetChanged();

                                }
                            });
                            Gson gson2 = new Gson();
                            String storeInfo = gson2.toJson(shoppingAreaAllTradeAndStoreBean.getData().getList());
                            List<ShopAreaListBean> shopAreaListBeans = JSON.parseArray(storeInfo, ShopAreaListBean.class);
                            // Uses the shared page logic, so with pageIndex still 0 this replaces
                            // the grid and may advance to page 1.
                            addStores(shopAreaListBeans);
                        }
                    }

                } else {
                    // A successful body is closed by string(), so only the unsuccessful response
                    // needs an explicit close.
                    response.close();
                }
            }
        });
    }

    private void loadBannerData() {
        String urlPath = ApiUrls.BANNER_URL;
        // id is always 0 here. The ads are filtered by the current category (hyid) and area.
        String url = urlPath + "?id=0&hyid=" + hyId + "&&area_block_id=" + areaId;
        Log.d("getBnn", url);
        HttpClient.get(url, new okhttp3.Callback() {
            @Override
            public void onFailure(final okhttp3.Call call, final IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(final okhttp3.Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String strContent = response.body().string();
                        JSONObject rootJson = new JSONObject(strContent);
                        int code = rootJson.getInt("code");
                        // The value is not kept, but getString throws if the info key is absent,
                        // which makes the catch below drop the whole response.
                        rootJson.getString("info");
                        if (code == 1) {

                            JSONArray jsonArray = null;
                            // data is read as a string and parsed again as an array. A data value
                            // that is not a JSON array throws and drops the response.
                            String jsonArrayData = rootJson.getString("data");
                            jsonArray = new JSONArray(jsonArrayData);
                            // The list is replaced on the UI thread only once the whole response
                            // has parsed, so a failed or rejected request keeps the previous ads.
                            List<IndexGuanggaoList> newAds = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is turned into a string and parsed again, so every
                                // ad must carry all six keys, or getInt/getString throws and the
                                // whole response is dropped.
                                JSONObject adJSON = new JSONObject("" + jsonArray.get(i));
                                IndexGuanggaoList ad = new IndexGuanggaoList();
                                ad.id = adJSON.getInt("id");
                                ad.title = adJSON.getString("title");
                                ad.type = adJSON.getInt("type");
                                ad.picurl = adJSON.getString("thumb");
                                ad.value = adJSON.getString("value");
                                ad.format = adJSON.getInt("format");
                                newAds.add(ad);
                            }
                            Log.d("quyu", newAds.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mADList.clear();
                                    mADList.addAll(newAds);
                                    // Rebuilds the carousel from the refreshed list.
                                    getADList(mADList);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any parse failure, including a missing key in one ad, is logged and
                        // otherwise ignored.
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
            }
        });
    }
}
