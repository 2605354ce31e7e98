/*
 * Builds a tab strip with one JiedaoListFragment2 page per category, with an ad header above it
 * that shows either an image banner or a video. onCreateView runs initModel first, which reads
 * categories from RegionDataCache and from the guangjieJiedaoTitles entry in CacheStore, then asks
 * IndexGjgwJiedaoModel for ads. It then runs initView to bind the views and initAdapter to create
 * one child fragment per category. Ads come back through getADList, which fills the banner and, as
 * the banner scrolls, swaps it for a playing VideoView when the current ad has format 2. That swap
 * happens only while selectedPage, set from outside through setPageIndex, equals the index
 * argument this fragment was created with.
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

import app.adapter.AdBannerAdapter;
import app.adapter.JiedaoPagerAdapter;
import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.RegionDataCache;
import app.util.StringUtils;
import app.util.TabLayoutStyler;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.entity.GjgwJiedaoFl;
import selrerix.com.cn.entity.IndexGuanggaoList;
import selrerix.com.cn.model.IndexGjgwJiedaoModel;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiedaoTabFragment extends Fragment implements IndexGjgwJiedaoModel.ADList {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The third argument is stored under "index" as an int and becomes index, which getADList
     * compares with selectedPage.
     */
    private static final String ARG_PARAM3 = "index";

    private String hangyeId;
    private String streetId;

    private List<Fragment> fragments = new ArrayList<>();


    private IndexGjgwJiedaoModel model;
    /**
     * Categories in tab order: entries from RegionDataCache first, then those from CacheStore.
     * Both sources are appended without checks, so an id present in both yields two tabs.
     */
    private List<GjgwJiedaoFl> jiedaoFls = new ArrayList<>();
    private ViewPager pager;
    private TabLayout tabLayout;




    private ArrayList<String> bannerTitles = new ArrayList<>();
    private AdBannerAdapter adBannerAdapter;
    private List<IndexGuanggaoList> adList = new ArrayList<>();
    private Banner banner;
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    /**
     * date is fixed when the fragment is constructed, so the log in parseJiedaoList prints that
     * time, not the moment of parsing.
     */
    private Date date = new Date(System.currentTimeMillis());
    private int index;
    private int pagerPage;
    /**
     * Last banner position handled by onPageScrolled. Starting at -1 means the first callback, at
     * any position, is always processed.
     */
    private int selectedTab = -1;
    /**
     * Page index set through setPageIndex. The banner toggles to video only while it equals index.
     */
    private int selectedPage;
    private VideoView videoView;
    /**
     * Ad category id sent to getIndexGuanggaoList: hangyeId parsed as an int, or 1 when hangyeId
     * is empty.
     */
    private int flagId;

    public JiedaoTabFragment() {
        // Required empty public constructor
    }

    /**
     * Static accessors and helpers that the anonymous listeners below call with
     * JiedaoTabFragment.this. setSelectedTab stores the new value and returns it.
     */
    public static ViewPager getPager(JiedaoTabFragment jiedaoTabFragment) {
        return jiedaoTabFragment.pager;
    }

    public static int getSelectedTab(JiedaoTabFragment jiedaoTabFragment) {
        return jiedaoTabFragment.selectedTab;
    }

    public static int setSelectedTab(JiedaoTabFragment jiedaoTabFragment, int i) {
        jiedaoTabFragment.selectedTab = i;
        return i;
    }

    public static int getSelectedPage(JiedaoTabFragment jiedaoTabFragment) {
        return jiedaoTabFragment.selectedPage;
    }

    public static Banner getBanner(JiedaoTabFragment jiedaoTabFragment) {
        return jiedaoTabFragment.banner;
    }

    public static VideoView getVideoView(JiedaoTabFragment jiedaoTabFragment) {
        return jiedaoTabFragment.videoView;
    }

    public static void playVideo(JiedaoTabFragment jiedaoTabFragment, VideoView videoView, String str) {
        jiedaoTabFragment.setVideo(videoView, str);
    }

    /**
     * The first two arguments are kept as strings and passed unchanged to each
     * JiedaoListFragment2. hangyeId is also parsed as an int in initModel when it is not empty.
     */
    public static JiedaoTabFragment newInstance(String param1, String param2, int index) {
        JiedaoTabFragment fragment = new JiedaoTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hangyeId = getArguments().getString(ARG_PARAM1);
            streetId = getArguments().getString(ARG_PARAM2);
            index= getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.jiedao_tab_fragment, null);
        // initModel must fill jiedaoFls before initAdapter builds one page per entry. initView
        // must run before initAdapter because that method uses pager and tabLayout.
        initModel();
        initView(rootView);

        initAdapter();
        return rootView;
    }

    //获取数据
    private void parseJiedaoList(String jsonString) {
        // Expects an object with a jiedao array. Entries without a name key are skipped, and the
        // others add their id and name to jiedaoFls. Empty or null input adds nothing, and a
        // malformed entry stops the loop while keeping the entries already added.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jiedaoList = jsonObject.getJSONArray("jiedao");
            for (int i = 0; i < jiedaoList.length(); i++) {
                JSONObject jiedaoJson = jiedaoList.getJSONObject(i);
                if (jiedaoJson.has("name")) {
                    String name = jiedaoJson.getString("name");
                    int id = jiedaoJson.getInt("id");
                    GjgwJiedaoFl jiedaoFl = new GjgwJiedaoFl();
                    jiedaoFl.id = id;
                    jiedaoFl.name = name;
                    jiedaoFls.add(jiedaoFl);
                }
            }
            Log.i("gjgwJiedaoList==133", sf.format(date));;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays ApiUrls.baseUrl and str joined with no separator added, so str must start exactly
     * where baseUrl ends. The MediaController is attached with visibility GONE.
     */
    private void setVideo(VideoView videoView, String str) {
        //创建MediaController对象
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setVisibility(View.GONE);
        Log.e("路径",ApiUrls.baseUrl+str);
        videoView.setVideoURI(Uri.parse(ApiUrls.baseUrl+str));

        //关联
        videoView.setMediaController(mediaController);


        //让VideoView获取焦点
        videoView.requestFocus();
        //开始播放
        videoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Records which outer page is showing. getADList's scroll listener swaps the banner and video
     * only when this equals index.
     */
    public void setPageIndex(int page) {
        Log.e("showPageIndex", selectedPage + "");
        selectedPage = page;
    }



    public void initModel() {

        // jiedaoFls is cleared first, so a second call rebuilds the categories instead of
        // appending to the earlier ones.
        model = new IndexGjgwJiedaoModel();
        jiedaoFls.clear();
        parseJiedaoList(RegionDataCache.getInstance().getJiedaoData(getActivity()));
        // Second category source: a JSON array under guangjieJiedaoTitles whose entries need id,
        // pid and name. A bad entry ends the loop, keeping the entries already added.
        String jiedaoData = CacheStore.get(getActivity(), "guangjieJiedaoTitles", "");
        if (StringUtils.isNotEmpty(jiedaoData)) {
            try {
                JSONArray jsonArray = new JSONArray(jiedaoData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jiedaoJson = new JSONObject("" + jsonArray.get(i));
                    GjgwJiedaoFl jiedaoFl = new GjgwJiedaoFl();
                    Log.i("gjgwJiedaoList==1", jiedaoJson.getInt("id") + ",===" + Integer.parseInt(jiedaoJson.getString("id")));
                    jiedaoFl.id = jiedaoJson.getInt("id");
                    jiedaoFl.pid = jiedaoJson.getInt("pid");
                    jiedaoFl.name = jiedaoJson.getString("name");
                    jiedaoFls.add(jiedaoFl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotEmpty(hangyeId)){
            flagId=Integer.parseInt(hangyeId);
        } else {
            flagId=1;
        }
        // Ad results are delivered to getADList through the ADList interface this fragment
        // implements.
        model.getIndexGuanggaoList(this, 0, flagId, 0, true);
    }

    private void initView(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // Keeps the tab indicator following pager swipes. The other direction, where a tab tap
        // moves the pager, is wired in initAdapter.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        banner = (Banner) rootView.findViewById(R.id.banner);
        videoView = (VideoView) rootView.findViewById(R.id.videoview);

        banner.addBannerLifecycleObserver(this);//添加生命周期观察者
    }

    private void initAdapter() {
        fragments.clear();
        for (int i = 0; i < jiedaoFls.size(); i++) {
            // Each page receives hangyeId, the category id as a string and streetId, in
            // JiedaoListFragment2's param1, param2 and param3 order. That fragment's streetId
            // field therefore holds the category id.
            fragments.add(JiedaoListFragment2.newInstance(hangyeId, jiedaoFls.get(i).id + "", streetId));
        }

        JiedaoPagerAdapter adapter = new JiedaoPagerAdapter(getChildFragmentManager(), 1, fragments, jiedaoFls);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        TabLayoutStyler styler = TabLayoutStyler.create(tabLayout);
        styler.apply();
        styler.setTextSizes(13,11);
        // Tapping a tab scrolls the pager to the same position with animation.
        styler.addTabSelectedListener(new TabLayoutStyler.TabSelectListener() {
            @Override
            public void onSelected(String text, int position) {
                getPager(JiedaoTabFragment.this).setCurrentItem(position, true);

            }
        });
    }

    @Override
    public void getADList(List<IndexGuanggaoList> list) {
        // Old ads and titles are cleared even when list is null. A null result leaves an empty ad
        // list and sets no new adapter or listeners.
        adList.clear();
        bannerTitles.clear();
        if (list != null) {
                adList.clear();
                adList.addAll(list);
                Log.e("banner数据", flagId + ",," + adList.toString());
            adBannerAdapter = new AdBannerAdapter(getActivity(), adList);
            banner.setAdapter(adBannerAdapter);
            // onPageScrolled fires many times per swipe. Comparing with selectedTab makes the work
            // below run once per new position.
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (getSelectedTab(JiedaoTabFragment.this) == position) {
                        return;
                    } else {

                       setSelectedTab(JiedaoTabFragment.this,position);
                    }
                    // The swap is skipped while this fragment is not the outer page on show, but
                    // selectedTab has already been updated. Returning to the page therefore does
                    // not replay the current ad until the banner moves to another position.
                    if (getSelectedPage(JiedaoTabFragment.this) != index) {
                        return;
                    }
                    // format 2 marks a video ad. The banner is hidden, the VideoView is shown and
                    // given a click handler, and playback starts from picurl, or from imgUrl when
                    // picurl is null.
                    if (adList.get(position).format == 2) {
                        getBanner(JiedaoTabFragment.this).setVisibility(View.GONE);
                        getVideoView(JiedaoTabFragment.this).setVisibility(View.VISIBLE);
                        getVideoView(JiedaoTabFragment.this).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("tag2", "张轮播图");
                                int type = adList.get(position).type;
                                String value = adList.get(position).value;
                                // An empty or non-numeric value makes the click do nothing. Type 1
                                // opens a shop, type 2 opens a goods page, type 3 only logs, and
                                // other types do nothing.
                                if (StringUtils.isNotEmpty(value)) {
                                    int pid;
                                    try {
                                        pid = Integer.parseInt(value);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    if (type == 1) {
                                        Intent intent = new Intent();
                                        intent.putExtra("dianpuid", pid);
                                        intent.putExtra("fid", 1);
                                        intent.putExtra("shop_type", "2");
                                        intent.setClass(getActivity(), ShopInfoActivity.class);
                                        startActivity(intent);
                                    } else if (type == 2) {
                                        Log.i("tag2", type + "张轮播图");
                                        Intent intent = new Intent();
                                        intent.putExtra("goodsid", pid);
                                        intent.putExtra("fid", 2);
                                        intent.putExtra("uid", 0);
                                        intent.putExtra("myfid", 0);
                                        intent.putExtra("pagetag", 1);
                                        intent.setClass(getActivity(), ShopGoodsInfoActivity.class);
                                        startActivity(intent);
                                    } else if (type == 3) {
                                        Log.i("tag2", "你点了第" + type + "张轮播图");
                                    }
                                }
                            }
                        });
                        playVideo(JiedaoTabFragment.this, getVideoView(JiedaoTabFragment.this), adList.get(position).picurl != null ? adList.get(position).picurl : adList.get(position).imgUrl);
                    } else {
                        // Any other format restores the image banner and hides the video.
                        getBanner(JiedaoTabFragment.this).setVisibility(View.VISIBLE);
                        getVideoView(JiedaoTabFragment.this).setVisibility(View.GONE);
                    }

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Image taps use the same dispatch as the video click handler above, except that the
            // goods page intent carries no pagetag extra.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    Log.e("tag2", "张轮播图");
                    int type = adList.get(position).type;
                    String value = adList.get(position).value;
                    if (StringUtils.isNotEmpty(value)) {
                        int pid;
                        try {
                            pid = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (type == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("dianpuid", pid);
                            intent.putExtra("fid", 1);
                            intent.putExtra("shop_type", "2");
                            intent.setClass(getActivity(), ShopInfoActivity.class);
                            startActivity(intent);
                        } else if (type == 2) {
                            Log.i("tag2", type + "张轮播图");
                            Intent intent = new Intent();
                            intent.putExtra("goodsid", pid);
                            intent.putExtra("fid", 2);
                            intent.putExtra("uid", 0);
                            intent.putExtra("myfid", 0);
                            intent.setClass(getActivity(), ShopGoodsInfoActivity.class);
                            startActivity(intent);
                        } else if (type == 3) {
                            Log.i("tag2", "你点了第" + type + "张轮播图");
                        }
                    }
                }
            });

                // loopTime is cached as a count that defaults to 3. It is multiplied by 1000
                // before setLoopTime, so the default becomes 3000.
                int loopTime = CacheStore.get(getActivity(), "loopTime", 3);
                banner.setLoopTime(loopTime * 1000);
                // Started only after the adapter, both listeners and the loop time are set.
                banner.start();
            
        }
    }
}
