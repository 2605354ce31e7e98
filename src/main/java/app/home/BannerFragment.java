/*
 * Shows one industry's page: a rotating advert banner, swapped for a video player when the current
 * advert is a video, above a tabbed pager of StreetShopFragment pages, one per street entry.
 * onCreate reads the industry id, tag and tab index from the arguments. onCreateView then runs
 * initView, initModel and initAdapter in that order, because initModel needs the loading dialog
 * made in initView and initAdapter needs the street list that initModel builds. initModel merges
 * streets from a bundled asset and from cached titles, then loadAdverts fetches the advert list
 * and wires up the banner. The parent sets pageIndex so that only the fragment whose index matches
 * the visible tab reacts to banner page changes.
 */
package app.home;

import android.content.Context;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.AdBannerAdapter;
import app.adapter.JiedaoPagerAdapter2;
import app.api.ApiUrls;
import app.util.AssetReader;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.LoadingDialog;
import app.util.StringUtils;
import app.util.TabLayoutStyler;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.entity.HxgwJiedaoFl;
import selrerix.com.cn.entity.IndexGuanggaoList;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerFragment extends Fragment {
    public BannerFragment() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Industry id as a decimal string from argument param1; it is parsed into industryIdValue and
     * passed to each StreetShopFragment.
     */
    public String  industryId;
    public String tag;
    /**
     * Street entries, asset entries first and cached ones after; each entry gets one tab and one
     * StreetShopFragment, in this order.
     */
    public ArrayList<HxgwJiedaoFl> jiedaoFls = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public  List<IndexGuanggaoList> adverts = new ArrayList<>();

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    /**
     * Captured once when the fragment object is built, so the log in parseJiedaoList prints that
     * moment, not the time of parsing.
     */
    public Date date = new Date(System.currentTimeMillis()); // 获取当前时间

    /**
     * Last banner position handled by the scroll listener; it starts at -1 so the first callback,
     * at position 0, is not skipped as a repeat.
     */
    public int bannerPosition = -1;

    public VideoView videoView;


    /**
     * Must run before initModel, which shows the loading dialog created here. The ViewPager
     * listener keeps the tab strip in step when pages are swiped, and the observer ties the banner
     * to this fragment's lifecycle.
     */
    public final void initView(View view) {
        loadingDialog = new LoadingDialog(getActivity(), "正在获取数据");

        tabLayout = view.findViewById(R.id.tablayout_child);
        viewPager = view.findViewById(R.id.viewpager_child);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        banner = view.findViewById(R.id.banner_demo);
        videoView = view.findViewById(R.id.video_view);

        banner.addBannerLifecycleObserver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments industryId stays null, so initModel uses 1, and index stays 0.
        if (getArguments() != null) {
            industryId = getArguments().getString("param1");
            tag = getArguments().getString("param2");
            index = getArguments().getInt("index");
            Log.e("showPageIndex", index+" 初始化");
        }
    }

    /**
     * index is this fragment's tab position in the parent pager; pageIndex is the tab the parent
     * reports as selected. The banner listener acts only when the two are equal.
     */
    public int index;
    public int pageIndex;

    /**
     * Called by the parent for every page on each tab change; the log prints the previous value
     * before it is replaced.
     */
    public void setPageIndex(int position){
        Log.e("showPageIndex", pageIndex +"");
        this.pageIndex = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.industry_fragment_child,   null);
        initView(view);
        // initModel calls loadAdverts, so the advert request finishes or fails before initAdapter
        // builds the pager.
        initModel();
        initAdapter();
        return view;
    }

    public int industryIdValue;
    public LoadingDialog loadingDialog;
    public void initModel() {
        // Cleared first so that a recreated view does not duplicate streets or fragments.
        jiedaoFls.clear();
        fragments.clear();
        loadingDialog.showDialog();
        // Expects an object with a jiedao array; parseJiedaoList ignores a null or empty string.
        String gjhxJiedao_json = new AssetReader().readAsset(getActivity(),"jingxiuandlianchi.json");
        parseJiedaoList(gjhxJiedao_json);

        // Cached titles, when present, are a JSON array of objects with id, pid and name, appended
        // after the asset entries.
        String Titles = CacheStore.get(getActivity(), "huxiangJiedaoTitles", "");
        if (StringUtils.isNotEmpty(Titles)) {
            try {
                JSONArray jsonArray = new JSONArray(Titles);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is turned into text and parsed again, so an element may be an
                    // object or a string holding one.
                    String s = "" + jsonArray.get(i);

                    JSONObject jsonObject = new JSONObject(s);
                    HxgwJiedaoFl model = new HxgwJiedaoFl();
                    Log.i("gjgwJiedaoList==1", jsonObject.getInt("id") + "," +
                            "===" + Integer.parseInt(jsonObject.getString("id")));

                    model.id = jsonObject.getInt("id");
                    model.pid = jsonObject.getInt("pid");
                    model.name = jsonObject.getString("name");
                    jiedaoFls.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }




        // A non-empty industryId must be numeric or parseInt throws; null or empty falls back to
        // 1. For example "7" gives 7 and "" gives 1.
        if (StringUtils.isNotEmpty(industryId)) {
            industryIdValue = Integer.parseInt(industryId);
        } else {
            industryIdValue = 1;
        }

        loadAdverts(getActivity(), 0,industryIdValue,0);


    }

    /**
     * Builds one StreetShopFragment per street entry from industryId, that street's id and tag,
     * then hands the fragments and titles to the pager adapter. The two lists share indexes, so
     * tab i shows fragment i.
     */
    public final void initAdapter() {
        for (int i = 0; i < jiedaoFls.size(); i++) {
            StreetShopFragment myFragment = new StreetShopFragment();
            fragments.add(StreetShopFragment.newInstance(industryId, jiedaoFls.get(i).id + "", tag));

        }

        PagerAdapter myPagerAdapter = new JiedaoPagerAdapter2(getChildFragmentManager(), fragments, jiedaoFls);
        myPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(myPagerAdapter);

        // Tabs are created from the adapter; the styler sets text sizes of 13 and 11, and picking
        // a tab moves the pager with smooth scrolling.
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutStyler styler = TabLayoutStyler.create(tabLayout);
        styler.apply();
        styler.setTextSizes(13, 11);
        styler.addTabSelectedListener(new TabLayoutStyler.TabSelectListener() {
            @Override
            public void onSelected(String title, int position) {
                viewPager.setCurrentItem(position, true);
            }
        });

    }

    /**
     * Appends to jiedaoFls one entry per element of the jiedao array that has a name; elements
     * without one are skipped, and pid is left unset for these entries.
     */
    public final void parseJiedaoList(String json_string){
        if (!TextUtils.isEmpty(json_string)){
            try {
                JSONObject  json = new JSONObject(json_string);
                JSONArray jarr = json.getJSONArray("jiedao");


                for(int i = 0;i<jarr.length();i++){
                    //拿到跟文件夹里面一样的 jsonobject对象，取到值
                    JSONObject jsob = jarr.getJSONObject(i);

                    if (jsob.has("name")){
                        String name = jsob.getString("name");
                        // A named element without an id throws here and ends the loop, keeping the
                        // entries already added.
                        int id = jsob.getInt("id");
                        HxgwJiedaoFl model = new HxgwJiedaoFl();
                        model.id = id;
                        model.name = name;
                        jiedaoFls.add(model);

                    }


                }
                Log.i("gjgwJiedaoList==133", dateFormat.format(date));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public Banner banner;
    public AdBannerAdapter bannerAdapter;

    /**
     * Fetches the advert list for id and hyid with a blocking OkHttp call on the calling thread.
     * On code 1 it fills adverts, caches them under a key ending in hyid and sets up the banner.
     * Code 0, other codes, IOException and JSONException each dismiss the loading dialog shown at
     * the start.
     */
    public void loadAdverts(Context context, int id, int hyid, int format) {
        loadingDialog.showDialog();
        Log.i("guangaolist==1",  id+","+hyid);
        try {
            //得到client 对象;

            OkHttpClient client = HttpClient.buildClient();


            Request request = new Request.Builder()
                    .url(ApiUrls.AD_LIST_URL+"?id="+id+"&hyid="+hyid)
                    .build();
            // execute() blocks until the response arrives.
            Response response = client.newCall(request).execute();

            String body = response.body().string();
            Log.i("guangaolist==", body);
            JSONObject json = new JSONObject(body);
            int statuscode = json.getInt("code");
            String info = json.getString("info");
            Log.i("guangaolist==", statuscode+","+info);

            // Only code 1 carries data; the other codes just close the dialog.
            if (statuscode == 1) {
               loadingDialog.dismissDialog();
               int  lastId;
                String data = json.getString("data");
                JSONArray array = new JSONArray(data);
                // Cleared before refilling so that a repeated load replaces the list rather than
                // extending it.
                adverts.clear();
                for (int i=0;i<array.length();i++) {
                    String s = "" + array.get(i);
                    JSONObject jsonObject = new JSONObject(s);
                    IndexGuanggaoList indexGuanggaoList = new IndexGuanggaoList();

                    if (i==array.length()-1){
                        lastId=jsonObject.getInt("id");
                    }

                    indexGuanggaoList.id = jsonObject.getInt("id");
                    indexGuanggaoList.title = jsonObject.getString("title");
                    indexGuanggaoList.type = jsonObject.getInt("type");
                    // The JSON picurl key fills imgUrl, which the video branch falls back to.
                    indexGuanggaoList.imgUrl = jsonObject.getString("picurl");
                    indexGuanggaoList.value = jsonObject.getString("value");
                    indexGuanggaoList.format = jsonObject.getInt("format");
                    adverts.add(indexGuanggaoList);

                }
                // Cached per industry; for example hyid 3 is stored under huxiangGuanggaoLists3.
                CacheStore.put(context,"huxiangGuanggaoLists"+hyid,adverts);

                if(adverts != null){
                    bannerAdapter = new AdBannerAdapter(getActivity(), adverts);

                    banner.setAdapter(bannerAdapter);
                    // Page changes are handled in onPageScrolled, which can fire many times per
                    // page; bannerPosition turns repeats into no-ops so each new position runs
                    // once.
                    banner.addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        if (bannerPosition == position) {
                        return;
                        }
                        bannerPosition = position;
                        // 只处理当前显示的行业页面
                        if (pageIndex == index) {


                        // Format 2 marks a video advert. The banner is hidden, the video view is
                        // shown, and a click on the video follows the same value and type routing
                        // as a banner click.
                        if (adverts.get(position).format == 2) {
                        Log.e("lunb1", adverts.get(position).toString()+" "+pageIndex);

                        banner.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        int type = adverts.get(position).type;
                        String str = adverts.get(position).value;
                        // An empty or non-numeric value ignores the click.
                        if (!StringUtils.isNotEmpty(str)) {

                        return;
                        }
                        int value;
                        try {
                            value = Integer.parseInt(str);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Type 1 opens the shop page with the value as dianpuid, type 2 opens the
                        // goods page with it as goodsid, type 3 only logs, and other types do
                        // nothing.
                        if (type == 1) {
                        //跳到店铺详情
                        Intent intent = new Intent();
                        intent.putExtra("dianpuid", value);
                        intent.putExtra("fid", 1);
                        intent.putExtra("shop_type", "3");
                        intent.setClass(getActivity(), ShopInfoActivity.class);
                        startActivity(intent);
                        } else if (type == 2) {


                        Log.i("tag2", type + "张轮播图");
                        //跳到商品详情
                        Intent intent = new Intent();
                        intent.putExtra("goodsid", value);

                        // A video click sends fid 2 to the goods page; the banner click handler
                        // below sends fid 1.
                        intent.putExtra("fid", 2);
                        intent.putExtra("uid", 0);
                        intent.putExtra("myfid", 0);
                        intent.setClass(getActivity(), ShopGoodsInfoActivity.class);
                        startActivity(intent);
                        } else if (type == 3) {
                        Log.i("tag2", "你点了第" + type + "张轮播图");
                        }
                        }
                        });

                        // Plays picurl when it is set, else imgUrl; setVideo adds the base URL in
                        // front.
                        setVideo(videoView,adverts.get(position).picurl==null?adverts.get(position).imgUrl:adverts.get(position).picurl);
                        } else {
                        // Any other format restores the banner and hides the video.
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

                    // Click routing for image slides. The loop acts only when position is a valid
                    // index into adverts, and the value must parse as an int: "42" opens the page
                    // for id 42, while "" or "abc" ignores the click. Type 1 opens the shop page,
                    // type 2 the goods page, other types do nothing.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            for (int i=0;i<adverts.size();i++){
                                if (position == i) {
                                    int type = adverts.get(i).type;
                                    String s =adverts.get(position).value;


                                    if (!StringUtils.isNotEmpty(s)) {
                                        return;
                                    }
                                    int value;
                                    try {
                                        value = Integer.parseInt(s);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    if (type == 1) {

                                        //跳到店铺详情
                                        Intent intent = new Intent();
                                        intent.putExtra("dianpuid", value);
                                        intent.putExtra("fid", 1);
                                        intent.putExtra("shop_type", "3");
                                        intent.setClass(getActivity(), ShopInfoActivity.class);
                                        startActivity(intent);

                                    } else if (type == 2) {

                                        //跳到商品详情
                                        Intent intent = new Intent();
                                        intent.putExtra("goodsid", value);

                                        intent.putExtra("fid", 1);
                                        intent.putExtra("uid", 0);
                                        intent.putExtra("myfid", 0);
                                        intent.setClass(getActivity(), ShopGoodsInfoActivity.class);
                                        startActivity(intent);

                                    }

                                }
                            }


                        }

                    });


                    // The loop time is cached in seconds with a default of 3, so 3 becomes 3000 ms
                    // for setLoopTime.
                    int bannerLoopTime = CacheStore.get(getActivity(), "loopTime", 3);

                    banner.setLoopTime(bannerLoopTime*1000);
                    banner.start();

                 }
            } else if (statuscode == 0) {
                loadingDialog.dismissDialog();



            } else {
                loadingDialog.dismissDialog();


            }
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.dismissDialog();

        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.dismissDialog();
        }
    }


    /**
     * Plays path resolved against ApiUrls.BASE_URL; for example a path v/a.mp4 becomes BASE_URL
     * followed by v/a.mp4. The attached MediaController is hidden, so no playback controls appear.
     */
    public final void setVideo(VideoView videoView, String path) {
        MediaController mediaController = new MediaController(getActivity());
        // 隐藏
        mediaController.setVisibility(View.GONE);
        // 设置视频地址
        videoView.setVideoURI(Uri.parse(ApiUrls.BASE_URL+path));
        // 将MediaController与VideoView关联
        videoView.setMediaController(mediaController);
        // 为VideoView组件设置焦点
        videoView.requestFocus();
        videoView.start();
    }


    /**
     * Stores the industry id as param1, the tag as param2 and the tab position as index; onCreate
     * reads them back under the same keys.
     */
    public static BannerFragment newInstance(String param1, String param2, int index) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putInt("index", index);

        fragment.setArguments(args);
        return fragment;
    }

}
