/*
 * Shows a list of village shops under a marquee and grid-menu header, with pull-to-refresh and
 * load-more. The data is generated locally. onResume fills ten numbered entries, a refresh
 * replaces them with four after two seconds, and a load-more appends five after three seconds.
 * villageShops is the one list shared by initModel, onRefresh, onLoadMore and the item click, and
 * shopAdapter is notified after each change. A text view at the top shows the first two arguments.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.VillageListAdapter;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.Paomadeng;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.NfcpCunVpList;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VillageShopFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VillageShopFragment extends Fragment implements XListView.IXListViewListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String ARG_PARAM3 = "param3";

    public String areaName;
    public String zoneName;
    /**
     * newInstance stores its three arguments as areaName, zoneName and villageId.
     * VillageTabFragment passes its zhenId, its townId and an area id, each turned into a String,
     * for example "2", "15" and "40".
     */
    public String villageId;
    public XListView listView;
    public VillageListAdapter shopAdapter;
    public List<NfcpCunVpList> villageShops=new ArrayList<>();

    public View headerView;

    public VillageShopFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     */
    public static VillageShopFragment newInstance(String param1, String param2,String ss) {
        VillageShopFragment fragment = new VillageShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, ss);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            areaName = getArguments().getString(ARG_PARAM1);
            zoneName = getArguments().getString(ARG_PARAM2);
            villageId=getArguments().getString(ARG_PARAM3);
            Log.i("ppppppppppppppp",zoneName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_village_shop, null);

        headerView = inflater.inflate(R.layout.fragment_grid_menu, null);

        // initViewHeader runs before initView, so the header is filled before it is added to the
        // list.
        initViewHeader(headerView);

        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. By then onCreateView has already built the shopAdapter that
        // initModel notifies.
        initModel();
    }

    public void initModel(){
        Log.i("test====cunid", "" + areaName+","+zoneName+","+villageId);

        villageShops.clear();
        // Ten entries with ids 1 to 10 and addresses and names suffixed 0 to 9. Clearing first
        // keeps repeated resumes from stacking copies.
        for(int i=0;i<10;i++){
            NfcpCunVpList cunVpList=new NfcpCunVpList();
            cunVpList.id=i+1;
            cunVpList.address="保定"+i;
            cunVpList.name="店铺"+i;
            villageShops.add(cunVpList);
        }

        shopAdapter.notifyDataSetChanged();
    }

    //        stopLoading 停止加载
    public final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.finishLoading();
    }

    public final void initView(View view) {
        TextView textView = view.findViewById(R.id.tv_area_name);
        textView.setText(areaName+","+zoneName);

        listView = view.findViewById(R.id.list_shop);
        // The non-selectable header still takes a list position, and the click handler accounts
        // for it.
        listView.addHeaderView(headerView, null, false);
        // 设置可以上拉加载更多
        listView.setPullLoadEnable(true);
        // The adapter is built on villageShops, and every later change edits that same list object
        // before notifying the adapter.
        shopAdapter=new VillageListAdapter(getContext(),villageShops);
//        数据适配
        listView.setAdapter(shopAdapter);

        // 设置XListView的监听
        listView.setXListViewListener(this);


        //        ItemClick
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions include the refresh header and the menu header, so the first shop
                // is at position 2.
                NfcpCunVpList villageVpList = villageShops.get(position-2);
                Log.i("jiedaovplist==", position + "," + villageVpList.address);

            }
        });

    }
    public final void initViewHeader(View headerView) {

        Paomadeng mp1=headerView.findViewById(R.id.marqueeView);
        mp1.initScroll(getActivity().getWindowManager(),"保定导购欢迎您！",2.0F);
        mp1.setText("");
        mp1.startScroll();

        // HomeGridFragment is given this fragment and the string nongfuchanpin, and fills the grid
        // inside headerView.
        new HomeGridFragment(this).initFragment(headerView,"nongfuchanpin");

    }


    @Override
    public void onRefresh() {
        //        xlistview下拉刷新时数据
        // 延时后加载数据
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 清空后重新加载数据
                villageShops.clear();

                // Starts at 1 and stops before 5, giving four entries with ids 2 to 5.
                for (int i = 1; i < 5; i++) {
                    NfcpCunVpList cunVpList=new NfcpCunVpList();
                    cunVpList.id=i+1;
                    cunVpList.address="保定-"+i;
                    cunVpList.name="店铺-"+i;
                    villageShops.add(cunVpList);
                }
                // 通知数据有更新
                shopAdapter.notifyDataSetChanged(); // 数据集变化后,通知adapter
                stopLoading();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        // 延时后加载数据
        new Handler().postDelayed(new Runnable() {
            // i runs from 10 to 14, so ids 11 to 15 are appended. Each further load-more appends
            // those same five ids again.
            public void run() {
                // 向List集合中在加载5条数据信息
                for (int i = 10; i < 15; i++) {
                    NfcpCunVpList cunVpList=new NfcpCunVpList();
                    cunVpList.id=i+1;
                    cunVpList.address="保定"+i;
                    cunVpList.name="店铺"+i;
                    villageShops.add(cunVpList);
                }

                // 通知数据有更新
                shopAdapter.notifyDataSetChanged(); // 数据集变化后,通知adapter

                stopLoading();
            }
        }, 3000);

    }



}
