/*
 * Shows, for one town, an image banner and a tab strip with one VillageShopFragment page per area
 * listed under zhenName in areaMap. newInstance packs a zhen id, a town id, the name and the area
 * map, and onCreate restores them. initModel fills the banner lists, and initView binds the banner
 * and links the tabs to the pager. onResume calls initAdapter, which rebuilds the pages with a new
 * VillagePagerAdapter. When no areas are found, the tab strip is hidden and the pager gets no
 * pages.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.VillagePagerAdapter;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.Area;
import selrerix.com.cn.entity.NfcpCunFl;
import selrerix.com.cn.model.IndexNfcpCunModel;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VillageTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VillageTabFragment extends Fragment  {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM_ID = "param0";
    private static final String ARG_PARAM_PARENTID = "param3";
    /**
     * Set from newInstance. TownTabFragment passes its own position as zhenId and a city id as
     * townId, and both are forwarded to each page as Strings.
     */
    public int zhenId;
    public int townId;

    public String zhenName;
    public Map<String, Area[]> areaMap=new HashMap<>();
    public TabLayout tabLayout;
    public ViewPager pager;

    public ArrayList<NfcpCunFl> villageList=new ArrayList<>();
    public List<Fragment> pageFragments=new ArrayList<>();

    public Banner banner;
    /**
     * Only bannerImages feeds the banner adapter. bannerTitles is filled alongside it in
     * initModel, in the same order.
     */
    public ArrayList<String> bannerImages;
    public ArrayList<String> bannerTitles;

    public VillageTabFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     */
    public static VillageTabFragment newInstance(int zhenId,int townId,String param1, Map<String,Area[]> m2) {
        VillageTabFragment fragment = new VillageTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_ID, zhenId);
        args.putInt(ARG_PARAM_PARENTID, townId);
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, (Serializable)m2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            zhenName = getArguments().getString(ARG_PARAM1);
            areaMap = (Map<String, Area[]>) getArguments().getSerializable(ARG_PARAM2);
            zhenId = getArguments().getInt(ARG_PARAM_ID);
            townId = getArguments().getInt(ARG_PARAM_PARENTID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_village_tab,null);

        // initModel must run before initView, because initView hands bannerImages to the banner
        // adapter.
        initModel();
        initView(view);

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        initAdapter();
    }
    public final void initAdapter() {
        villageList.clear();
        pageFragments.clear();
        // zhenName is the key, and a name absent from areaMap gives null.
        Area[] areas = areaMap.get(zhenName);
        // When isNotEmpty accepts the array, one NfcpCunFl is built per Area and the tabs are
        // shown. Otherwise villageList stays empty and the tabs are hidden.
        if(StringUtils.isNotEmpty(areas)){
            tabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < areas.length; i++) {
                NfcpCunFl cunFl=new NfcpCunFl();
                cunFl.title=areas[i].getName();
                cunFl.id=areas[i].getId();
                villageList.add(cunFl);
            }
        }else{
            tabLayout.setVisibility(View.GONE);
        }

        for (int i = 0; i < villageList.size(); i++) {
            // Each page gets zhenId, townId and the area id as Strings; for example 2, 15 and 40
            // become "2", "15" and "40". VillageShopFragment keeps them as areaName, zoneName and
            // villageId.
            pageFragments.add(VillageShopFragment.newInstance(zhenId+"",townId+"",villageList.get(i).id+""));
        }

        // A new adapter is built on each resume over the lists just rebuilt, and only the current
        // page is resumed.
        VillagePagerAdapter myPagerAdapter = new VillagePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,pageFragments,villageList);
        pager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(pager);

    }

    public void initModel(){
        new IndexNfcpCunModel();


        // Three image URLs and three titles, added in matching order.
        bannerImages=new ArrayList<>();
        bannerTitles=new ArrayList<>();

        bannerImages.add("http://pic0.iqiyipic.com/common/lego/20190504/5c7c889174894cd7aed96218320e1945.jpg");
        bannerImages.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic259ohaj30ci08c74r.jpg");
        bannerImages.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic2b16zuj30ci08cwf4.jpg");

        bannerTitles.add("涞水");
        bannerTitles.add("徐水");
        bannerTitles.add("高碑店");

        ArrayList<String> typeTitles=new ArrayList<>();
        ArrayList<Integer> typeImages = new ArrayList<>();
    }


    public final void initView(View view) {
        tabLayout = view.findViewById(R.id.tabs_town);
        pager = (ViewPager) view.findViewById(R.id.pager_town);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition(),  true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The banner adapter loads each URL into the holder's image view with Glide. The lifecycle
        // observer lets the banner follow this fragment's lifecycle, and a circle indicator marks
        // the current image.
        banner=view.findViewById(R.id.banner);
        // 设置适配器、
        banner.setAdapter(new BannerImageAdapter<String>(bannerImages) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                com.bumptech.glide.Glide.with(holder.itemView).load(data).into(holder.imageView);
            }
        })
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(getContext()));

    }
}
