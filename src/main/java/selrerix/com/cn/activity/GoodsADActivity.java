/*
 * Lists advertisement entries in an XListView and opens a shop or goods screen for the tapped
 * entry. bindViews first asks ShangpinguanggaoModel for the ad list and adopts its spGuanggaoList
 * as items, then builds the adapter on that same list, so those two calls must keep this order.
 * Tapped rows map to items with an offset of one and are routed by the entry's type. onRefresh and
 * onLoadMore change items after a delay with generated entries and then end the loading
 * indicators.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.AdListAdapter;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.SpGuanggaoList;
import selrerix.com.cn.model.ShangpinguanggaoModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsADActivity extends BaseActivity implements XListView.IXListViewListener {
    public XListView listView;
    public AdListAdapter adapter;
    public ShangpinguanggaoModel model;
    public List<SpGuanggaoList> items = new ArrayList<>();

    /**
     * 加载广告数据
     */
    public void loadAds(){
        // A new model is made on each call; clear() empties the list items held before, then items
        // switches to the model's list, which the adapter built afterwards shares.
        model = new ShangpinguanggaoModel();
        model.getGuanggaoList(this);
        items.clear();
        items = model.spGuanggaoList;
    }

    /**
     * 初始化适配器
     */
    public final void setupListView(){
        listView = (XListView) findViewById(R.id.list);
        // 禁止加载更多
        listView.setPullLoadEnable(false);
        //Pull down is prohibited to reload
        listView.setPullRefreshEnable(false);
        // The adapter takes the current items reference; a later reassignment of items would not
        // reach it, only changes made inside this list do.
        adapter = new AdListAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // 广告点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is shifted down by one, so row 1 reads items.get(0).
                SpGuanggaoList item = items.get(i - 1);
                Log.i("SpGuanggaoList1==",i+","+item.name);
                Log.i("SpGuanggaoList1==",item.type +"");
                int value = item.value; //商品ID 或者 店铺ID
                int uid = item.uid;
                //1代表店铺，2代表商品
                int type = item.type; // 1广告是店铺 2广告是商品
                // Type 1 opens the shop screen with value as both "dianpuid" and "shopId"; type 2
                // opens the goods screen with value as "goodsid" and the entry's uid; any other
                // type does nothing.
                if(type == 1) {
                    // 跳转到店铺
                    Log.i("SpGuanggaoList1","1111");
                    Intent intent = new Intent();
                    intent.putExtra("dianpuid",value);
                    intent.putExtra("fid",2);
                    intent.putExtra("shopId",value);
                    intent.putExtra("shop_type","2");
                    intent.setClass(GoodsADActivity.this,ShopInfoActivity.class);
                    startActivity(intent);
                } else if(type == 2) {
                    // 跳转到商品
                    Log.i("SpGuanggaoList1","2222");
                    Intent intent1 = new Intent();
                    intent1.putExtra("goodsid",value);
                    intent1.putExtra("fid",2);
                    intent1.putExtra("uid",uid);
                    intent1.putExtra("myfid",0);

                    intent1.setClass(GoodsADActivity.this, ShopGoodsInfoActivity.class);
                    startActivity(intent1);
                }
            }
        });

    }


    /**
     * 结束下拉刷新和上拉加载
     */
    public final void stopLoading(){
        // Ends both indicators and stamps the refresh time, whichever action triggered the load.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.updateRefreshTime();
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_goods_ad, null);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void readIntentArgs() {
    }

    @Override
    public void bindViews() {
        loadAds();
        setupListView();
        setTitle("保定导购推送广告");
    }

    @Override
    public void onRefresh() {

        // After 2 seconds on the calling thread's looper, replaces the contents with four entries
        // for i from 1 to 4, ids 2 to 5, named "保定-1" to "保定-4".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                items.clear();
                for (int i = 1; i < 5; i++) {
                    SpGuanggaoList spGuanggaoList= new SpGuanggaoList();
                    spGuanggaoList.id = i + 1;
                    spGuanggaoList.name = "保定-" + i;
                    spGuanggaoList.content = "描述-" + i;
                    items.add(spGuanggaoList);
                }
                adapter.notifyDataSetChanged();
                stopLoading();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // After 3 seconds, appends five entries for i from 10 to 14, ids 11 to 15, without
        // clearing what is already listed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 10; i<15; i++) {
                    SpGuanggaoList spGuanggaoList1= new SpGuanggaoList();
                    spGuanggaoList1.id = i + 1;
                    spGuanggaoList1.name = "保定" + i;
                    spGuanggaoList1.content = "描述" + i;
                    items.add(spGuanggaoList1);
                }
                adapter.notifyDataSetChanged();
                stopLoading();
            }
        }, 3000);
    }
}
