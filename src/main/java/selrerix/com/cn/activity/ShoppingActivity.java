/*
 * Builds a tabbed pager of industry categories from cached industry JSON. bindViews runs
 * loadIndustries first, turning the cache into the industries array and then into categories.
 * initViews then finds the tab layout and pager, and setupPagerTabs creates one JiedaoTabFragment
 * per category.
 */
package selrerix.com.cn.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.GjgwHangyeFl;
import selrerix.com.cn.entity.HangyeSelect;

import com.google.android.material.tabs.TabLayout;

import app.adapter.IndustryPagerAdapter;
import app.home.JiedaoTabFragment;
import app.util.RegionDataCache;
import app.util.CacheStore;
import app.util.TabLayoutStyler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingActivity extends BaseActivity {
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	public HangyeSelect[] industries;
	public List<GjgwHangyeFl> categories = new ArrayList<>();

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_index_hangye, null);
	}

	@Override
	public void bindViews() {
		setTitle("逛街购物");
		loadIndustries();
		initViews();
		setupPagerTabs();
	}

	@Override
	public void readIntentArgs() {

	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public void loadContent() {

	}

	public final void setupPagerTabs() {
		for (int i = 0; i < categories.size(); i++) {
			// Each fragment gets its category id as a string, an empty second argument and its tab
			// position.
			fragments.add(JiedaoTabFragment.newInstance(categories.get(i).id+"", "", i));
		}

		IndustryPagerAdapter adapter = new IndustryPagerAdapter(getSupportFragmentManager(), 1, fragments, categories);
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		TabLayoutStyler styler = TabLayoutStyler.create(tabLayout);
		styler.apply();
		styler.setTextSizes(13,11);
		// On each tab selection the pager moves and every fragment is told the selected position;
		// the cast holds because only JiedaoTabFragment instances are added above.
		styler.addTabSelectedListener(new TabLayoutStyler.TabSelectListener() {
			@Override
			public void onSelected(String text, int position) {
				viewPager.setCurrentItem(position, true);
				for (int i = 0; i < fragments.size(); i++) {
					((JiedaoTabFragment)fragments.get(i)).setPageIndex(position);
				}
			}
		});
	}

	public void loadIndustries() {
		parseIndustries(RegionDataCache.getInstance().getHyData(this));
		// Adds nothing if parsing left industries null, and skips null slots.
		for (int i = 0; industries != null && i < industries.length; i++) {
			if (industries[i] == null)
				continue;
			GjgwHangyeFl cat = new GjgwHangyeFl();
			cat.id = industries[i].getId();
			cat.name = industries[i].getName();
			categories.add(cat);
		}

		Log.i("indexhangye==22",""+categories);
		String token = CacheStore.get(this, "token", "");
	}

	public final void initViews() {
		tabLayout = (TabLayout) findViewById(2131231562);
		viewPager = (ViewPager) findViewById(2131231931);
		// Swiping the pager selects the matching tab.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
	}

	//解析行业选择列表
	public final void parseIndustries(String result){
		// Empty or null input leaves industries unchanged.
		if(TextUtils.isEmpty(result))
			return;
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("hangyelist");
			industries = new HangyeSelect[array.length()];
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				if (object.has("name")) {
					String title = object.getString("name");
					int id = object.getInt("id");
					industries[i] = new HangyeSelect(title,id,null);
				}
				else {
					industries[i] = new HangyeSelect("没有",0,"0");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
