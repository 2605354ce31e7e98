/*
 * Builds the home page's tabbed shop browser. In onCreateView, initModel fills jiedaoList from the
 * cached street data and starts the ad request, initView binds the views, and initTabs creates one
 * JiedaoListFragment per street in the ViewPager with matching tabs, so initTabs must run after
 * the other two. When pageType is 0, IndexJiedaoModel answers through getADList, which feeds the
 * Banner and wires its clicks and page changes. Entries whose format is 2 hide the Banner and play
 * their video in videoView instead. Video handling only runs while currentPageIndex, set from
 * outside by setCurrentPageIndex, equals the tabIndex given at creation.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.entity.IndexGuanggaoList;
import selrerix.com.cn.entity.JiedaoFl;
import selrerix.com.cn.model.IndexJiedaoModel;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.AdBannerAdapter;
import app.adapter.TabPagerAdapter;
import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.RegionDataCache;
import app.util.StringUtils;
import app.util.TabLayoutStyler;

/**
 * Receives the ad list through the IndexJiedaoModel.ADList callback, getADList.
 */
public class HomeTabsFragment extends Fragment implements IndexJiedaoModel.ADList {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String hangyeId;
    public String streetId;
    public int tabIndex;
    private static final String TAG2 = "tag2";
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public List<JiedaoFl> jiedaoList = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public IndexJiedaoModel indexModel;
    public ArrayList<String> titleList = new ArrayList<>();
    public ArrayList<String> imageList = new ArrayList<>();

    public int pageType;
    public int areaId;


    public Banner banner;
    public VideoView videoView;
    public int currentPageIndex;

    public HomeTabsFragment() {

    }

    /**
     * Packs the two strings and two ints into arguments that onCreate reads back: param1 becomes
     * hangyeId, param2 streetId, index becomes tabIndex and type becomes pageType.
     */
    public static HomeTabsFragment newInstance(String param1, String param2, int index, int type) {
        Log.d("HomeTabsFragment", "" + type);
        HomeTabsFragment fragment = new HomeTabsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt("index", index);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids stay null and tabIndex and pageType stay 0, so the fragment
        // behaves as pageType 0.
        if (getArguments() != null) {
            hangyeId = getArguments().getString(ARG_PARAM1);
            //传过来的是街道Id
            streetId = getArguments().getString(ARG_PARAM2);
            tabIndex = getArguments().getInt("index");
            pageType = getArguments().getInt("type");
            Log.e("showPageIndex", tabIndex + " 初始化");
        }
    }

