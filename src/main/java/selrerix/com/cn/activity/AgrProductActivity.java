/*
 * Builds a tabbed pager with one tab per province, read from cached region JSON. bindViews first
 * loads the token and parses the JSON into provinces plus two name-keyed maps. It then binds the
 * views, where the login link depends on the token. Last, it makes one TownTabFragment per
 * province and gives each one both full maps. Tabs and pager are linked both ways, so swiping
 * moves the tab and tapping a tab scrolls the pager.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import selrerix.com.cn.entity.Area;
import selrerix.com.cn.entity.City;
import selrerix.com.cn.entity.NfcpXianFl;
import selrerix.com.cn.entity.Province;
import selrerix.com.cn.model.IndexNfcpXianModel;

import com.google.android.material.tabs.TabLayout;

import app.adapter.XianPagerAdapter;
import app.home.TownTabFragment;
import app.util.RegionDataCache;
import app.util.CacheStore;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgrProductActivity
        extends BaseActivity
{
    public TextView loginView;
    public TextView searchView;
    public LinearLayout cartLayout;
    public TextView sortView;
    public TabLayout categoryTabs;
    public ViewPager productPager;
    public ArrayAdapter<Object> spinnerAdapter;
    /**
     * Holds one title and id entry per province, in the same order as the tabs and fragments.
     */
    public ArrayList<NfcpXianFl> categories = new ArrayList();

    public List<Fragment> fragments = new ArrayList();
    public String cityJson = "";
    public Province[] provinces;
    /**
     * cities and areas are replaced for each province and city during parsing, so afterwards they
     * hold only the last ones; the maps keep every array.
     */
    public City[] cities;
    public Area[] areas;
    public String token = "";
    /**
     * cityMap maps a province name to its cities and areaMap maps a city name to its areas; a
     * repeated name overwrites the earlier entry.
     */
    public Map<String, City[]> cityMap = new HashMap();

    public Map<String, Area[]> areaMap = new HashMap();

    public final void setupPager() {
        String iii = "";
        Log.i("test====nongye2", iii + this.provinces);
        // provinces is null when no JSON was cached or when it failed to parse, and then no tabs
        // or fragments are built.
        if (this.provinces == null) {
            return;
        }
        this.categories.clear();
        int i;
        // Each province becomes a category with its name as the tab title; for example, a list of
        // three provinces gives three tabs in JSON order.
        for (i = 0; i < this.provinces.length; i++) {
            NfcpXianFl nxl = new NfcpXianFl();
            nxl.title = this.provinces[i].getName();
            nxl.id = this.provinces[i].getId();
            this.categories.add(nxl);
        }

        // Every fragment receives the whole cityMap and areaMap, not just its own province's part.
        for (i = 0; i < this.categories.size(); i++) {
            Fragment f = TownTabFragment.newInstance(((NfcpXianFl)this.categories.get(i)).id, ((NfcpXianFl)this.categories.get(i)).title, this.cityMap, this.areaMap);

            this.fragments.add(f);
        }
        XianPagerAdapter pagerAdapter = new XianPagerAdapter(getSupportFragmentManager(), 1, this.fragments, this.categories);

        this.productPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab titles from the pager adapter, so the adapter must be
        // set first.
        this.categoryTabs.setupWithViewPager(this.productPager);
    }

    public static ViewPager getPager(AgrProductActivity activity)
    {
        return activity.productPager;
    }

    public void loadCityData()
    {
        IndexNfcpXianModel indexNfcpXianModel = new IndexNfcpXianModel();
        // Must run before initViews, which hides the login link when this token is empty.
        this.token = CacheStore.get(this, "token", "");
        // The JSON comes from RegionDataCache; an empty result leaves provinces unset.
        this.cityJson = RegionDataCache.getInstance().readCityJson(this);
        String tag = "test====nongye";
        Log.i(tag, this.cityJson);
        parseCityJson(this.cityJson);
    }

    public final void initViews() {
        this.loginView = ((TextView)findViewById(2131231769));
        if (StringUtils.isEmpty(this.token)) {
            this.loginView.setVisibility(View.GONE);
        } else {
            this.loginView.setVisibility(View.VISIBLE);
        }
        this.searchView = ((TextView)findViewById(2131231473));
        this.cartLayout = ((LinearLayout)findViewById(2131231410));
        this.sortView = ((TextView)findViewById(2131231480));
        Drawable drawable1 = getResources().getDrawable(2131165557);
        Drawable drawable2 = getResources().getDrawable(2131165615);
        // setCompoundDrawables draws nothing without bounds, so each drawable gets a fixed pixel
        // size: 60 by 60 on the left and 80 by 60 on the right.
        drawable1.setBounds(0, 0, 60, 60);
        drawable2.setBounds(0, 0, 80, 60);
        this.sortView.setCompoundDrawables(drawable1, null, drawable2, null);
        this.loginView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intentLogin = new Intent(AgrProductActivity.this, LoginActivity.class);
                AgrProductActivity.this.startActivity(intentLogin);
            }
        });
        this.searchView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {}
        });
        this.cartLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {}
        });
        this.sortView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {}
        });

        this.categoryTabs = ((TabLayout)findViewById(2131231567));

        this.productPager = (ViewPager)findViewById(2131231936);

        // Together with the tab listener below, this links the two both ways: pager swipes select
        // tabs, and tab taps move the pager.
        this.productPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.categoryTabs));

        if (this.provinces != null) {
            // The adapter labels each province with its toString result.
            this.spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.provinces);
            this.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        this.categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing true animates the scroll to the selected page.
                AgrProductActivity.getPager(AgrProductActivity.this).setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    public View createContentView() {
        return View.inflate(this, 2131427491, null);
    }

    @Override
    public void bindViews() {
        setTitle("农副产品");
        loadCityData();
        initViews();

        setupPager();
    }

    public final void parseCityJson(String json) {
        // An empty string skips parsing entirely and leaves provinces and both maps as they were.
        if (!TextUtils.isEmpty(json)) try {
            JSONObject obj = new JSONObject(json);
            JSONArray citylist = obj.getJSONArray("citylist");
            // The array is sized to the list, so every index gets a Province, named or
            // placeholder, even when a missing childrenList skips its cities.
            this.provinces = new Province[citylist.length()];
            // An entry without a name gets a null map key, not the previous entry's name
            String nameP = null;
            for (int i = 0; i < citylist.length(); i++) {
                JSONObject obj_ = citylist.getJSONObject(i);
                if (obj_.has("name")) {
                    nameP = obj_.getString("name");
                    int idP = obj_.getInt("id");

                    this.provinces[i] = new Province(nameP, idP, null);
                } else {
                    // A missing name gives a placeholder with id 0.
                    this.provinces[i] = new Province("没有", 0, "0");
                    nameP = null;
                }

                JSONArray childrenList;
                try {
                    // A province without childrenList gets no cityMap entry.
                    childrenList = obj_.getJSONArray("childrenList");
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                this.cities = new City[childrenList.length()];
                // As with provinces, an unnamed city gets a null areaMap key, not the previous
                // city's name.
                String nameC = null;
                for (int j = 0; j < childrenList.length(); j++) {
                    JSONObject objC = childrenList.getJSONObject(j);
                    if (objC.has("name")) {
                        nameC = objC.getString("name");
                        int idC = objC.getInt("id");

                        this.cities[j] = new City(nameC, idC, null);
                    } else {
                        this.cities[j] = new City("没有", 0, "0");
                        nameC = null;
                    }
                    JSONArray childrenListX;
                    try
                    {
                        // A city without childrenList gets no areaMap entry, and the loop moves on
                        // to the next city.
                        childrenListX = objC.getJSONArray("childrenList");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        continue;
                    }
                    // For example, a city with two named areas stores a two-element Area array
                    // under that city's name.
                    this.areas = new Area[childrenListX.length()];
                    for (int k = 0; k < childrenListX.length(); k++) {
                        JSONObject objX = childrenListX.getJSONObject(k);
                        if (objX.has("name")) {
                            String nameX = objX.getString("name");
                            int idX = objX.getInt("id");

                            this.areas[k] = new Area(nameX, idX, null);
                        } else {
                            this.areas[k] = new Area("没有", 0, "0");
                        }
                    }
                    // The key is the city name alone, so cities with the same name in different
                    // provinces share one entry, and the last one written wins.
                    this.areaMap.put(nameC, this.areas);
                }
                this.cityMap.put(nameP, this.cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error leaves provinces null so that setupPager builds nothing, though map
            // entries added before the error remain.
            this.provinces = null;
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent()
    {
    }

    @Override
    public void readIntentArgs()
    {
    }
}
