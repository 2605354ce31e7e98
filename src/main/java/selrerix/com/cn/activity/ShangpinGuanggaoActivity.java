/*
 * Lists ads in an XListView whose pull-to-refresh and pull-to-load are both turned off, with the
 * data taken once from AdLoader in onCreate. Tapping an ad opens a shop page or a goods page
 * depending on its type, passing the ad's value as the target id. onRefresh and onLoadMore fill
 * adList with generated rows after a delay through a Handler, and onLoad resets the list's
 * indicators.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import selrerix.com.cn.adapter.AdListAdapter;
import selrerix.com.cn.fragment.AdListener;
import selrerix.com.cn.fragment.DianpuFragment;
import selrerix.com.cn.fragment.GoodsFragment;
import selrerix.com.cn.fragment.OnGoodsStatusListener;
import selrerix.com.cn.data.AdLoader;
import app.util.StatusBarUtils;

import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.SpGuanggaoList;

import java.util.ArrayList;
import java.util.List;

public class ShangpinGuanggaoActivity extends AppCompatActivity implements XListView.OnXListViewListener,AdListener.OnAdLoad, OnGoodsStatusListener,DianpuFragment.OnDianpuLoaded, GoodsFragment.OnGoodsLoaded{
    public ImageView backButton;
    public XListView listView;
    public AdListAdapter adapter;
    public AdLoader adLoader;
    public List<SpGuanggaoList> adList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492905);
        StatusBarUtils.setStatusBar(this, false, 2131099701);
        loadData();
        initView();
    }

    /**
     * loadData runs before initView, so the adapter is built over the loader's adList rather than
     * the field's initial empty list.
     */
    public void loadData(){
        adLoader = new AdLoader();
        adLoader.load(this);
        adList.clear();
        adList = adLoader.adList;
    }

    public final void initView() {
        backButton = (ImageView) findViewById(2131296626);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (XListView) findViewById(2131296752);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new AdListAdapter(ShangpinGuanggaoActivity.this, adList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one ahead of adList indexes: position 1 reads adList.get(0).
                SpGuanggaoList guanli = (SpGuanggaoList) adList.get(position - 1);
                int value = guanli.value;
                int uid = guanli.uid;
                Log.i("SpGuanggaoList1==", position + "," + guanli.name);
                Log.i("SpGuanggaoList1==", guanli.type + "");
                int mode = guanli.type;
                // Type 1 opens DianpuInfoActivity, whose loadData reads dianpuid as the shop id
                // and fid as the category id; type 2 opens DianpuGoodsInfoActivity with goodsid,
                // uid and myfid 0; any other type does nothing.
                if (mode == 1) {
                    Log.i("SpGuanggaoList1", "1111");
                    Intent intent = new Intent();
                    intent.putExtra("dianpuid", value);
                    intent.putExtra("fid", 2);
                    intent.setClass(ShangpinGuanggaoActivity.this, DianpuInfoActivity.class);
                    startActivity(intent);

                } else if (mode == 2) {
                    Log.i("SpGuanggaoList1", "2222");
                    Intent intent = new Intent();
                    intent.putExtra("goodsid", value);
                    intent.putExtra("fid", 2);
                    intent.putExtra("uid", uid);
                    intent.putExtra("myfid",0);
                    intent.setClass(ShangpinGuanggaoActivity.this, DianpuGoodsInfoActivity.class);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * new Handler() binds to the calling thread's looper, so the posted run body executes on that
     * same thread 2000 ms later.
     */
    @Override
    public void onRefresh() {
        //为Listview下拉刷新设置
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Replaces the rows with four generated entries: i runs from 1 to 4, giving ids 2
                // to 5 and names ending in -1 to -4.
                adList.clear();
                for (int i = 1; i < 5; i++) {
                    SpGuanggaoList goodsInfo = new SpGuanggaoList();
                    goodsInfo.id = i + 1;
                    goodsInfo.name = "保定-" + i;
                    goodsInfo.content = "描述-" + i;
                    adList.add(goodsInfo);
                }
                adapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Same Handler pattern with a 3000 ms delay.
     */
    @Override
    public void onLoadMore() {
        //为Listview上拉加载设置
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Appends five entries while keeping the current rows: i runs from 10 to 14,
                // giving ids 11 to 15.
                for (int i = 10; i < 15; i++) {
                    SpGuanggaoList goodsInfo = new SpGuanggaoList();
                    goodsInfo.id = i + 1;
                    goodsInfo.name = "保定" + i;
                    goodsInfo.content = "描述" + i;
                    adList.add(goodsInfo);
                }
                adapter.notifyDataSetChanged();
                onLoad();
            }
        }, 3000);
    }

    /**
     * 结束刷新和加载状态
     */

    public final void onLoad() {
        // Shared by both handlers: both indicators are stopped whichever one ran, and the refresh
        // time is updated.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.updateRefreshTime();

    }
}