    /**
     * Appends one JiedaoFl per entry of the "jiedao" array that has a "name"; entries without it
     * are skipped, and null or empty data adds nothing. A JSONException, such as a missing
     * "jiedao" key or an entry with a name but no int "id", stops the loop and keeps the entries
     * already added. The list is not cleared here, so callers clear it first, as initModel does.
     */
    public final void parseJiedaoList(String data) {
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(data);

                JSONArray jsonJiedao = jsonObj.getJSONArray("jiedao");
                for (int i = 0; i < jsonJiedao.length(); i++) {
                    JSONObject objJiedao = jsonJiedao.getJSONObject(i);

                    if (objJiedao.has("name")) {
                        String name = objJiedao.getString("name");
                        int jdId = objJiedao.getInt("id");

                        JiedaoFl ji = new JiedaoFl();
                        ji.id = jdId;
                        ji.name = name;
                        jiedaoList.add(ji);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public List<IndexGuanggaoList> adList = new ArrayList<>();
    public AdBannerAdapter bannerAdapter;


    /**
     * Ignored unless pageType is 0, the only mode that shows the Banner. A null list clears the
     * title and image lists but leaves adList, the adapter and the listeners as they were. Each
     * non-null call replaces adList, sets a new adapter and adds another page change listener to
     * the Banner.
     */
    @Override
    public void getADList(List<IndexGuanggaoList> guanggao) {
        if (pageType != 0)
            return;
        titleList.clear();
        imageList.clear();
        if (guanggao != null) {
            //获取广告列表
            adList.clear();
            adList.addAll(guanggao);
            //设置 banner适配器
            bannerAdapter = new AdBannerAdapter(getActivity(), adList);
            banner.setAdapter(bannerAdapter);
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                // The Banner can report many scroll events for one position, and lastPosition lets
                // only the first event per position act. For example, events for positions 0, 0,
                // 0, 1 act on 0 and then on 1.
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //同一位置只处理一次
                    if (lastPosition == position) {
                        return;
                    }
                    lastPosition = position;
                    // Only the tab the user is on switches views or starts video, so other tabs'
                    // fragments do not start playback.
                    if (currentPageIndex == tabIndex) {
                        // Format 2 marks a video ad: the Banner is hidden, videoView takes its
                        // place and plays picurl. Any other format brings the Banner back and
                        // hides videoView.
                        if (adList.get(position).format == 2) {
                            banner.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);
                            //实现视频点击事件（实现图片点击跳转）
                            videoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The click uses the position captured when this listener was
                                    // set, so it acts on the ad whose video was started.
                                    int adType = adList.get(position).type;
                                    String adValue = adList.get(position).value;
                                    if (StringUtils.isNotEmpty(adValue)) {
                                        // A null, empty or non-numeric value makes the click do
                                        // nothing.
                                        int dpId;
                                        try {
                                            dpId = Integer.parseInt(adValue);
                                        } catch (NumberFormatException e) {
                                            return;
                                        }
                                        // Type 1 opens the shop page, 2 the goods page and 3 only
                                        // logs; any other type does nothing. shop_type is
                                        // currentPageIndex plus one as text, so page 0 sends "1".
                                        if (adType == 1) {
                                            //商铺
                                            Intent intent = new Intent();
                                            intent.putExtra("dianpuid", dpId);//商铺ID
                                            intent.putExtra("fid", 1);//哪个页面
                                            intent.putExtra("shop_type", (currentPageIndex + 1) + "");
                                            intent.setClass(getActivity(), ShopInfoActivity.class);
                                            startActivity(intent);
                                        } else if (adType == 2) {
                                            //商品
                                            Intent intent = new Intent();
                                            intent.putExtra("goodsid", dpId);//商品ID
                                            intent.putExtra("fid", 2);//哪个页面
                                            intent.putExtra("uid", 0);
                                            intent.putExtra("myfid", 0);
                                            // Unlike the banner click below, the video click also
                                            // passes pageType to the goods page.
                                            intent.putExtra("pageType", pageType);

                                            intent.setClass(getActivity(), ShopGoodsInfoActivity.class);
                                            startActivity(intent);
                                        } else if (adType == 3) {
                                            Log.i(TAG2, "你点了第" + adType + "张轮播图");
                                        }

                                    }
                                }
                            });

                            //开始播放
                            setVideo(videoView, adList.get(position).picurl);

                        } else {
                            banner.setVisibility(View.VISIBLE);
                            videoView.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // Image ads use this listener with the same type rules as the video click; value must
            // parse as an int or the click is ignored.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    int adType = adList.get(position).type;
                    String adValue = adList.get(position).value;
                    if (StringUtils.isNotEmpty(adValue)) {
                        int dpId;
                        try {
                            dpId = Integer.parseInt(adValue);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (adType == 1) {
                            //商铺
                            Intent intent = new Intent();
                            intent.putExtra("dianpuid", dpId);//商铺ID
                            intent.putExtra("fid", 1);//哪个页面
                            intent.putExtra("shop_type", (currentPageIndex + 1) + "");
                            intent.setClass(getActivity(), ShopInfoActivity.class);
                            startActivity(intent);
                        } else if (adType == 2) {
                            //商品
                            Intent intent = new Intent();
                            intent.putExtra("goodsid", dpId);//商品ID
                            intent.putExtra("fid", 2);//哪个页面
                            intent.putExtra("uid", 0);
                            intent.putExtra("myfid", 0);

                            intent.setClass(getActivity(), ShopGoodsInfoActivity.class);
                            startActivity(intent);
                        } else if (adType == 3) {
                            Log.i(TAG2, "你点了第" + adType + "张轮播图");
                        }

                    }
                }
            });
            // The loop time is stored in seconds with a default of 3 and converted to
            // milliseconds, so the default gives 3000 ms between slides.
            int time = CacheStore.get(getContext(), "loopTime", 3);
            banner.setLoopTime(time * 1000);
            banner.start();

        }

    }

    /**
     * -1 matches no real position, so the first scroll event after creation is handled.
     */
    public int lastPosition = -1;

    public static ViewPager getViewPager(HomeTabsFragment homeTabsFragment) {
        return homeTabsFragment.viewPager;
    }

    /**
     * Called from onCreateView before the views exist, so it only loads data: it rebuilds
     * jiedaoList from the cache and asks for ads. A non-empty hangyeId must be numeric text and
     * becomes areaId; an empty or null id requests ads with areaId 0.
     */
    public void initModel() {

        //初始化数据
        Log.e("initmd", "初始化数据");
        indexModel = new IndexJiedaoModel();
        //读取缓存   初始化滑动列表
        String data = RegionDataCache.getInstance().getJiedaoData(getActivity());
        jiedaoList.clear();
        parseJiedaoList(data);

        //请求广告
        if (StringUtils.isNotEmpty(hangyeId))
            areaId = Integer.parseInt(hangyeId);
        else
            areaId = 0;
        indexModel.getIndexGuanggaoList(this, 0, areaId, 0, true);
    }

    /**
     * Binds the views from the inflated layout. In pageType 1 the navigation row and the Banner
     * are hidden; otherwise the Banner is registered as a lifecycle observer of this fragment.
     */
    public final void initView(View view) {
        Log.d("initView", "asadafhjhjklk");
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);

        View rl_nav = view.findViewById(R.id.rl_nav_home);
        // Keeps the tab indicator in step when the user swipes the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        banner = view.findViewById(R.id.home_banner_imgs);
        videoView = view.findViewById(R.id.videoView);

        if (pageType == 1) {
            rl_nav.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        } else {

            //设置轮播图 的滚动生命周期
            banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means the root's layout attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_tabs_layout, null);

        //初始化数据
        initModel();

        //初始化View
        initView(view);

        //初始化标签
        initTabs();

        return view;
    }

    /**
     * Builds one child page per jiedaoList entry in the same order, so tab i and page i share
     * street i. Each child gets hangyeId, the street's id as text, this fragment's streetId and
     * pageType. An empty jiedaoList gives an adapter with no pages.
     */
    public final void initTabs() {

        fragments.clear();
        for (int i = 0; i < jiedaoList.size(); i++) {
            fragments.add(JiedaoListFragment.newInstance(hangyeId, jiedaoList.get(i).id + "", streetId, pageType));
        }

        TabPagerAdapter myTabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(),
                1, fragments, jiedaoList);

        viewPager.setAdapter(myTabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);



        // Styling is applied after setupWithViewPager, once a tab exists for each page.
        final TabLayoutStyler styler = TabLayoutStyler.create(tabLayout);
        styler.apply();
        styler.setTextSizes(13, 11);

        // Selecting a tab moves the pager to that page with a smooth scroll.
        styler.addTabSelectedListener(new TabLayoutStyler.TabSelectListener() {
            @Override
            public void onSelected(String title, int position) {
                HomeTabsFragment.getViewPager(HomeTabsFragment.this).setCurrentItem(position, true);
            }
        });
    }


    /**
     * The log shows the old index before it is replaced; the new value gates video handling in the
     * Banner's scroll listener.
     */
    public void setCurrentPageIndex(int currentPageIndex) {

        Log.e("showPageIndex", this.currentPageIndex + "");
        // 设置当前所在的页面的序号
        this.currentPageIndex = currentPageIndex;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("result======1", "result1");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //初始化顶部的视频
    public final void setVideo(VideoView videoView, String url) {

        //加载式样
        MediaController mediaController = new MediaController(getActivity());
        // The controller is hidden, so the video plays without on-screen controls.
        mediaController.setVisibility(View.GONE);
        Log.e("setVideo", " 重置video:" + currentPageIndex + " " + tabIndex);
        // The ad's picurl is appended to ApiUrls.baseUrl to form the full video address.
        videoView.setVideoURI(Uri.parse(ApiUrls.baseUrl + url));
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.start();
    }


    /**
     * These static helpers read and write the fragment's fields for code that holds only a
     * fragment reference; setLastPosition returns the value it stored.
     */
    public static Banner getBanner(HomeTabsFragment homeTabsFragment) {
        return homeTabsFragment.banner;
    }

    public static void startVideo(HomeTabsFragment homeTabsFragment, VideoView videoView, String picurl) {
        homeTabsFragment.setVideo(videoView, picurl);
    }

    public static int getLastPosition(HomeTabsFragment homeTabsFragment) {
        return homeTabsFragment.lastPosition;
    }

    public static int setLastPosition(HomeTabsFragment homeTabsFragment, int position) {

        return homeTabsFragment.lastPosition = position;
    }

    public static int getCurrentPageIndex(HomeTabsFragment homeTabsFragment) {
        return homeTabsFragment.currentPageIndex;
    }

    public static VideoView getVideoView(HomeTabsFragment homeTabsFragment) {
        return homeTabsFragment.videoView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
