/*
 * Builds the home screen: it inflates the main layout and three header copies, then fetches the
 * tab definitions and, on success, builds the category and street tabs, the list adapters and the
 * ad model before running a first refresh. EventBus PageChange messages set pageId and myFid and
 * pick which adapter and list are visible. onRefresh and onLoadMore then route to getAreaList when
 * pageId is 17 and to getShopList otherwise, each paging with its own counter. Every network
 * callback arrives on an OkHttp worker thread and moves onto the UI thread through the host
 * activity, dropping the result if the fragment is detached. Ads arrive through getADList, whose
 * page listener switches between image banner and video player.
 */
package selrerix.com.cn.homefragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.AdBannerAdapter;
import app.adapter.AreaAdapter;
import app.adapter.StreetCardAdapter;
import app.api.ApiUrls;
import app.dialog.ConfirmDialog;
import app.home.HomeGridFragment;
import app.user.UserManager;
import app.util.ActivityStack;
import app.util.AppInitializer;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.LoadingDialog;
import app.util.StringUtils;
import app.util.TabLayoutStyler;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.LoginActivity;
import selrerix.com.cn.activity.SearchActivity;
import selrerix.com.cn.activity.ShopAreaDetailActivity;
import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.custom.Paomadeng;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.AppConfigBean;
import selrerix.com.cn.entity.AreaBean;
import selrerix.com.cn.entity.AreaTotalBean;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.IndexGuanggaoList;
import selrerix.com.cn.entity.IndustryBean;
import selrerix.com.cn.entity.JiedaoVpList;
import selrerix.com.cn.entity.VisitsBean;
import selrerix.com.cn.model.IndexHangyeModel;
import selrerix.com.cn.model.IndexJiedaoModel;
import selrerix.com.cn.model.ShenheTypeModel;
import selrerix.com.cn.zxing.android.CaptureActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ADList so IndexJiedaoModel can hand back ad lists through getADList; the same
 * instance is the load-more listener of all three adapters and the swipe listener of srlAll.
 */
