/*
 * Builds a tabbed pager of industry categories from the bundled asset hy_boss.json. bindViews must
 * keep its order. loadCategories fills hangyeFls, initTabs finds the TabLayout and ViewPager, and
 * initPager then needs both to create one BannerFragment per category, attach the adapter and link
 * the tabs. Selecting a tab moves the pager and passes the selected index to every fragment.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.HxgwHangyePagerAdapter;
import app.home.BannerFragment;
import app.util.AssetReader;
import app.util.CacheStore;
import app.util.TabLayoutStyler;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.HangyeSelect;
import selrerix.com.cn.entity.HxgwHangyeFl;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfessionalStoresActivity  extends BaseActivity {

    @Override
    public View createContentView() {
        View v = View.inflate(this, R.layout.activity_professional_stores, null);
        return v;
    }

    @Override
    public void readIntentArgs() {
        getIntent().getStringExtra("mParam1");
        getIntent().getStringExtra("mParam2");
    }

    @Override
    public void bindViews() {
        setTitle("专业卖场");
        loadCategories();
        initTabs();
        initPager();

    }

    public final void initPager() {
        // One fragment is created per category, in the same order, with the id as a string and i
        // as its index; three categories give fragments 0, 1 and 2. With no categories the pager
        // is empty.
        for (int i = 0; i < hangyeFls.size(); i++) {
            fragments.add(BannerFragment.newInstance(hangyeFls.get(i).id + "", "", i));
        }
        HxgwHangyePagerAdapter adapte = new HxgwHangyePagerAdapter(getSupportFragmentManager(),
                fragments, hangyeFls);

        adapte.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.e("page change", position + " page");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        viewPager.setAdapter(adapte);

        // setupWithViewPager rebuilds the tabs from the adapter's pages, so it must come after
        // setAdapter; the styler is created only after that so it sees those tabs.
        tabLayout.setupWithViewPager(viewPager);

        TabLayoutStyler styler = TabLayoutStyler.create(tabLayout);
        styler.setupTabs();
        styler.setTextSize(13, 11);
        styler.setOnTabSelectListener(new TabLayoutStyler.TabSelectListener() {
                    @Override
                    public void onSelected(String name, int position) {
                        // The pager switches with smooth scrolling, and every fragment gets the
                        // new position. The cast holds because initPager adds only BannerFragment
                        // instances.
                        viewPager.setCurrentItem(position, true);
                        Log.e("开始切换", "开始切换");
                        for (int i = 0; i < fragments.size(); i++) {
                            ((BannerFragment) fragments.get(i)).setPageIndex(position);
                        }

                    }
                });
    }

    public void loadCategories() {

        // An empty or unreadable asset skips parsing and leaves hangyeSelects null. The loop guard
        // then adds nothing.
        AssetReader a = new AssetReader();
        String datas = a.readAsset(this, "hy_boss.json");
        if (!TextUtils.isEmpty(datas)) {
            parseHangyeList(datas);
        }
        for (int i = 0; hangyeSelects != null && i < hangyeSelects.length; i++) {
            // Slots can be null when parseHangyeList stops on a JSONException partway through the
            // array, so those entries are skipped.
            if (hangyeSelects[i] == null)
                continue;
            HxgwHangyeFl hxgwFenlei = new HxgwHangyeFl();
            hxgwFenlei.id = hangyeSelects[i].getId();
            hxgwFenlei.name = hangyeSelects[i].getName();
            hangyeFls.add(hxgwFenlei);
        }
        String token = CacheStore.get(this, "token", "");

    }

    public final void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.fragment_tablayout);
        viewPager = (ViewPager) findViewById(R.id.fragment_content);

        // This listener makes the tab indicator follow swipes on the pager.
        viewPager.addOnPageChangeListener(new com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }

    // 解析json
    public final void parseHangyeList(String jsonData) {
        // Expects an object with a "hangyelist" array. The array is sized to that list, so index i
        // matches entry i. An entry with "name" becomes HangyeSelect(name, id, null), and one
        // without becomes a placeholder with id 0 and "0". A JSONException leaves hangyeSelects
        // null if it happens before allocation, or only partly filled if it happens after.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("hangyelist");
            hangyeSelects = new HangyeSelect[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object.has("name")) {
                    String name = object.getString("name");
                    // An entry with "name" but no "id" throws here, so that slot and every later
                    // slot stay null.
                    int id = object.getInt("id");
                    hangyeSelects[i] = new HangyeSelect(name, id, null);

                } else {
                    hangyeSelects[i] = new HangyeSelect("没有", 0, "0");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("result======2", "result1");

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("onResume==", "IndexFragment");
        // Logs the "hasShop" flag that PhoneLoginActivity stores at login, defaulting to false.
        Log.i("onResume==hasShop", CacheStore.get(this, "hasShop", false) + "");
    }

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {

    }

    /**
     * hangyeSelects holds the raw parsed entries, and hangyeFls is its non-null subset. fragments
     * lines up with hangyeFls by index.
     */
    public HangyeSelect hangyeSelects[];
    public ArrayList<HxgwHangyeFl> hangyeFls = new ArrayList<>(); // 行业分类
    public List<Fragment> fragments = new ArrayList<>();
}
