/*
 * Shows the user's orders as four swipeable pages: all, pending payment, completed and cancelled.
 * A TabLayout is kept in sync with a ViewPager. readIntentArgs takes the start page from extra
 * param1. bindViews wires both widgets' listeners, builds the adapter from matching lists of
 * titles and fragments, and finally jumps to the requested page.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.DingdanGuanli;
import selrerix.com.cn.model.DingdanGuanliModel;

import com.google.android.material.tabs.TabLayout;

import app.adapter.TabPagerAdapter2;
import app.core.base.home.CancelledOrderFragment;
import app.home.CompletedOrderFragment;
import app.home.OrderListFragment;
import app.home.PendingOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    //Tab表头
    public TabLayout tabLayout;

    public ViewPager viewPager;

    public ArrayList<DingdanGuanli> mList = new ArrayList<>();

    public List<Fragment> fragments = new ArrayList<>();

    /**
     * String form of the page index to open first; parsed in initPagerAdapter.
     */
    public String orderType;

    @Override
    public View createContentView() {

        View contentView = View.inflate(this, R.layout.my_order_activity,null);

        return contentView;
    }

    @Override
    public void readIntentArgs() {
        Intent intent = getIntent();
        orderType = intent.getStringExtra("param1");

    }

    @Override
    public void bindViews() {
        setTitle("我的订单");
        initModel();
        // initViewPager must run before initPagerAdapter, which uses the tabLayout and viewPager
        // it looks up.
        initViewPager();//初始化UI
        initPagerAdapter();
    }

    public void initModel() {
        DingdanGuanliModel dingdanGuanliModel = new DingdanGuanliModel();
    }

    /**
     * 初始化Tab与ViewPager
     */
    public void initViewPager(){
        tabLayout=(TabLayout)findViewById(R.id.my_order_tab);
        viewPager=(ViewPager)findViewById(R.id.my_order_viewpager);
        //给ViewPager添加滑动事件监听
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        //给Tab添加选择事件监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(),true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置数据适配器
     */
    public final void initPagerAdapter(){
        // Titles in mList and fragments share indices; for example, position 1 pairs the
        // pending-payment title with PendingOrderFragment.
        mList.clear();

        String items[] =new String[]{"所有订单","待付款","已完成","已取消"};
        for (int i=0;i<4;i++){
            DingdanGuanli dingdanGuanli = new DingdanGuanli();
            dingdanGuanli.title=items[i];
            mList.add(dingdanGuanli);
        }

        fragments.add(OrderListFragment.newInstance("",""));
        fragments.add(PendingOrderFragment.newInstance("",""));
        fragments.add(CompletedOrderFragment.newInstance("",""));
        fragments.add(CancelledOrderFragment.newInstance("",""));

        PagerAdapter adapter = new TabPagerAdapter2(getSupportFragmentManager(), fragments,mList);
        adapter.notifyDataSetChanged();

        viewPager.setAdapter(adapter);

        //到这就完成了Tab和ViewPager滑动的关联状态

        //跟ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        // parseInt throws NumberFormatException when param1 is missing or not a number, so callers
        // must pass a digit string; "2" opens the completed-orders page, and ViewPager clamps
        // indices outside 0 to 3.
        viewPager.setCurrentItem(Integer.parseInt(orderType));

    }
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {

    }
}