public class HomePageFragment extends Fragment implements IndexJiedaoModel.ADList, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public XListView lvArea;
    public XListView lvIndexJiedao;
    /**
     * Three separate header views are needed because a View can have only one parent: head1 goes
     * to homePageAdapter, head2 to shopAreaAdapter and head3 to discountAdapter.
     */
    public View head1;
    public View head2;
    public View head3;
    private TabLayout tabs_hangye, tabs_jiedao;

    public List<Fragment> mFragments = new ArrayList<>();
    /**
     * Sent as hyid in shop-list and ad requests; stays 0 until a category tab is selected.
     */
    public int hyId;//行业id
    public LoadingDialog myProgressDialog;
    /**
     * Filled by initTab from the tabs response; tab position i in each TabLayout maps to index i
     * of the matching list.
     */
    public ArrayList<IndustryBean.HyidDTO> hyIdList;
    public ArrayList<IndustryBean.StreetIdDTO> streetIdList;

    public AdBannerAdapter homeBannerAdapter;
    /**
     * Set only in initTab, so it is still "" while initView runs on the first view creation; the
     * search click reads this field, not the cache.
     */
    public String token = "";
    /**
     * Matched in onActivityResult to route the scanner result to getCard.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000; // 扫一扫
    private TextView tvIndexTitle1Login;
    private TextView search, search_input;
    private LinearLayout qrcode;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; exit compares
     * against it.
     */
    private long exitTime = 0;
    private ArrayList<String> imagePath = new ArrayList<>();
    private ArrayList<String> imageTitle = new ArrayList<>();
    private Banner mbanner;
    private VideoView videoPlayer;
    /**
     * Shared by the banner adapter and both click and page listeners; getADList clears and refills
     * this same list so all of them read the current ads by position.
     */
    public List<IndexGuanggaoList> guanggaoLists = new ArrayList<>();

    public IndexHangyeModel indexHangyeModel;
    public IndexJiedaoModel indexJiedaoModel;
    /**
     * Shop-list page number; 1 means replace the adapter data, any other value appends. After a
     * page with more to come it takes the server's paginate next value.
     */
    public int next = 1;
    /**
     * Area-list page number; onRefresh resets it to 1 and getAreaList adds one after each page
     * that leaves items still to load.
     */
    public int areaNext = 1;
    public boolean hasNext = true;
    /**
     * Sent as fid to the shop list and used in click and search intents; set from each PageChange
     * message. While it is 1, tab changes reload ads but not the list.
     */
    public int myFid = 1;
    /**
     * Id of the last PageChange page; 17 routes refresh and load-more to the area list, and a
     * repeated id is ignored.
     */
    public int pageId = 0;
    /**
     * Both adapters receive the same shop pages; PageChange decides which one rvAll shows.
     */
    private StreetCardAdapter homePageAdapter, discountAdapter;
    private AreaAdapter shopAreaAdapter;

    private RecyclerView rvAll;
    private RecyclerView rvStreet;
    private SwipeRefreshLayout srlAll;

    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
    /**
     * Handles child clicks on both shop-card adapters; the item is read back from the clicked
     * adapter's own data at that position.
     */
    public OnItemChildClickListener listener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Log.d("onItemChildClick", "" + position);
            switch (view.getId()) {
                // Opens the shop detail with myFid as both fid and type, and shop_type as myFid
                // plus one as text, so myFid 1 sends "2".
                case R.id.shop_card:
                    JiedaoVpList dto = (JiedaoVpList) adapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.putExtra("dianpuid", dto.id);
                    intent.putExtra("fid", HomePageFragment.this.myFid);
                    intent.putExtra("type", HomePageFragment.this.myFid);
                    intent.putExtra("shop_type", "" + (HomePageFragment.this.myFid + 1));
                    intent.setClass(HomePageFragment.this.getActivity(), ShopInfoActivity.class);
                    HomePageFragment.this.startActivity(intent);
                    break;
                case R.id.phone:
                    final JiedaoVpList item = (JiedaoVpList) adapter.getData().get(position);
                    // Without CALL_PHONE granted, this branch only explains the need in a dialog
                    // and requests the permission through the host activity on confirm; it does
                    // not place the call.
                    if (ContextCompat.checkSelfPermission(HomePageFragment.this.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ConfirmDialog.show(HomePageFragment.this.getActivity(), "保定导购正在申请拨打电话权限，用于拨打店铺联系电话", new ConfirmDialog.ClickCallback() {
                            @Override
                            public void click() {
                                ActivityCompat.requestPermissions(HomePageFragment.this.getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE2);
                            }
                        });
                    } else {
                        // ACTION_CALL dials straight away rather than opening the dialer, which is
                        // why the permission check comes first; an empty phone shows a toast
                        // instead.
                        if (StringUtils.isNotEmpty(item.phone)) {
                            Intent intent1 = new Intent();
                            intent1.setAction("android.intent.action.CALL");
                            intent1.setData(Uri.parse("tel:" + item.phone));
                            HomePageFragment.this.startActivity(intent1);
                        } else {
                            Toast.makeText(HomePageFragment.this.getContext(), "商家未上传手机号！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Both parameters are ignored; the fragment gets an empty arguments bundle.
     */
    public static HomePageFragment newInstance(String param1, String param2) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * GETs the tab definitions with the cached token as a query parameter. Only a response with
     * code 1 goes on to build the screen; any other code leaves tabs, adapters and the ad model
     * unbuilt, and a network failure shows a toast.
     */
    private void getTabs() {
        String path = ApiUrls.TABS;
        String token = CacheStore.get(getActivity(), "token", "");
        path += "?token=" + token;
        Log.d("getTabs", ApiUrls.TABS);
        HttpClient.get(path, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                final FragmentActivity activity = HomePageFragment.this.getActivity();
                // The callback can arrive after the fragment is detached; with no activity there
                // is no UI thread handle, so the result is dropped.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.d("getTabs", json);
                final BaseData<IndustryBean> base = JSON.parseObject(json, new TypeReference<BaseData<IndustryBean>>() {
                });

                if (base.getCode() == 1) {
                    Log.i("1", base.getData().getHyid().toString());
                    Log.i("1", base.getData().getStreetId().toString());
                    final FragmentActivity activity = HomePageFragment.this.getActivity();
                    if (activity == null) return;
                    // The order matters: initTab fills streetIdList that initAdapter passes to the
                    // adapters, initModel creates indexJiedaoModel that the tab listeners call,
                    // and onRefresh needs the adapters in place before its response fills them.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //一定要在主线程里处理UI
                            initTab(base.getData());
                            initAdapter();
                            initModel();
                            onRefresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds one tab per server entry in response order, then styles both TabLayouts and registers
     * the selection listeners after the tabs exist.
     */
    private void initTab(IndustryBean data) {
        hyIdList = data.getHyid();
        streetIdList = data.getStreetId();

        for (int i = 0; i < hyIdList.size(); i++) {
            tabs_hangye.addTab(tabs_hangye.newTab().setText(hyIdList.get(i).getName()));
        }
        for (int i = 0; i < streetIdList.size(); i++) {
            tabs_jiedao.addTab(tabs_jiedao.newTab().setText(streetIdList.get(i).getName()));
        }
        token = CacheStore.get(getActivity(), "token", "");

        TabLayoutStyler hangyeStyler = TabLayoutStyler.create(tabs_hangye);
        hangyeStyler.apply();
        //设置选中和没选中状态字体大小
        hangyeStyler.setTextSizes(13, 11);
        hangyeStyler.addTabSelectedListener(new TabLayoutStyler.TabSelectListener() {
            @Override
            public void onSelected(String tabName, int position) {
                Log.d("onSelected_tabs_hangye", tabName);
                // Stores the selected category id and reloads the banner ads for it; the list
                // refresh is skipped while myFid is 1.
                HomePageFragment.this.hyId = hyIdList.get(position).getId();
                //加载对应行业的广告图
                indexJiedaoModel.getIndexGuanggaoList(HomePageFragment.this, 0, hyId, 0, true);
                //切换行业l类型后默认刷新数据
                if (myFid == 1) return;
                onRefresh();
            }
        });
        TabLayoutStyler jiedaoStyler = TabLayoutStyler.create(tabs_jiedao);
        jiedaoStyler.apply();
        //设置选中和没选中状态字体大小
        jiedaoStyler.setTextSizes(13, 11);
        // Stores the selected street id in jdId, which getShopList sends as street_id; like the
        // category tabs, it refreshes only when myFid is not 1.
        jiedaoStyler.addTabSelectedListener(new TabLayoutStyler.TabSelectListener() {
            @Override
            public void onSelected(String tabName, int position) {
                HomePageFragment.this.jdId = streetIdList.get(position).getId();
                Log.d("onSelected_tabs_jiedao", tabName);
                if (myFid == 1) return;
                onRefresh();
            }
        });
    }

    /**
     * Street id for the shop-list query; 0 until a street tab is selected.
     */
    private int jdId;

    /**
     * Must run after initTab, since both StreetCardAdapters take streetIdList; they differ only in
     * the mode argument 0 or 1.
     */
    private void initAdapter() {
        rvAll.setLayoutManager(new LinearLayoutManager(getContext()));
        // rvStreet lays items out in three columns, while rvAll is a single vertical list.
        rvStreet.setLayoutManager(new GridLayoutManager(getContext(), 3));
        homePageAdapter = new StreetCardAdapter(streetIdList, 0);
        discountAdapter = new StreetCardAdapter(streetIdList, 1);
        // All three adapters report load-more to this fragment, and onLoadMore picks the request
        // from pageId rather than from which adapter asked.
        homePageAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        discountAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        shopAreaAdapter = new AreaAdapter();

        homePageAdapter.addHeaderView(head1);
        discountAdapter.addHeaderView(head3);
        shopAreaAdapter.addHeaderView(head2);
        shopAreaAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        rvStreet.setAdapter(shopAreaAdapter);
        homePageAdapter.setOnItemChildClickListener(listener);
        discountAdapter.setOnItemChildClickListener(listener);
    }

    /**
     * Last banner position handled by the page listener; starting at -1 makes the first scroll
     * event at position 0 run the video or image switch.
     */
    private int current = -1;//首先不播放任何位置的视频

    /**
     * Finds the views and wires the header clicks; it must run before getTabs because that
     * request's success path uses the tab layouts and recycler views found here.
     */
    private void initView(View view) {
        tvIndexTitle1Login = view.findViewById(R.id.tv_index_title1_login);
        if (StringUtils.isNotEmpty(token))
            tvIndexTitle1Login.setVisibility(View.GONE);
        else
            tvIndexTitle1Login.setVisibility(View.GONE);
        search = view.findViewById(R.id.home_tvsearch);
        qrcode = view.findViewById(R.id.home_attention);
        search_input = view.findViewById(R.id.tvsearch);

        tvIndexTitle1Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);

            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goScan();

            }
        });
        search_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a token, opens search with shop_type as myFid plus one; without one, sends
                // the user to login.
                if (StringUtils.isNotEmpty(token)) {
                    Intent intent = new Intent(new Intent(getActivity(), SearchActivity.class));
                    intent.putExtra("shop_type", "" + (myFid + 1));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        tabs_hangye = view.findViewById(R.id.tabs_hangye);
        tabs_jiedao = view.findViewById(R.id.tabs_jiedao);
        mbanner = view.findViewById(R.id.mbanner);
        videoPlayer = view.findViewById(R.id.videoPlayer);

        rvStreet = view.findViewById(R.id.rv_street_index);
        rvAll = view.findViewById(R.id.rv_all);

        srlAll = view.findViewById(R.id.srl_all);
        //手动设置SwipeRefreshLayout的颜色
        srlAll.setColorSchemeColors(Color.rgb(0xff, 0x64, 0x55));
        srlAll.setOnRefreshListener(this);
        // getShopList and getAreaList both show and dismiss this dialog, so it must exist before
        // the first refresh.
        myProgressDialog = new LoadingDialog(getActivity(), "正在获取数据");
        mbanner.addBannerLifecycleObserver(this);

    }

    /**
     * 获取商圈列表
     */
    private void getAreaList() {
        // The loading dialog appears only for the first area page, not for later load-more pages.
        if (areaNext == 1) {
            myProgressDialog.showDialog();
        }
        // Reattaches the area adapter because each successful getShopList response sets rvStreet
        // to homePageAdapter.
        rvStreet.setAdapter(shopAreaAdapter);
        // Area taps open the area detail screen with the tapped item's id and name.
        shopAreaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AreaBean dto = (AreaBean) (shopAreaAdapter.getData().get(position));
                Log.d("onItemChildClick", "" + position);
                Intent intent = new Intent();
                intent.putExtra("areaId", dto.getId());
                intent.putExtra("areaName", dto.getName());
                intent.setClass(HomePageFragment.this.getActivity(), ShopAreaDetailActivity.class);
                HomePageFragment.this.startActivity(intent);

            }
        });

        String url = ApiUrls.AREA_LIST + "?page=" + areaNext;
        HttpClient.get(url, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                final FragmentActivity activity = HomePageFragment.this.getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myProgressDialog.dismissDialog();
                        srlAll.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                final BaseData<AreaTotalBean> base = JSON.parseObject(json, new TypeReference<BaseData<AreaTotalBean>>() {
                });

                myProgressDialog.dismissDialog();
                final FragmentActivity activity = HomePageFragment.this.getActivity();
                if (activity == null) return;
                // Without both data and its list, nothing runs on the UI thread, so the adapter
                // keeps its old contents.
                if (base.getData() != null
                        && base.getData().getList() != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //停止刷新进度条
                            srlAll.setRefreshing(false);
                            // Paging example: total 25 in pages of 10 gives 10 then 20 items, both
                            // below 25, so load-more completes and areaNext goes 1 to 2 to 3; the
                            // third page brings 25 and calls loadMoreEnd. A total of 0 always ends
                            // loading.
                            if (areaNext == 1) {
                                shopAreaAdapter.setList(base.getData().getList()); //添加新搜索的内容
                            } else {
                                shopAreaAdapter.addData(base.getData().getList()); //在后面添加内容
                            }
                            //显示加载完成
                            if (base.getData().getTotal() != 0 && shopAreaAdapter.getData().size() < base.getData().getTotal()) {//还有更多
                                shopAreaAdapter.getLoadMoreModule().loadMoreComplete(); //消失
                                //调用完后  初始化加载数  初始值 是1  每次加载完成以后  +1
                                areaNext += 1;
                            } else {//没有更多
                                shopAreaAdapter.getLoadMoreModule().loadMoreEnd();//显示没有更多数据
                            }
                            shopAreaAdapter.notifyDataSetChanged();
                        }
                    });
            }
        });
    }

    /**
     * POSTs the cached token and uid with the scanned code; whatever the result code, the server's
     * info text is shown as a long toast.
     */
    private void getCard(final String user_code) {
        String url = ApiUrls.CARD;
        FormBody.Builder params = new FormBody.Builder();
        String token = CacheStore.get(getActivity(), "token", "");
        String uid = CacheStore.get(getActivity(), "uid", "");
        params.add("token", token);
        params.add("uid", uid);
        params.add("user_code", user_code);
        FormBody requestBody = params.build();
        Log.d("getCard", url);
        HttpClient.post(url, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                final BaseData<String> base = JSON.parseObject(json, new TypeReference<BaseData<String>>() {
                });
                final FragmentActivity activity = HomePageFragment.this.getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //一定要在主线程里处理UI
                        if (base.getCode() == 1) {
                            Toast.makeText(getActivity(), base.getInfo(), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(getActivity(), base.getInfo(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }

    private void getVisits() {
        HttpClient.get(ApiUrls.VISITS + "?token=" + CacheStore.get(getActivity(), "token", ""), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                final BaseData<VisitsBean> base = JSON.parseObject(json, new TypeReference<BaseData<VisitsBean>>() {
                });
                // Only code 1 is handled; other codes and failures are ignored apart from the
                // stack trace.
                if (base.getCode() == 1) {
                    final FragmentActivity activity = HomePageFragment.this.getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("1", "" + base.getData().getNum());
                            // Posts the visit statistics on the default EventBus from the UI
                            // thread for any subscriber of MyMessage.Statistics.
                            EventBus.getDefault().post(new MyMessage.Statistics(base.getData()));
                        }
                    });
                }
            }
        });
    }

    /**
     * The video address is BASE_URL followed by picurl, so picurl holds a path relative to the API
     * host; a hidden controller is attached and playback starts at once.
     */
    private void setVideo(VideoView videoPlayer, String picurl) {

//控制器
        MediaController localMediaController = new MediaController(getActivity());
        localMediaController.setVisibility(View.GONE);
//设置播放地址
        videoPlayer.setVideoURI(Uri.parse(ApiUrls.BASE_URL + picurl));

//设置控制器
        videoPlayer.setMediaController(localMediaController);
//视频画面获得焦点
        videoPlayer.requestFocus();
        videoPlayer.start();
    }

    public void initModel() {
        // Caches the banner loop time asynchronously; getADList reads the cache, so a newly stored
        // value applies to the next ad load that runs after it arrives.
        getBannerLooperTime();

        //加载广告图的时候，要获取对应的行业ID
        indexJiedaoModel = new IndexJiedaoModel();
        // The first ad request uses hyId as it stands, 0 unless a category tab was already
        // selected.
        indexJiedaoModel.getIndexGuanggaoList(this, 0, hyId, 0, true);


    }

    //商户订单 商圈类型切换*****************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PageChange(MyMessage.PageChange pageChange) {
        Log.d("PageChange1", "" + pageChange.getDto().getId());
        // Messages for the page already shown are ignored, so re-sending the same page neither
        // switches views nor refreshes.
        if (pageId == pageChange.getDto().getId()) return;
        pageId = pageChange.getDto().getId();
        myFid = pageChange.getDto().getMy_fid();
        // Ids 13, 14 and 16 fall through their empty case blocks into the shared block, so all
        // three show discountAdapter in rvAll with both tabs reset to the first entry. Id 15 shows
        // homePageAdapter and resets only the street tab, 17 shows the area grid, and other ids
        // only update pageId and myFid before the refresh.
        switch (pageChange.getDto().getId()) {
            case 13: {
            }
            case 14: {
            }
            case 16: {
            }
            {

                // This block assumes getTabs has already built the adapters and at least one tab
                // in each layout.
                UserManager.setCurrentType(myFid);
                rvAll.setAdapter(discountAdapter);
                tabs_hangye.getTabAt(0).select();
                tabs_jiedao.getTabAt(0).select();
                rvAll.setVisibility(View.VISIBLE);
                rvStreet.setVisibility(View.GONE);
            }
            break;
            case 15:
            {
                UserManager.setCurrentType(UserManager.SHANGJIA_HOME);
                rvAll.setAdapter(homePageAdapter);
                tabs_jiedao.getTabAt(0).select();
                rvAll.setVisibility(View.VISIBLE);
                rvStreet.setVisibility(View.GONE);
            }
            break;
            case 17:
                UserManager.setCurrentType(UserManager.SHANGQUAN);
                rvStreet.setVisibility(View.VISIBLE);
                head2.findViewById(R.id.rv_head).setVisibility(View.VISIBLE);
                rvAll.setVisibility(View.GONE);
                break;
        }
        // With pageId 17 this reloads areas from page 1; otherwise it reloads shops for the new
        // myFid.
        onRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Inflates without a parent and inflates each header separately; getTabs runs last because its
     * response uses the views and headers set up before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        //将文件xml→view对象
        View view = inflater.inflate(R.layout.fragment_home_page, null);
        head1 = inflater.inflate(R.layout.fragment_home_head, null);
        head2 = inflater.inflate(R.layout.fragment_home_head, null);
        head3 = inflater.inflate(R.layout.fragment_home_head, null);
        initView(view);
        initViewHeader(head1);
        initViewHeader(head2);
        initViewHeader(head3);
        AppInitializer.init();
        getTabs();
        return view;
    }

    /**
     * Starts the welcome marquee in the header and fills its grid through HomeGridFragment; it
     * runs once for each of the three headers.
     */
    private void initViewHeader(View view) {
        Log.d("initViewHeader1", "" + view.toString()
        );
        Paomadeng paomadeng = view.findViewById(R.id.paomadeng);
        paomadeng.initScroll(getActivity().getWindowManager(), "保定导购欢迎您！", 2.0f);
        paomadeng.setText("");
        paomadeng.startScroll();
        paomadeng.setTextColor(getContext().getResources().getColor(R.color.white));

        new HomeGridFragment(this).initFragment(view, "huodongcuxiao");

    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE_SCAN.
     */
    private void goScan() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }


    /**
     * 接受从发送过来的资料
     *
     * @param requestCode 识别码
     * @param resultCode  结果码
     * @param data        资料
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored, and an empty scanned text is not sent.
        if (data != null) {
            switch (requestCode) {
                //扫描结果回调
                case REQUEST_CODE_SCAN:
                    String codedContent = data.getStringExtra("codedContent");
                    if (!StringUtils.isEmpty(codedContent)) {
                        getCard(codedContent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered guard stops a second attach from registering twice, which EventBus
        // rejects; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the cached pending-review flag is true, the shop type is checked again on every
        // resume.
        if (CacheStore.get(getActivity(), "daishenhe", Boolean.FALSE)) {
            new ShenheTypeModel().dianpuType(getActivity());
        }
        // The root view must be focusable and focused to receive key events, so the back-key
        // listener below can fire.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        //按下返回键时提示再按一次退出
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed; the key-up and all other keys pass
                // through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    exit();
                    return true;
                }
                return false;
            }
        });
    }

    public void exit() {
        // Example: a press at 10000 ms shows the toast; a press at 11500 ms is 1500 ms later and
        // exits; a press at 12500 ms would be 2500 ms later and only show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().exitApp(getActivity());
        }
    }

    /**
     * 获取广告图
     *
     * @param beans
     */
    @Override
    public void getADList(List<IndexGuanggaoList> beans) {
        // A null list leaves the current ads, adapter and listeners in place.
        Log.d("HomepgetADList", String.valueOf(beans));
        //每次获取不同行业的广告数据后，清理原来的数据源
        imagePath.clear();
        imageTitle.clear();
        if (beans != null) {
            guanggaoLists.clear();
            guanggaoLists.addAll(beans);
            homeBannerAdapter = new AdBannerAdapter(getActivity(), guanggaoLists);
            if (guanggaoLists != null && guanggaoLists.size() > 0) {
                // The first ad's slide_way sets the initial direction: 2 gives vertical (1),
                // anything else horizontal (0).
                if (guanggaoLists.get(0).slide_way == 2) {
                    //垂直轮播
                    mbanner.setOrientation(1);
                } else {
                    //水平轮播
                    mbanner.setOrientation(0);
                }
            }
            mbanner.setAdapter(homeBannerAdapter);
            // Registers a page-change listener on every getADList call, each reading the shared
            // guanggaoLists.
            mbanner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //positionOffset:当前页面偏移的百分比
                    //positionOffsetPixels:当前页面偏移的像素位置
                    int next = position == guanggaoLists.size() - 1 ? 0 : position + 1;
                    // The direction is set from the upcoming item, wrapping at the end: with three
                    // ads, position 1 looks at 2 and position 2 looks at 0. The banner is stopped
                    // and restarted around the change.
                    mbanner.stop();
                    if (guanggaoLists.get(next).slide_way == 2) {
                        //垂直轮播
                        mbanner.setOrientation(1);
                    } else {
                        //水平轮播
                        mbanner.setOrientation(0);
                    }
                    mbanner.start();
                    // onPageScrolled fires many times per swipe; this guard runs the video or
                    // image switch once per new position.
                    if (current == position) return;
                    current = position;
                    // Format 2 hides the banner and plays that ad's picurl in the video player;
                    // other formats show the banner and hide the player.
                    if (guanggaoLists.get(position).format == 2) {
                        //视频
                        mbanner.setVisibility(View.GONE);
                        videoPlayer.setVisibility(View.VISIBLE);

                        videoPlayer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The click reads the ad at the captured position from the shared
                                // list when tapped, so it follows any later refill of
                                // guanggaoLists.
                                int type = guanggaoLists.get(position).type;
                                String fid = guanggaoLists.get(position).value;
                                if (StringUtils.isNotEmpty(fid)) {
                                    // A non-numeric value makes the click do nothing.
                                    int fvalue;
                                    try {
                                        fvalue = Integer.parseInt(fid);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    // Type 1 opens a shop with fid 1 and shop_type "2", since type
                                    // plus one is 2; type 2 opens goods detail; any other type
                                    // does nothing.
                                    if (type == 1) {
                                        Intent intent1 = new Intent();
                                        intent1.putExtra("dianpuid", fvalue);
                                        intent1.putExtra("fid", 1);
                                        intent1.putExtra("shop_type", "" + (type + 1));
                                        intent1.setClass(HomePageFragment.this.getActivity(), ShopInfoActivity.class);
                                        startActivity(intent1);
                                    } else if (type == 2) {
                                        Intent intent1 = new Intent();
                                        intent1.putExtra("goodsid", fvalue);
                                        intent1.putExtra("fid", 2);
                                        intent1.putExtra("uid", 0);
                                        intent1.putExtra("myfid", 0);
                                        intent1.putExtra("pageType", 0);

                                        intent1.setClass(HomePageFragment.this.getActivity(), ShopGoodsInfoActivity.class);
                                        startActivity(intent1);
                                    }

                                }

                            }
                        });
                        setVideo(HomePageFragment.this.videoPlayer, guanggaoLists.get(position).picurl);
                    } else {
                        //图片
                        mbanner.setVisibility(View.VISIBLE);
                        videoPlayer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            //点击图片事件
            mbanner.setOnBannerListener(new OnBannerListener() {
                // Same routing as the video click, except the goods intent carries no pageType
                // extra.
                @Override
                public void OnBannerClick(Object data, int position) {
                    //点击事件
                    int type = guanggaoLists.get(position).type;
                    String fid = guanggaoLists.get(position).value;
                    if (StringUtils.isNotEmpty(fid)) {
                        int fvalue;
                        try {
                            fvalue = Integer.parseInt(fid);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (type == 1) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("dianpuid", fvalue);
                            intent1.putExtra("fid", 1);
                            intent1.putExtra("shop_type", "" + (type + 1));
                            intent1.setClass(HomePageFragment.this.getActivity(), ShopInfoActivity.class);
                            startActivity(intent1);
                        } else if (type == 2) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("goodsid", fvalue);
                            intent1.putExtra("fid", 2);
                            intent1.putExtra("uid", 0);
                            intent1.putExtra("myfid", 0);
                            intent1.setClass(HomePageFragment.this.getActivity(), ShopGoodsInfoActivity.class);
                            startActivity(intent1);
                        }

                    }
                }
            });
            // The cached value is in seconds with 3 as the default, so the default loop is 3000
            // ms.
            int looper = CacheStore.get(getContext(), "loopTime", 3);
            mbanner.setLoopTime(looper * 1000);
            mbanner.start();
        }
    }

    /**
     * 页面停留的时间
     * 从配置接口获取
     */
    public void getBannerLooperTime() {
        // POSTs the token with ad_time "4" to the config endpoint and caches the returned ad_time
        // under loopTime for getADList.
        String url = ApiUrls.APP_CONFIG;
        FormBody.Builder param = new FormBody.Builder();
        param.add("token", CacheStore.get(getActivity(), "token", ""));
        param.add("ad_time", "4");
        HttpClient.post(url, param.build(), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    try {
                        final FastObjectBase base = JSON.parseObject(json, FastObjectBase.class);
                        base.getInfo();
                        // Any parse error is swallowed, so the cached loop time stays as it was.
                        if (base.getCode() == 1) {
                            AppConfigBean dto = JSON.parseObject(base.getData(), AppConfigBean.class);
                            CacheStore.put(getActivity(), "loopTime", dto.getAd_time());
                        }
                    } catch (Exception exception) {
                    }
                } else {
                    // A failed HTTP status closes the response without reading the body.
                    response.close();
                }
            }
        });
    }

    /**
     * Shared entry for swipe-to-refresh, the first load after tabs, PageChange and tab changes; it
     * resets the active list's page counter to 1 and also refreshes visit statistics.
     */
    @Override
    public void onRefresh() {
        Log.d("onLoadMore", "" + pageId + "onRefresh");
        if (pageId == 17) {
            areaNext = 1;
            getAreaList();
        } else {
            next = 1;
            getShopList(myFid);
        }
        getVisits();
    }

    @Override
    public void onLoadMore() {
        Log.d("onLoadMore", "" + pageId + "onLoadMore");
        // Unlike onRefresh, the page counters are not reset, so the request continues from
        // areaNext or next.
        if (pageId == 17) getAreaList();
        else getShopList(myFid);
    }


    //获取店铺列表***********************************实现加载更多**************************************************************************************
    private void getShopList(int fid) {
        // Fetches one page of shops for fid with the current category, street and page, then fills
        // both shop adapters on the UI thread.
        Log.d("getShopList", "" + fid);
        // The dialog shows for every call, load-more pages included, unlike the area list.
        myProgressDialog.showDialog();
        String token = CacheStore.get(getActivity(), "token", "");
        // The fid value is appended directly to SHOP_LIST, so that constant must end with a
        // parameter waiting for it. Example: fid 2, hyId 5, jdId 0, next 1 and no token give
        // SHOP_LIST followed by 2&hyid=5&street_id=0&page=1; a token is added only when non-empty.
        String url = ApiUrls.SHOP_LIST + fid + "&hyid=" + hyId + "&street_id=" + jdId + "&page=" + next + (token.equals("") ? "" : ("&token=" + token));
        HttpClient.get(url, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                final FragmentActivity activity = HomePageFragment.this.getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myProgressDialog.dismissDialog();
                        srlAll.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                myProgressDialog.dismissDialog();//取消加载动画
                final FragmentActivity activity = HomePageFragment.this.getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //一定要在主线程里处理UI

                        //停止刷新进度条
                        srlAll.setRefreshing(false);
                        // Reading and parsing happen inside this runnable; any exception, such as
                        // a missing key, is logged and leaves both adapters unchanged.
                        try {
                            String json = response.body().string();
                            JSONObject dataObj = new JSONObject(json);
                            int code = dataObj.getInt("code");
                            String info = dataObj.getString("info");
                            Log.i("jiedaoVpList==", code + "," + info);
                            if (code == 1) {
                                String dataStr = dataObj.getString("data");
                                JSONObject dataObj2 = new JSONObject(dataStr);
                                String list = dataObj2.getString("list");
                                String paginate = dataObj2.getString("paginate");//分页数据

                                JSONObject paginateObj = new JSONObject(paginate);
                                //是否有更多页
                                hasNext = paginateObj.getBoolean("hasNext");

                                // Each element is converted through its string form into a
                                // JSONObject; title maps to name and thumb to imgUrl, and a
                                // missing id or street_id throws, dropping the whole page.
                                ArrayList jiedaoVpList = new ArrayList<JiedaoVpList>();
                                JiedaoVpList dto;
                                JSONArray listObj = new JSONArray(list);
                                JSONObject dataObj3;
                                for (int i = 0; i < listObj.length(); i++) {
                                    dataObj3 = new JSONObject("" + listObj.get(i));
                                    dto = new JiedaoVpList();
                                    dto.id = (dataObj3.getInt("id"));
                                    dto.name = (dataObj3.getString("title"));
                                    dto.address = (dataObj3.getString("address"));
                                    dto.phone = (dataObj3.getString("phone"));
                                    dto.imgUrl = (dataObj3.getString("thumb"));
                                    dto.streetId = (dataObj3.getInt("street_id"));
                                    String map = dataObj3.getString("map");
                                    if (StringUtils.isNotEmpty(map) && map.split(",").length > 1) {
                                        // map is split on the comma: the first part goes to jingdu
                                        // and the second to weidu. A value with no comma sets
                                        // neither.
                                        String[] mapArr = map.split(",");
                                        dto.jingdu = (mapArr[0]);
                                        dto.weidu = mapArr[1];
                                    }
                                    jiedaoVpList.add(dto);
                                }
                                Log.e("jiedaoVpList==", "for循环" + next + "fid=" + fid);
                                // Page 1 replaces both adapters' data and later pages append,
                                // always the same list object going to both.
                                if (next == 1) {
                                    homePageAdapter.setList(jiedaoVpList); //添加新搜索的内容
                                    discountAdapter.setList(jiedaoVpList); //添加新搜索的内容
                                } else {
                                    homePageAdapter.addData(jiedaoVpList); //在后面添加内容
                                    discountAdapter.addData(jiedaoVpList); //在后面添加内容
                                }
                                //显示加载完成
                                if (hasNext) {//还有更多
                                    homePageAdapter.getLoadMoreModule().loadMoreComplete(); //消失
                                    discountAdapter.getLoadMoreModule().loadMoreComplete(); //消失
                                    try {
                                        // If paginate has no next value, next keeps its old value
                                        // and the next load requests that page again.
                                        next = paginateObj.getInt("next");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {//没有更多
                                    homePageAdapter.getLoadMoreModule().loadMoreEnd();//显示没有更多数据
                                    discountAdapter.getLoadMoreModule().loadMoreEnd();//显示没有更多数据
                                }
                                // Both branches notify both adapters; only the order differs.
                                if (fid == 2) {
                                    homePageAdapter.notifyDataSetChanged();
                                    discountAdapter.notifyDataSetChanged();
                                } else {
                                    discountAdapter.notifyDataSetChanged();
                                    homePageAdapter.notifyDataSetChanged();

                                    Log.d("discountAdapter", "notifyDataSetChanged");
                                }
                                Log.d("jiedaoVpList==", "for循环" + next + "fid=" + fid);
                                // rvStreet is pointed at homePageAdapter after each successful
                                // shop page; getAreaList switches it back to the area adapter.
                                rvStreet.setAdapter(homePageAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
