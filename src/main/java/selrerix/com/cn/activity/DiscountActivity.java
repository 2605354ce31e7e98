/*
 * Shows a screen of industry category tabs whose title depends on the integer "type" extra read in
 * readIntentArgs. bindViews runs the steps in a required order: loadIndustries parses the bundled
 * JSON asset into hangyes, copies it into categoryList and reads the cached token; initViews then
 * uses that token and looks up the tab layout and pager; initTab finally builds one
 * HomeTabsFragment per category on that pager. The tab strip and the pager are linked both ways,
 * and every selected tab index is pushed to all fragments.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.HangyeFl;
import selrerix.com.cn.entity.HangyeSelect;
import selrerix.com.cn.model.ShenheTypeModel;
import selrerix.com.cn.zxing.android.CaptureActivity;

import com.google.android.material.tabs.TabLayout;

import app.adapter.HangyePagerAdapter;
import app.home.HomeTabsFragment;
import app.util.AssetReader;
import app.util.CacheStore;
import app.util.StringUtils;
import app.util.TabLayoutStyler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0:专业卖场、1:逛街购物、其他:促销专场
 */
public class DiscountActivity extends BaseActivity {


    /**
     * Scan, search, login and other controls are wired in initViews but hidden there, so their
     * listeners only fire if something makes them visible again.
     */
    public LinearLayout layoutScan;
    public TextView tvSearch;
    public TextView tvLogin;
    public TextView tvOther;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Filled only by loadIndustries, and the order of entries matches the tab order built in
     * initTab.
     */
    public List<HangyeFl> categoryList = new ArrayList<HangyeFl>();
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Stays null when the asset is empty or the JSON has no "hangyelist"; slots not reached before
     * a parse error stay null.
     */
    public HangyeSelect[] hangyes;
    public String token = "";
    public int type;

    public static ViewPager getViewPager(DiscountActivity discountActivity) {
        return discountActivity.viewPager;
    }

    public static void onScanClicked(DiscountActivity discountActivity) {
        discountActivity.startScan();
    }

    /**
     * Starts CaptureActivity with request code 0.
     */
    public final void startScan() {
        //到扫描界面
        startActivityForResult(new Intent(this, CaptureActivity.class), 0);
    }

    public final void initTab() {
        // Each category becomes one fragment, given the category id as a string, its position i
        // and the fixed flag 1; fragmentList is not cleared, so each further call appends a new
        // set.
        for (int i = 0; i < categoryList.size(); i++) {
            new HomeTabsFragment();
            fragmentList.add(HomeTabsFragment.newInstance(categoryList.get(i).id + "", "", i, 1));
        }
        HangyePagerAdapter viewAdapter = new HangyePagerAdapter(this.getSupportFragmentManager(), 1,
                this.fragmentList, categoryList);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(viewAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Styling is applied after setupWithViewPager, so it acts on the tabs the adapter has just
        // created.
        TabLayoutStyler tabStyler = TabLayoutStyler.create(tabLayout);
        tabStyler.apply();
        tabStyler.setTextSizes(13, 11);
        tabStyler.addTabSelectedListener(new TabLayoutStyler.TabSelectListener() {
            @Override
            public void onSelected(String title, int index) {
                // Selecting a tab moves the pager with smooth scrolling, and then every fragment
                // is told the new index so they all agree on the current page.
                getViewPager(DiscountActivity.this).setCurrentItem(index, true);
                for (int i = 0; i < fragmentList.size(); i++) {
                    // The cast holds because initTab is the only shown code that adds to
                    // fragmentList, and it adds only HomeTabsFragment instances.
                    HomeTabsFragment fragment = (HomeTabsFragment) fragmentList.get(i);
                    fragment.setCurrentPageIndex(index);
                }
            }
        });
    }

    public void loadIndustries() {
        String jsonStr = new AssetReader().readAsset(this, "hy_new_new.json");
        parseIndustries(jsonStr);
        // The null checks cover a failed parse. For example, three entries where the second has a
        // name but no id: getInt throws, hangyes[1] and hangyes[2] stay null, and only one
        // category is added.
        for (int i = 0; hangyes != null && i < hangyes.length; i++) {
            if (hangyes[i] == null)
                continue;
            HangyeFl hangyeFl = new HangyeFl();
            hangyeFl.id = this.hangyes[i].getId();
            hangyeFl.name = this.hangyes[i].getName();
            this.categoryList.add(hangyeFl);
        }
        // The token is read here because initViews, which runs next, decides from it whether the
        // login button is visible.
        this.token = CacheStore.get(this, "token", "");
    }

    public final void initViews() {
        findViewById(R.id.rl_back).setVisibility(View.GONE);
        //登录按钮
        tvLogin = findViewById(R.id.tvLogin);

        if (StringUtils.isNotEmpty(this.token)) {//登录了， 返回true
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
        }

        tvOther = findViewById(R.id.tvOther);
        layoutScan = findViewById(R.id.layoutScan);
        tvSearch = findViewById(R.id.tvSearch);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscountActivity.this, LoginActivity.class);
                DiscountActivity.this.startActivity(intent);
            }
        });
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layoutScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScanClicked(DiscountActivity.this);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives shop_type "3" as a string extra.
                Intent i = new Intent(new Intent(DiscountActivity.this, SearchActivity.class));
                i.putExtra("shop_type", "3");
                startActivity(i);
            }
        });

        tvLogin.setVisibility(View.GONE);
        layoutScan.setVisibility(View.GONE);
        tvOther.setVisibility(View.GONE);
        tvSearch.setVisibility(View.GONE);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        //设置tablayout 和 view pager 滑动联动
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    public void readIntentArgs() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0); //取出Intent中附加的数据
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, whenever the cached boolean under "daishenhe"
        // is true.
        if (CacheStore.get(this, "daishenhe", false)) {
            ShenheTypeModel shield = new ShenheTypeModel();
            shield.dianpuType(this);
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_discount, null);
    }

    @Override
    public void bindViews() {
        String title = "专业卖场";
        // Any type other than 0 or 1 falls to the last branch, so the initial value of title is
        // always overwritten.
        if (type == 0) {
            title = "专业卖场";
        } else if (type == 1) {
            title = "逛街购物";
        } else {
            title = "促销专场";
        }
        setTitle(title);

        // Order matters: initViews needs the token from loadIndustries, and initTab needs
        // categoryList and the views found by initViews.
        loadIndustries();
        initViews();
        initTab();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    public final void parseIndustries(String jsonStr) {
        // A null or empty string is skipped without touching hangyes.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                JSONArray jsonHangyelist = object.getJSONArray("hangyelist");
                // The array is sized before any entry is read, so a parse error partway through
                // leaves the remaining slots null.
                hangyes = new HangyeSelect[jsonHangyelist.length()];
                for (int i = 0; i < jsonHangyelist.length(); i++) {
                    JSONObject jsonHangye = jsonHangyelist.getJSONObject(i);
                    if (jsonHangye.has("name")) {
                        String name = jsonHangye.getString("name");
                        int id = jsonHangye.getInt("id");
                        hangyes[i] = new HangyeSelect(name, id, null);
                    } else {
                        // An entry with no "name" becomes a placeholder with id 0, so it still
                        // produces a tab at its position.
                        hangyes[i] = new HangyeSelect("没有", 0, "0");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadContent() {

    }

}
