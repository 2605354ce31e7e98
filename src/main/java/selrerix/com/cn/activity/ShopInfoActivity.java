/*
 * Shows one shop's details above a tabbed pager of goods lists, with a follow toggle in the title
 * bar. bindViews reads the search key and shop type and wires the tab layout. loadShopInfo then
 * takes the shop id, category id and type from the intent and fills the name, phone, address,
 * credit code and category list from DianpuInfoUserModel. setupPager must come after that, because
 * it passes all of these to ShopInfoPagerAdapter. The follow state lives in titleIcon's tag: "1"
 * for followed, "0" or unset for not. Each of the three HTTP callbacks can change it through
 * runOnUiThread.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.BooModel;
import selrerix.com.cn.entity.DianpuInfoFl;
import selrerix.com.cn.model.DianpuInfoUserModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.android.material.tabs.TabLayout;

import app.adapter.ShopInfoPagerAdapter;
import app.home.GoodsListFragment2;
import app.util.HttpClient;
import app.util.CacheStore;
import app.api.ApiUrls;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShopInfoActivity extends BaseActivity {

	public ViewPager viewPager;
	public TabLayout tabLayout;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	public ArrayList<DianpuInfoFl> categories = new ArrayList<DianpuInfoFl>();// 分类
	public int shopId;
	public String title;
	public String phone;
	public String address;
	public DianpuInfoUserModel model;
	public String description;
	public int categoryId;
	public int userId;
	public int type;
	public String searchKey;//搜索关键字
	public String shopType;
	public String creditCode;

	@Override
	public void loadContent() {
	}
	public final void setupPager() {
		// Adds two fragments per category, one for categoryId and one for "0", so three categories
		// give six fragments in the adapter's list.
		for (int i = 0; i < categories.size(); i++) {
			Fragment mFragment = new GoodsListFragment2();
			fragments.add(GoodsListFragment2.newInstance(categoryId + "", shopType));
			fragments.add(GoodsListFragment2.newInstance("0", shopType));
		}
		// The adapter gets every shop field set in loadShopInfo, so this must run after it.
		PagerAdapter pAdapter = new ShopInfoPagerAdapter(getSupportFragmentManager(),type, fragments,categories, shopId,title,phone,address,description,creditCode,userId,categoryId,searchKey,shopType);
		pAdapter.notifyDataSetChanged();
		viewPager.setAdapter(pAdapter);
		tabLayout.setupWithViewPager(viewPager);
	}
	public void loadShopInfo(){
		// Missing extras default to 0 for shop id, category id and type.
		shopId = getIntent().getIntExtra("dianpuid",0);
		categoryId = getIntent().getIntExtra("fid",0);
		type = getIntent().getIntExtra("type",0);
		model = new DianpuInfoUserModel();
		model.getDianpuInfo(this, shopId, searchKey);
		categories = model.dianpuInfoFlTitles;
		title = model.title;
		phone = model.phone;
		address = model.address;
		description = model.miaoshu;
		userId = model.uid;
		creditCode = model.shehuiXinyongId;

		String shopName = "店铺名称："+title;
		String shopTelephone = "店铺电话："+phone;
		String shopCredit = "信用代码："+creditCode;
		String shopAddress = "店铺地址："+address;

		// The address, name and credit code labels go to title bar views; the phone label goes
		// through showPhoneLink so the number can be tapped.
		titleView.setText(shopAddress);
		rightIconView.setText(shopName);
		subtitleView.setText(shopCredit);
		//取消关注
		titleIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An unset tag or "0" means not followed, so a click before checkFollowStatus has
				// answered sends a follow request.
				if(titleIcon.getTag() != null && !titleIcon.getTag().equals("0")){
					cancelFollow();
				}else {
					followShop(shopId);
				}
			}
		});
		showPhoneLink(shopTelephone);
	}
	public final void initTabLayout() {
		tabLayout = (TabLayout) findViewById(R.id.tablayout);

		viewPager = (ViewPager) findViewById(R.id.viewpager_trd);
		// Together with the tab listener below, this keeps pager and tabs in step both ways:
		// swiping selects the tab, and selecting a tab scrolls the pager smoothly.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition(), true);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}


	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_shop_info, null);
	}

	@Override
	public void bindViews() {
		searchKey = getIntent().getStringExtra("searchKey");
		shopType = getIntent().getStringExtra("shop_type");
		initTabLayout();
		loadShopInfo();
		// 放置PAGE
		setupPager();
		// Runs last, once shopId has been read from the intent.
		checkFollowStatus(shopId);
	}

	@Override
	public void readIntentArgs() {

	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}


	///关注
	public final void followShop(int shopId) {
		FormBody.Builder paramsBuilder = new FormBody.Builder();
		// Both follow requests send the cached token and the shop id as form fields.
		paramsBuilder.add("token",CacheStore.get(this,"token",""));
		paramsBuilder.add("shop_id",String.valueOf(shopId));
		FormBody formBody = paramsBuilder.build();
		HttpClient.post(ApiUrls.FOLLOW_SHOP,formBody,new Callback(){
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Only an HTTP success is parsed; a failed response is closed and the icon stays
				// as it was.
				if (response.isSuccessful()) {
					String body = response.body().string();
					BaseData<String> data = JSON.parseObject(body, new TypeReference<BaseData<String>>() {});
					int code = data.getCode();
					String info = data.getInfo();
					// Server code 1 marks the shop followed; the tag and icon are set inside
					// runOnUiThread so the view change runs on the UI thread.
					if(code == 1){//关注
						showToast("关注成功");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								titleIcon.setTag("1");
								titleIcon.setBackground(getResources().getDrawable(R.drawable.qyrz_politicians));
							}
						});
					}
				} else {
					response.close();
				}
			}
		});
	}

	public final void checkFollowStatus(int shopId){
		FormBody.Builder paramsBuilder = new FormBody.Builder();
		paramsBuilder.add("token", CacheStore.get(this,"token",""));
		paramsBuilder.add("shop_id",String.valueOf(shopId));
		FormBody formBody = paramsBuilder.build();
		HttpClient.post(ApiUrls.CHECK_FOLLOW,formBody,new Callback(){
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()){
					String result = response.body().string();
					BaseData<BooModel> data = JSON.parseObject(result, new TypeReference<BaseData<BooModel>>() {});
					int code = data.getCode();
					if (code == 1) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A true is_delete flag sets the same tag "1" and icon that a
								// successful follow sets; false sets the unfollowed "0" state.
								if (data.getData().isIs_delete()) {
									titleIcon.setTag("1");
									titleIcon.setBackground(getResources().getDrawable(R.drawable.qyrz_politicians));
								} else {
									titleIcon.setTag("0");
									titleIcon.setBackground(getResources().getDrawable(R.drawable.icon_weiya));
								}
							}
						});
					}
				}else {
					response.close();
				}
			}
		});
	}

	public void showPhoneLink(String str){
		// The clickable range is found by searching str for phone, so it covers the first match;
		// with the five-character label prefix and phone "123" the span runs from 5 to 8.
		final String phoneNumber = phone;
		SpannableStringBuilder sb = new SpannableStringBuilder(str);

		// If phone is null, str reads the label followed by "null" and is shown without a link.
		if (phoneNumber != null && str.contains(phoneNumber)) {
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// ACTION_DIAL opens the dialer with the number filled in instead of placing
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
					startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(ContextCompat.getColor(ShopInfoActivity.this, R.color.colorAccent));
					ds.setUnderlineText(true);
				}
			};
			sb.setSpan(clickableSpan, str.indexOf(phoneNumber), str.indexOf(phoneNumber) + phoneNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		rightExtraView.setText(sb);
		// LinkMovementMethod is what lets the span receive taps.
		rightExtraView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	///取消关注
	public final void cancelFollow() {
		FormBody.Builder paramsBuilder = new FormBody.Builder();
		paramsBuilder.add("token", CacheStore.get(this,"token",""));
		paramsBuilder.add("shop_id","" + shopId);
		FormBody formBody = paramsBuilder.build();
		HttpClient.post(ApiUrls.CANCEL_FOLLOW,formBody,new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
					// The body is parsed whatever the HTTP status; code 1 returns the tag to "0",
					// so the next click follows again.
					String body = response.body().string();
					BaseData<String> data = JSON.parseObject(body, new TypeReference<BaseData<String>>() {});
					int code = data.getCode();
					if(code == 1){//取消关注
						showToast("取消关注");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								titleIcon.setTag("0");
								titleIcon.setBackground(getResources().getDrawable(R.drawable.icon_weiya));
							}
						});
					}
			}

		});
	}

}
