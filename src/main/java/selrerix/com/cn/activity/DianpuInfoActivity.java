/*
 * Shows one shop's details and its goods as tabbed pages. onCreate binds the tab strip and pager,
 * loads the shop and its categories from DianpuLoader using the dianpuid and fid intent extras,
 * then builds one GoodsFragment per category and passes them with the shop fields to
 * DianpuPagerAdapter. The order initView, loadData, setupPager matters, because setupPager needs
 * both the bound views and the loaded fields.
 */
package selrerix.com.cn.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import selrerix.com.cn.adapter.DianpuPagerAdapter;
import selrerix.com.cn.fragment.DianpuFragment;
import selrerix.com.cn.fragment.GoodsFragment;
import selrerix.com.cn.fragment.OnGoodsStatusListener;
import selrerix.com.cn.data.DianpuLoader;
import app.util.ActivityUtils;
import app.util.ActivityStack;
import app.util.StatusBarUtils;

import selrerix.com.cn.entity.DianpuInfoFl;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DianpuInfoActivity extends AppCompatActivity implements DianpuFragment.OnDianpuLoaded, GoodsFragment.OnGoodsLoaded, OnGoodsStatusListener {
    public DianpuLoader dianpuLoader;
    public String dianpuName;
    public String dianpuTel;
    public String dianpuAddress;
    public String dianpuIntro;
    public String dianpuImage;
    public int dianpuState;
    public int dianpuId;
    public int categoryId;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Replaced in loadData by the loader's own list; each entry yields one goods tab.
     */
    public ArrayList<DianpuInfoFl> categoryList = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492898);
        ActivityStack.getInstance().addActivity(DianpuInfoActivity.this);
        StatusBarUtils.setStatusBar(this, false, 2131099701);
        ActivityUtils.init();
        initView();
        loadData();
        setupPager();
    }

    public void loadData() {
        // getIntExtra yields 0 when an extra is absent, so a launch without dianpuid passes 0 to
        // the loader.
        dianpuId = getIntent().getIntExtra("dianpuid", 0);
        categoryId = getIntent().getIntExtra("fid", 0);
        dianpuLoader = new DianpuLoader();
        // The fields below are copied right after load returns, so they hold only what load has
        // set by then.
        dianpuLoader.load(this, dianpuId);
        categoryList = dianpuLoader.categoryList;
        dianpuName = dianpuLoader.name;
        dianpuTel = dianpuLoader.tel;
        dianpuAddress = dianpuLoader.address;
        dianpuIntro = dianpuLoader.intro;
        dianpuState = dianpuLoader.state;
        dianpuImage = dianpuLoader.image;
        Log.i("indexjiedaolistinfo==2", dianpuName + "," + dianpuTel + "," + dianpuAddress + "," + dianpuIntro + "," + dianpuState);

    }

    public final void setupPager() {

        // For a fid of 2, shop state 1 and a category id of 7, the fragment receives the strings
        // "2", "1" and "7"; with an empty categoryList the adapter gets no goods fragments.
        for (int i = 0; i < categoryList.size(); i++) {
            GoodsFragment goodsFragment = new GoodsFragment();
            Log.i("indexjiedaolistinfo==4", categoryList.get(i).id + "");
            goodsFragment = GoodsFragment.newInstance(categoryId + "", dianpuState + "", categoryList.get(i).id + "");
            fragments.add(goodsFragment);
        }
        DianpuPagerAdapter menuViewPagerAdapter = new DianpuPagerAdapter(getSupportFragmentManager(), fragments, categoryList, dianpuId, dianpuName, dianpuTel, dianpuAddress, dianpuIntro, dianpuImage, dianpuState, categoryId);
        menuViewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(menuViewPagerAdapter);
        // setupWithViewPager builds the tabs from the pages of the adapter set just before.
        tabLayout.setupWithViewPager(viewPager);
    }

    public final void initView() {
        tabLayout = (TabLayout) findViewById(2131297188);
        viewPager = (ViewPager) findViewById(2131297451);
        viewPager.addOnPageChangeListener(new TabLayout.h_2(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {
            }

            // 选中标签时切换到对应页面
            @Override
            public void c(TabLayout.g_2 tab) {
                // Passing true makes the pager scroll to the chosen page rather than jump.
                viewPager.setCurrentItem(tab.c(), true);
            }

            @Override
            public void b(TabLayout.g_2 tab) {
            }
        });
    }

}
