/*
 * Hosts a tab strip and a pager with one VillageTabFragment per city listed under zhenName in
 * cityMap. newInstance packs a position, the name and two maps into the arguments, and onCreate
 * restores them. On every onResume, initAdapter rebuilds the town list and the page fragments from
 * cityMap and installs a new ZhenPagerAdapter. initView links the tabs and the pager so that each
 * follows the other.
 */
package app.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ZhenPagerAdapter;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.Area;
import selrerix.com.cn.entity.City;
import selrerix.com.cn.entity.NfcpZhenFl;
import selrerix.com.cn.model.IndexNfcpZhenModel;

import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TownTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TownTabFragment extends Fragment  {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private static final String ARG_POSITION = "param0";

    public int position;
    public String zhenName;
    /**
     * Keyed by town name. onCreate replaces these empty defaults with the maps taken from the
     * arguments.
     */
    public Map<String, City[]> cityMap=new HashMap<>();
    public Map<String, Area[]> areaMap=new HashMap<>();

    public TabLayout tabLayout;
    public ViewPager pager;

    public IndexNfcpZhenModel zhenModel;

    /**
     * Both lists are cleared and refilled on each resume, so repeated onResume calls do not stack
     * duplicate pages.
     */
    public ArrayList<NfcpZhenFl> zhenList=new ArrayList<>();
    public List<Fragment> pageFragments=new ArrayList<>();

    public TownTabFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     */
    public static TownTabFragment newInstance(int position,String param1, Map<String,City[]> m2 , Map<String,Area[]> m3) {
        TownTabFragment fragment = new TownTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_PARAM1, param1);
        // The casts require map implementations that are Serializable, such as HashMap. A map that
        // is not Serializable fails here with ClassCastException.
        args.putSerializable(ARG_PARAM2, (Serializable)m2);
        args.putSerializable(ARG_PARAM3, (Serializable)m3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            position= getArguments().getInt(ARG_POSITION);
            zhenName = getArguments().getString(ARG_PARAM1);
            cityMap = (Map<String, City[]>) getArguments().getSerializable(ARG_PARAM2);
            areaMap = (Map<String, Area[]>) getArguments().getSerializable(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_town_tab,null);

        // initModel must run before initAdapter, which calls zhenModel. initView sets the
        // tabLayout and pager that initAdapter needs in onResume.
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
        zhenList.clear();
        pageFragments.clear();
        Log.i("test====m2", "" + cityMap);
        // zhenName should be a key in cityMap. For an absent key, get returns null and no town
        // page is built.
        City[] cities = cityMap.get(zhenName);
        for (int i = 0; cities != null && i < cities.length; i++) {
            NfcpZhenFl zhenVpList=new NfcpZhenFl();
            zhenVpList.title=cities[i].getName();
            zhenVpList.id=cities[i].getId();
            zhenList.add(zhenVpList);
        }

        for (int i = 0; i < zhenList.size(); i++) {
//          从服务器获取内容
            zhenModel.getIndexNfcpZhen(i+1, 0);

            // The arguments line up with newInstance(zhenId, townId, name, map). This fragment's
            // position becomes zhenId, the city id becomes townId, and the city name becomes the
            // key that VillageTabFragment looks up in areaMap.
            pageFragments.add(VillageTabFragment.newInstance(position,zhenList.get(i).id,zhenList.get(i).title,areaMap));
        }

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, so a
        // VillageTabFragment's onResume runs when its page becomes current.
        ZhenPagerAdapter myPagerAdapter = new ZhenPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,pageFragments,zhenList);
        pager.setAdapter(myPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(pager);

    }

    public void initModel(){
        zhenModel=new IndexNfcpZhenModel();

        Log.i("test====nongyezhen1", zhenName);
        Log.i("test====nongyezhen2", "" + "");

    }


    public final void initView(View view) {
        tabLayout = view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        // The page listener moves the tab indicator when the user swipes. The tab listener below
        // scrolls the pager smoothly when a tab is tapped.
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
    }
}
