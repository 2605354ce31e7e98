/*
 * Robolectric tests of home browsing, the shop page, goods detail, search, scan, ads and the
 * update prompt, run against the server from TestApp.server() on a 400dp-wide, 2400dp-tall screen.
 * The helpers at the end reach into the app: home returns the first main fragment, while tabs and
 * shopList return pages of its two nested pagers. Some tests first seed the server through http,
 * creating users with newUser and audited shops with newShopInIndustry1Street1. Seeding loops add
 * shops only until the server's total passes 10, counting any shops already there.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.util.CacheStore;
import app.util.HttpClient;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import selrerix.com.cn.R;
import selrerix.com.cn.TestApp;
import selrerix.com.cn.activity.GoodsADActivity;
import selrerix.com.cn.activity.LoginActivity;
import selrerix.com.cn.activity.MainActivity;
import selrerix.com.cn.activity.PlatformActivity;
import selrerix.com.cn.activity.SearchActivity;
import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.activity.UserInfoActivity;
import selrerix.com.cn.zxing.android.CaptureActivity;

/** Home browsing, the grid (with the boss circle), header, scan, search, shop page, goods detail, ads and update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BrowseJobsTest {
    /**
     * Sent as the picurl of every shop applied for in newShopInIndustry1Street1.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    // ---- jobs ----

    @Test
    public void browseIndustryStreetShopsAndOpenOne() {
        MainActivity main = TestApp.startToMain();
        // Takes the first industry page and its first street tab; shopList waits until that list's
        // header grid is built.
        JiedaoListFragment list = shopList(main, 0, 0);
        TestApp.waitFor(() -> TestApp.findText(list.xListView, "王记生鲜") != null);
        // Tab titles come from server data: industry 生鲜 in the outer pager and street 一街道 in the
        // inner one.
        assertEquals("生鲜", tabTitle(home(main).pager, 0));
        assertEquals("一街道", tabTitle(tabs(main, 0).viewPager, 0));
        // The first-run guide shows once, over whichever list answered first.
        TestApp.waitFor(() -> TestApp.findText(main.getWindow().getDecorView(), "点这里进店选购") != null);
        // Showing the guide stores page_shop = true in CacheStore.
        assertTrue(CacheStore.get(main, "page_shop", false));

        // Row position 2 is the shop 王记生鲜 with dianpuid 1, as the assertions below confirm.
        // ListView positions before it belong to header views.
        clickRow(list.xListView, 2);
        ShopInfoActivity shop = TestApp.next(main);
        assertEquals(1, shop.getIntent().getIntExtra("dianpuid", 0));
        assertEquals("店铺名称：王记生鲜", shop.rightIconView.getText().toString());

        // The ad banner: an ad of type 1 opens its shop.
        HomeTabsFragment tabs = tabs(main, 0);
        // Waits for the ads, then idles so the banner has laid out its current page before the
        // tap.
        TestApp.waitFor(() -> !tabs.adList.isEmpty());
        TestApp.idle();
        // The banner's ViewPager2 keeps its pages in a RecyclerView at child 0, and the current
        // page's view is found there and clicked.
        androidx.viewpager2.widget.ViewPager2 pager = tabs.banner.getViewPager2();
        ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).getLayoutManager()
                .findViewByPosition(pager.getCurrentItem()).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1, ad.getIntExtra("dianpuid", 0));
    }

    @Test
    public void homeGridSwitchesShopTypeAndOpensPages() {
        MainActivity main = TestApp.startToMain();
        JiedaoListFragment list = shopList(main, 0, 0);
        View header = list.headerView;
        // Each of the first three grid items sets HttpClient.shopType: 特价促销 gives 1, 逛街购物 gives 2
        // and 专业卖场 gives 3. With no login, as here, 专业卖场 only switches the type.
        tapGrid(header, "特价促销");
        assertEquals(1, HttpClient.shopType);
        // The selected item shows its choose image.
        assertEquals(View.VISIBLE, gridItem(header, "特价促销").findViewById(R.id.home_grid_item_2_choose_image_view).getVisibility());
        tapGrid(header, "逛街购物");
        assertEquals(2, HttpClient.shopType);
        tapGrid(header, "专业卖场");
        assertEquals(3, HttpClient.shopType);

        tapGrid(header, "敬请期待");
        assertEquals("该功能暂未开通", ShadowToast.getTextOfLatestToast());
        // 我的红包 needs a login, so without one it opens LoginActivity.
        tapGrid(header, "我的红包");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) header.findViewById(R.id.vp_home_grid_main)).setCurrentItem(1);
        // Idles after moving the grid to its second page, so those items exist before tapGrid
        // searches for them.
        TestApp.idle();
        tapGrid(header, "招工求职");
        assertEquals("selrerix.com.cn.activity.RecruitActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapGrid(header, "手机收纳");
        assertEquals("selrerix.com.cn.activity.ShoujiShounaActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapGrid(header, "农副产品");
        assertEquals("selrerix.com.cn.activity.AgrProductActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapGrid(header, "生产企业");
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        tapGrid(header, "爱好交流");
        assertEquals("该功能暂未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerShareCallPlatformProfile() {
        MainActivity main = TestApp.startToMain();
        View header = shopList(main, 0, 0).headerView;

        // No WeChat app here: the SDK refuses the request, and the code goes on without a word.
        header.findViewById(R.id.ll_home_share_sns).performClick();
        header.findViewById(R.id.ll_home_share_friend).performClick();
        // Neither share button starts an activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        header.findViewById(R.id.ll_home_bottom_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog closes it and asks for CALL_PHONE, as the next assertion shows.
        dialog.findViewById(R.id.confirm_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests on its own, so the grant is recorded and
        // the result is delivered by hand, which produces the asserted toast.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(7, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("权限已开通，请继续操作！", ShadowToast.getTextOfLatestToast());
        // With the permission now held, the same button starts an ACTION_CALL intent.
        header.findViewById(R.id.ll_home_bottom_call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-0000000", call.getDataString());

        header.findViewById(R.id.ll_home_home_quicklyShopping).performClick();
        PlatformActivity platform = TestApp.next(main);
        // The platform page loads its prices from the server, hence the wait for ¥20.
        TestApp.waitFor(() -> TestApp.findText(platform.getWindow().getDecorView(), "¥20") != null);
        assertNotNull(TestApp.findText(platform.getWindow().getDecorView(), "平台收取少量服务费，扫码添加客服微信了解详情。"));

        header.findViewById(R.id.ll_home_bottom_comingsoon).performClick();
        assertEquals("该功能暂未开通", ShadowToast.getTextOfLatestToast());
        header.findViewById(R.id.ll_home_bottom_profile).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** No shop holds the coupon-card permission, so no customer holds a card: the server refuses the scanned code. */
    /** 专业卖场 for a logged-in owner: the shop's boss-circle password opens the circle, whose list pages stay in section 3. */
    @Test
    public void bossCircleOpensWithThePasswordAndKeepsItsShops() {
        // Adds shops in section 3, industry 1, street 1 until the server reports more than 10, so
        // the street list has a second page.
        while (http("/api/shop/list", "fid", "3", "hyid", "1", "street_id", "1").getJSONObject("data")
                .getJSONObject("paginate").getIntValue("total") <= 10) {
            newShopInIndustry1Street1("3");
        }
        login("13800000001", "123456");
        // Started after login, so the home screen sees the cached token and 专业卖场 asks for a
        // password.
        MainActivity main = TestApp.startToMain();
        tapGrid(shopList(main, 0, 0).headerView, "专业卖场");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText password = dialog.findViewById(R.id.editText_tuichu);
        // The dialog first rejects an empty field, then refuses 123456 and accepts 654321, which
        // closes it.
        dialog.findViewById(R.id.tuichu_queding).performClick();
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        password.setText("123456");
        dialog.findViewById(R.id.tuichu_queding).performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        dialog.findViewById(R.id.tuichu_queding).performClick();
        assertFalse(dialog.isShowing());
        TestApp.idle();
        // Opening the circle replaces the main content with an IndustryFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.id_fl_main_content) instanceof IndustryFragment);

        // A one-element array, so the waitFor lambda can hand out the fragment it finds.
        StreetShopFragment[] street = new StreetShopFragment[1];
        // Looks for the street list with industry 1 and zone 1 whose first page of 10 shops has
        // arrived.
        TestApp.waitFor(() -> {
            for (Fragment f : PersonalCentreJobsTest.fragments(main.getSupportFragmentManager())) {
                if (f instanceof StreetShopFragment && "1".equals(((StreetShopFragment) f).industryId)
                        && "1".equals(((StreetShopFragment) f).zoneId) && ((StreetShopFragment) f).shopList.size() == 10) {
                    street[0] = (StreetShopFragment) f;
                    return true;
                }
            }
            return false;
        });
        // Refresh must leave one page of 10, and load-more must add to it; both are asserted
        // straight after the call, with no wait.
        street[0].onRefresh();
        assertEquals(10, street[0].shopList.size());
        street[0].onLoadMore();
        assertTrue(street[0].shopList.size() > 10);
    }

    @Test
    public void scanACustomerCardIsRefusedWithoutThePermission() {
        login("13800000001", "123456");
        MainActivity main = TestApp.startToMain();
        home(main).getView().findViewById(R.id.ll_home_scan).performClick();
        // Scan is started for a result. The result is then fed in through receiveResult, so no
        // camera runs.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // codedContent is the extra in which CaptureActivity returns its decoded text.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "0001000001"));
        // The server answers asynchronously, so the test waits for the refusal toast.
        TestApp.waitFor(() -> "无效的优惠卡".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchShopsHistoryAndDelete() {
        // Search needs a login, and newUser caches a fresh user's token.
        newUser();
        MainActivity main = TestApp.startToMain();
        home(main).getView().findViewById(R.id.tv_qqp_search).performClick();
        SearchActivity search = TestApp.next(main);
        TestApp.idle();
        SearchFragment f = search.shopFragment;
        f.searchEditText.setText("王记");
        // Typing and idling alone fill searchResults; no search button is pressed.
        TestApp.idle();
        assertEquals(1, f.searchResults.size());
        assertNotNull(TestApp.findText(f.resultListView, "王记生鲜"));

        clickRow(f.resultListView, 0);
        ShopInfoActivity shop = TestApp.next(search);
        // The shop page receives the typed keyword as searchKey.
        assertEquals("王记", shop.getIntent().getStringExtra("searchKey"));
        // Clearing the field shows the history list, which now holds 王记.
        f.clearButton.performClick();
        TestApp.idle();
        assertEquals(View.VISIBLE, f.historyListView.getVisibility());
        TextView key = TestApp.findText(f.historyListView, "王记");
        assertNotNull(key);
        ((View) key.getParent()).findViewById(R.id.iv_xuanquan).performClick();
        // Tapping the delete icon in that history row removes the only key.
        TestApp.idle();
        assertTrue(f.historyKeys.isEmpty());
    }

    @Test
    public void shopPageGoodsTabsFollowAndDial() {
        newUser();
        ShopInfoActivity shop = openShop1(TestApp.startToMain());
        assertEquals("店铺地址：一街道88号", shop.titleView.getText().toString());
        assertTrue(shop.subtitleView.getText().toString().startsWith("信用代码：91130600"));
        assertEquals("所有商品", shop.tabLayout.getTabAt(0).getText().toString());
        assertEquals("水果", shop.tabLayout.getTabAt(1).getText().toString());
        assertEquals("蔬菜", shop.tabLayout.getTabAt(2).getText().toString());
        TestApp.waitFor(() -> TestApp.findText(shop.viewPager, "红富士苹果") != null);
        assertNotNull(TestApp.findText(shop.viewPager, "有机菠菜"));

        // The titleIcon tag mirrors the follow state, 0 for unfollowed and 1 for followed. Each
        // toggle waits for the server and ends with a toast.
        TestApp.waitFor(() -> "0".equals(shop.titleIcon.getTag()));
        shop.titleIcon.performClick();
        TestApp.waitFor(() -> "1".equals(shop.titleIcon.getTag()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        shop.titleIcon.performClick();
        TestApp.waitFor(() -> "0".equals(shop.titleIcon.getTag()));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());

        // The phone number is a ClickableSpan inside rightExtraView. Its onClick opens the dialer
        // with ACTION_DIAL, which needs no permission.
        Spanned phone = (Spanned) shop.rightExtraView.getText();
        phone.getSpans(0, phone.length(), ClickableSpan.class)[0].onClick(shop.rightExtraView);
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void goodsDetailAndCollectItsShop() {
        // A fresh logged-in user, so entry 0 of the collect list is the shop collected here.
        int uid = newUser();
        ShopGoodsInfoActivity goods = openGoods1(openShop1(TestApp.startToMain()));
        TestApp.waitFor(() -> TestApp.findText(goods.getWindow().getDecorView(), "红富士苹果") != null);
        // The store icon on the goods page collects that goods item's shop.
        goods.findViewById(R.id.iv_bottomStore).performClick();
        TestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the collect list from the server directly, using the token the app cached.
        JSONObject collects = http("/api/collect/list", "token", CacheStore.get(goods, "token", ""));
        assertEquals("王记生鲜", collects.getJSONArray("data").getJSONObject(0).getString("title"));
        assertTrue(uid > 0);
    }

    @Test
    public void pushedAdsOpenShopAndGoods() {
        MainActivity main = TestApp.startToMain();
        View header = shopList(main, 0, 0).headerView;
        ((ViewPager) header.findViewById(R.id.vp_home_grid_main)).setCurrentItem(1);
        // Idles after moving to the grid's second page, which holds 商品广告.
        TestApp.idle();
        tapGrid(header, "商品广告");
        GoodsADActivity ads = TestApp.next(main);
        TestApp.idle();
        assertNotNull(TestApp.findText(ads.listView, "王记生鲜 新鲜直达"));
        assertNotNull(TestApp.findText(ads.listView, "红富士苹果 限时优惠"));
        // Row 1 is a shop ad and starts a page with dianpuid 1. Row 2 is a goods ad and opens
        // ShopGoodsInfoActivity with goodsid 1.
        clickRow(ads.listView, 1);
        assertEquals(1, shadowOf(ads).getNextStartedActivity().getIntExtra("dianpuid", 0));
        clickRow(ads.listView, 2);
        Intent goods = shadowOf(ads).getNextStartedActivity();
        assertEquals(ShopGoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("goodsid", 0));
    }

    @Test
    public void newerServerVersionOffersTheDownload() {
        // With the server announcing 4.2.0, starting MainActivity shows the update dialog.
        TestApp.server().setVersion("4.2.0");
        try {
            MainActivity main = TestApp.startToMain();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(TestApp.findText(dialog.getWindow().getDecorView(), "版本：4.2.0\n\n修复已知问题"));
            // The positive button opens the download URL through ACTION_VIEW.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestApp.idle();
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://shop.example/app.apk", view.getDataString());
        } finally {
            // Restored even if an assertion fails, so later tests see 4.1.0 and get no update
            // dialog.
            TestApp.server().setVersion("4.1.0");
        }
    }

    // ---- rules ----

    @Test
    public void loadMoreAppendsThePageAndRefreshReplacesIt() {
        // The same seeding as the boss-circle test, in section 2, so page 1 is full at 10 and a
        // page 2 exists.
        while (http("/api/shop/list", "fid", "2", "hyid", "1", "street_id", "1").getJSONObject("data")
                .getJSONObject("paginate").getIntValue("total") <= 10) {
            newShopInIndustry1Street1("2");
        }
        MainActivity main = TestApp.startToMain();
        JiedaoListFragment list = shopList(main, 0, 0);
        TestApp.waitFor(() -> list.jiedaoVpList.size() == 10);
        // After page 1, the fragment expects page 2.
        assertTrue(list.hasNext);
        assertEquals(2, list.nextPage);
        // Load-more appends page 2 behind page 1, so item 0 stays 王记生鲜.
        list.onLoadMore();
        TestApp.waitFor(() -> list.jiedaoVpList.size() > 10);
        assertEquals("王记生鲜", list.jiedaoVpList.get(0).name);
        // Refresh reloads page 1 and replaces the list, bringing it back to 10 items.
        list.onRefresh();
        TestApp.waitFor(() -> list.jiedaoVpList.size() == 10);
        assertEquals("王记生鲜", list.jiedaoVpList.get(0).name);
    }

    @Test
    public void streetTabsStayOnceWhenAnIndustryPageIsRebuilt() {
        MainActivity main = TestApp.startToMain();
        shopList(main, 0, 0);
        int streets = tabs(main, 0).viewPager.getAdapter().getCount();
        // Jumping two pages away and back makes industry page 0 be built again; its street tab
        // count must equal the count before.
        home(main).pager.setCurrentItem(2, false);
        TestApp.idle();
        home(main).pager.setCurrentItem(0, false);
        TestApp.idle();
        assertEquals(streets, tabs(main, 0).viewPager.getAdapter().getCount());
    }

    @Test
    public void searchAndCollectNeedALogin() {
        // With no login, the search box opens LoginActivity instead of SearchActivity.
        MainActivity main = TestApp.startToMain();
        home(main).getView().findViewById(R.id.tv_qqp_search).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ShopGoodsInfoActivity goods = openGoods1(openShop1(main));
        // Collecting also sends the user to LoginActivity when no token is cached.
        goods.findViewById(R.id.iv_bottomStore).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private static HomeFragment home(MainActivity main) {
        // Index 0 of MainActivity's fragments is the home page.
        return (HomeFragment) main.fragments[0];
    }

    private static HomeTabsFragment tabs(MainActivity main, int industry) {
        // Asks the outer pager's adapter for the page fragment at the given industry index.
        return (HomeTabsFragment) home(main).pager.getAdapter().instantiateItem(home(main).pager, industry);
    }

    private static JiedaoListFragment shopList(MainActivity main, int industry, int street) {
        HomeTabsFragment tabs = tabs(main, industry);
        JiedaoListFragment list = (JiedaoListFragment) tabs.fragments.get(street);
        // A list counts as ready once its view exists and its header holds the home grid pager.
        TestApp.waitFor(() -> list.getView() != null && list.headerView.findViewById(R.id.vp_home_grid_main) != null);
        TestApp.idle();
        return list;
    }

    private static String tabTitle(ViewPager pager, int i) {
        return pager.getAdapter().getPageTitle(i).toString();
    }

    private static void clickRow(ListView list, int position) {
        // Passes no view and uses the position as the row id; positions count the list's header
        // views too.
        list.performItemClick(null, position, position);
    }

    private static View gridItem(View header, String title) {
        View v = TestApp.findText(header, title);
        // A missing title fails with that title as the message.
        assertNotNull(title, v);
        // Climbs from the text up to the GridView's direct child, the item view that tapGrid
        // clicks.
        while (!(v.getParent() instanceof GridView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tapGrid(View header, String title) {
        gridItem(header, title).performClick();
        // Idles so work posted by the click runs before the caller checks its effects.
        TestApp.idle();
    }

    private static ShopInfoActivity openShop1(MainActivity main) {
        JiedaoListFragment list = shopList(main, 0, 0);
        // Waits for shops before tapping row 2, the position of shop 1 in the first street list.
        TestApp.waitFor(() -> !list.jiedaoVpList.isEmpty());
        clickRow(list.xListView, 2);
        ShopInfoActivity shop = TestApp.next(main);
        TestApp.idle();
        return shop;
    }

    private static ShopGoodsInfoActivity openGoods1(ShopInfoActivity shop) {
        TestApp.waitFor(() -> TestApp.findText(shop.viewPager, "红富士苹果") != null);
        View item = TestApp.findText(shop.viewPager, "红富士苹果");
        // Climbs to the goods item root with id item_container, the view that is clicked.
        while (item.getId() != R.id.item_container) {
            item = (View) item.getParent();
        }
        item.performClick();
        ShopGoodsInfoActivity goods = TestApp.next(shop);
        TestApp.idle();
        return goods;
    }

    /** Calls the stand-in server directly (test set-up, not the app's path); answers the envelope. */
    private static JSONObject http(String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // params alternate name and value, so an odd count makes params[i + 1] throw.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(TestApp.server().baseUrl() + path).post(form.build()).build();
        try {
            // Uses a new OkHttpClient per call, executed synchronously on the test thread. The
            // whole envelope is returned, so callers pick out data themselves.
            return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        } catch (IOException e) {
            // Wrapped unchecked, so callers and lambdas need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Logs in as LoginActivity leaves it: token and uid cached. */
    private static void login(String phone, String password) {
        // The login answer's data carries the token and uid that are cached next.
        JSONObject data = http("/api/user/login", "username", phone, "password", password).getJSONObject("data");
        CacheStore.put(RuntimeEnvironment.getApplication(), "token", data.getString("token"));
        CacheStore.put(RuntimeEnvironment.getApplication(), "uid", data.getIntValue("uid"));
    }

    /**
     * Shared by all tests in the class and incremented on each newUser call, so phone numbers and
     * seeded shop names differ from one call to the next.
     */
    private static int counter;

    /** A fresh user logged in by SMS code; returns its uid. */
    private static int newUser() {
        // A counter of 1 gives 13930000001: the prefix plus the counter padded to 7 digits.
        String phone = String.format("1393%07d", ++counter);
        http("/api/user/send_code", "phone", phone);
        // lastCode returns the code the server sent to this phone at send_code.
        JSONObject data = http("/api/user/login_sms", "phone", phone, "code", TestApp.server().lastCode(phone)).getJSONObject("data");
        CacheStore.put(RuntimeEnvironment.getApplication(), "token", data.getString("token"));
        CacheStore.put(RuntimeEnvironment.getApplication(), "uid", data.getIntValue("uid"));
        return data.getIntValue("uid");
    }

    private static void newShopInIndustry1Street1(String fid) {
        newUser();
        // The user just created is the one who applies for the shop.
        String token = CacheStore.get(RuntimeEnvironment.getApplication(), "token", "");
        // Applies in industry 1, street 1 under the given section fid; counter makes the title and
        // address unique.
        http("/api/myshop/apply", "token", token, "title", "分页店铺" + counter, "hyid", "1", "street_id", "1", "fid", fid,
                "picurl", PNG, "shop_boss_pw", "123456", "address", "一街道" + counter + "号", "phone", "13900000000");
        // Reads the new shop's id from myshop/info and has the server audit it with status 1,
        // which is what raises the list total the seeding loops check.
        TestApp.server().audit(http("/api/myshop/info", "token", token).getJSONObject("data").getIntValue("id"), 1);
        // Clears the token, so the calling test continues without a login unless it logs in again.
        CacheStore.put(RuntimeEnvironment.getApplication(), "token", null);
    }
}
