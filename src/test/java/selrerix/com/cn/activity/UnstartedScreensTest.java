/*
 * Opens activities directly by Intent under Robolectric and checks what each one shows, returns or
 * starts next. Data the screens need but cannot create themselves is posted straight to the server
 * over OkHttp through api. newUserLoggedIn gives a test a fresh account by registering a unique
 * phone and logging in through LoginActivity, which stores the token in CacheStore. The later
 * helpers find text in the view tree, climb to the owning list row or tab, scroll ListViews and
 * fire item clicks, so the assertions run against what a user would see. Results between two
 * started screens are passed back by hand with receiveResult.
 */
package selrerix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.ApiUrls;
import app.home.BannerFragment;
import app.util.CacheStore;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import selrerix.com.cn.R;
import selrerix.com.cn.TestApp;

/**
 * Screens nothing in the app starts yet, each opened from the Intent its code reads: the old order,
 * goods, address and card screens, the browse pages, farm products, help, and the second-numbering
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    /**
     * Seeded from the clock modulo 100000 so phone numbers differ between runs, then incremented
     * once per new user so they also differ within a run.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    /**
     * Builds an explicit Intent from a class name string, so tests can open screens by their full
     * name.
     */
    private static Intent intent(String cls) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
    }

    /** A direct call to the stand-in server, for setting up data that other jobs make. */
    private static JSONObject api(String path, String... kv) {
        // kv holds key and value pairs in order; an odd count would throw on kv[i + 1] for the
        // last key.
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            body.add(kv[i], kv[i + 1]);
        }
        try {
            // A blocking POST of the form fields to the server base URL plus path; the reply body
            // is parsed as a JSON object, and an I/O failure is rethrown unchecked so the test
            // fails at once.
            String s = new OkHttpClient().newCall(new Request.Builder().url(TestApp.server().baseUrl() + path)
                    .post(body.build()).build()).execute().body().string();
            return JSON.parseObject(s);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new user and logs in through LoginActivity; returns the token. */
    private static String newUserLoggedIn() {
        // Example: a counter of 12345 gives 13700012345; the modulo keeps the suffix to at most
        // seven digits.
        String phone = String.format("1370%07d", SEQ.incrementAndGet() % 10000000);
        TestApp.server();
        api("/api/user/send_code", "phone", phone);
        // Registration needs the code the server issued for this phone, read back with lastCode,
        // so send_code has to run first.
        api("/api/user/register", "username", phone, "code", TestApp.server().lastCode(phone), "password", "123456");
        Activity login = TestApp.start(intent("selrerix.com.cn.activity.LoginActivity"));
        ((EditText) login.findViewById(R.id.login_zhanghao)).setText(phone);
        ((EditText) login.findViewById(R.id.logins)).setText("123456");
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        // Login is pressed with the agreement box ticked; the token check below proves it worked
        // before any other screen is used.
        login.findViewById(R.id.login_button).performClick();
        String token = CacheStore.get(login, "token", "");
        assertTrue(token.length() > 0);
        // The single bar evaluates both sides on each pass, so queued plain starts and for-result
        // starts are both consumed; the loop ends once both queues are empty, and later
        // getNextStarted calls see only what the test itself triggers.
        while (shadowOf(login).getNextStartedActivity() != null | shadowOf(login).getNextStartedActivityForResult() != null) {
            // the restart of MainActivity that logging in asks for
        }
        return token;
    }

    /**
     * Adds one unit of goodsId to shop 1's cart with no spec, then returns the id of the last
     * listed row as the row just added; an empty list would throw on index -1.
     */
    private static int cartRow(String token, int goodsId) {
        api("/api/cart/add", "token", token, "product_id", "" + goodsId, "spec_sku_id", "", "num", "1", "shop_fid", "1");
        JSONArray rows = api("/api/cart/list", "token", token).getJSONArray("data");
        return rows.getJSONObject(rows.size() - 1).getIntValue("id");
    }

    /**
     * Searches only the rows the ListView has laid out as children and returns the first whose
     * subtree shows the text, or null.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void myOrdersListsOrdersByPayStatusAndPaysThroughAlipay() {
        String token = newUserLoggedIn();
        // The cart row id is sent with a trailing comma, the same id list form that
        // OrderFillActivity is given in the next test.
        api("/api/order/create_from_cart", "token", token, "id", cartRow(token, 2) + ",", "linkman", "张三",
                "phone", "13912345678", "address", "一街道1号", "payment", "alipay");

        // param1 is the tab to show: 1 = 待付款
        MyOrderActivity orders = TestApp.start(intent("selrerix.com.cn.activity.MyOrderActivity").putExtra("param1", "1"));
        // Four tabs with the cancelled one last, and a param1 of 1 opens on the pending tab at
        // index 1.
        assertEquals(4, orders.tabLayout.getTabCount());
        assertEquals("已取消", orders.tabLayout.getTabAt(3).getText().toString());
        assertEquals(1, orders.viewPager.getCurrentItem());
        View pending = orders.fragments.get(1).getView();
        // The order list loads asynchronously, so waitFor polls until the order's status text
        // appears.
        TestApp.waitFor(() -> TestApp.findText(pending, "等待买家付款") != null);
        List<String> texts = TestApp.texts(pending);
        // The pending row shows a total of 6.80 and the name of goods 2 from cartRow; the full
        // text list serves as the failure message.
        assertTrue(texts.toString(), texts.contains("总价￥6.80") && texts.contains("有机菠菜"));
        // Pressing pay only has to run without throwing; the test then moves on to the other tabs.
        pending.findViewById(R.id.payButton).performClick();

        // completed and cancelled (pay_status 1, 2) are empty; all orders holds it
        orders.tabLayout.getTabAt(3).select();
        // Selecting tab 3 makes its fragment build a view; the wait holds until that view exists,
        // so it can still be searched after switching away.
        TestApp.idle();
        Fragment cancelled = orders.fragments.get(3);
        TestApp.waitFor(() -> cancelled.getView() != null);
        orders.tabLayout.getTabAt(0).select();
        View all = orders.fragments.get(0).getView();
        // Tab 0 lists every pay status, so the pending order shows there, while the cancelled page
        // checked next has none.
        TestApp.waitFor(() -> TestApp.findText(all, "等待买家付款") != null);
        assertTrue(TestApp.findText(cancelled.getView(), "等待买家付款") == null);
    }

    @Test
    public void fragmentCheckoutPicksAnAddressAndCreatesTheOrder() {
        String token = newUserLoggedIn();
        // The address is added with is_often set to 1; the fill screen shows it in its header
        // without a pick, as the check after idle confirms.
        api("/api/address/add", "token", token, "user", "李四", "phone", "13912345678", "address", "二街道2号", "is_often", "1");
        int cart = cartRow(token, 2);

        // price and orderid are the extras the fill screen reads; orderid holds the cart row id
        // list with its trailing comma.
        Activity fill = TestApp.start(intent("selrerix.com.cn.activity.OrderFillActivity")
                .putExtra("price", "6.80").putExtra("orderid", cart + ","));
        TestApp.idle();
        View root = fill.findViewById(android.R.id.content);
        assertNotNull(TestApp.findText(root, "二街道2号"));
        assertNotNull(TestApp.findText(root, "有机菠菜"));

        // the address header opens the address manager; a row hands its address back
        View header = TestApp.findText(root, "二街道2号");
        // The address text itself has no listener, so the loop climbs to the nearest ancestor that
        // has one, which is the header.
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        header.performClick();
        // The header starts the manager for a result; that intent is started as a real activity so
        // a row can be picked.
        Intent started = shadowOf(fill).getNextStartedActivityForResult().intent;
        Activity manager = TestApp.start(started);
        ListView list = manager.findViewById(R.id.address_listview);
        TestApp.idle();
        row(list, "李四").findViewById(R.id.address_item_layout).performClick();
        // Clicking the row set the manager's result intent, which receiveResult hands to fill with
        // request code 123 as if the manager had returned.
        shadowOf(fill).receiveResult(started, 123, shadowOf(manager).getResultIntent());

        fill.findViewById(R.id.button).performClick();
        // Submitting creates the order and then tries to pay; here payment reports failure by
        // toast and the screen closes, but the order stays with pay_status 0.
        TestApp.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fill.isFinishing());
        // The newest unpaid order, first in the list, has to carry the address and name picked in
        // the manager.
        JSONObject order = api("/api/order/list", "token", token, "pay_status", "0").getJSONObject("data")
                .getJSONArray("list").getJSONObject(0);
        assertEquals("二街道2号", order.getString("address"));
        assertEquals("李四", order.getString("linkman"));
    }

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    public void oldGoodsManagementAddsEditsSpecsAndDeletesAGoods() {
        String token = newUserLoggedIn();
        // The new user applies for a shop with PNG as its picture, and the id from myshop/info is
        // then given audit status 1, the audited state.
        api("/api/myshop/apply", "token", token, "title", "十七号小店", "hyid", "1", "picurl", PNG, "shop_boss_pw", "123456");
        TestApp.server().audit(api("/api/myshop/info", "token", token).getJSONObject("data").getIntValue("id"), 1);

        ShopGoodsManagerActivity manager = TestApp.start(intent("selrerix.com.cn.activity.ShopGoodsManagerActivity"));
        // The right title button adds a goods; after idle the manager holds exactly one, listed
        // with a zero price.
        manager.rightButton.performClick();
        TestApp.idle();
        assertEquals(1, manager.goodsList.size());
        ListView list = manager.listView;
        View goodsRow = row(list, "￥0.00");
        assertNotNull(TestApp.texts(list).toString(), goodsRow);

        // a row opens the goods edit screen, whose save sends the manager a reload
        list.performItemClick(goodsRow, list.getPositionForView(goodsRow), 0);
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        BaseActivity info = TestApp.start(edit);
        // The edit screen fills its fields from the server; waiting until the name is still blank
        // and the price is filled keeps the load from overwriting the typed values.
        TestApp.waitFor(() -> "".equals(((EditText) info.findViewById(R.id.et_dianpu_guanli_goods_name)).getText().toString())
                && ((EditText) info.findViewById(R.id.et_dianpu_guanli_goods_jiage)).getText().length() > 0);
        ((EditText) info.findViewById(R.id.et_dianpu_guanli_goods_name)).setText("手工水饺");
        ((EditText) info.findViewById(R.id.et_dianpu_guanli_goods_jiage)).setText("12.5");
        info.rightButton.performClick();
        TestApp.waitFor(info::isFinishing);
        // The edit screen's result goes back with request code 101, and the manager then reloads,
        // so the edited row shows 12.50.
        shadowOf(manager).receiveResult(edit, 101, shadowOf(info).getResultIntent());
        TestApp.idle();
        View edited = row(list, "手工水饺");
        assertNotNull(TestApp.texts(list).toString(), edited);
        assertNotNull(TestApp.findText(edited, "￥12.50"));

        // the row's spec button opens the spec groups, where a group with its value is added
        edited.findViewById(R.id.item_mysp_shuxing).performClick();
        // The spec button uses a plain start, not a start for a result.
        BaseActivity specs = TestApp.start(shadowOf(manager).getNextStartedActivity());
        // The right button opens a dialog for a group name and one value, and OK adds that group
        // to the spec list.
        specs.rightButton.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.groupNameInput)).setText("口味");
        ((EditText) add.findViewById(R.id.shuxingInput)).setText("韭菜");
        add.findViewById(R.id.okButton).performClick();
        TestApp.idle();
        assertTrue(TestApp.texts(specs.findViewById(R.id.listView)).toString(),
                TestApp.findText(specs.findViewById(R.id.listView), "口味") != null);

        // delete, after the confirm dialog
        edited.findViewById(R.id.item_mysp_del).performClick();
        // tv_goods_sure confirms the delete, and the manager's list empties once the server has
        // removed the goods.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goods_sure).performClick();
        TestApp.waitFor(() -> manager.goodsList.isEmpty());
    }

    @Test
    public void oldAddressFormChecksThePhoneAndAddsTheAddress() {
        String token = newUserLoggedIn();
        Activity form = TestApp.start(intent("selrerix.com.cn.fragment.AddAddressActivity"));
        Spinner province = form.findViewById(R.id.sp_province);
        // The province spinner starts on its first entry, and the city spinner is filled after
        // idle with that province's first city.
        assertEquals("河北省", province.getSelectedItem().toString());
        TestApp.idle();
        assertEquals("石家庄市", ((Spinner) form.findViewById(R.id.sp_city)).getSelectedItem().toString());
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_phone)).setText("1391234");
        ((EditText) form.findViewById(R.id.et_address)).setText("一街道3号");
        // A seven-digit phone is refused with a toast; the same form saves once the number has
        // eleven digits.
        form.findViewById(R.id.tv_save_address).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13912345678");
        form.findViewById(R.id.tv_save_address).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new user had no addresses, so the first one listed is the one just saved.
        JSONObject address = api("/api/address/list", "token", token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("王五", address.getString("user"));
        assertEquals("一街道3号", address.getString("address"));
    }

    /** The old card screens: no shop holds the coupon-card permission (a card code), so binding is refused and no invite QR shows. */
    @Test
    public void oldCardScreensRefuseWithoutThePermission() {
        newUserLoggedIn();
        Activity bind = TestApp.start(intent("selrerix.com.cn.activity.YhkBindActivity"));
        ((EditText) bind.findViewById(R.id.invite_code)).setText("123456");
        // With only the invite code filled in, binding stops at the missing shop name.
        bind.findViewById(R.id.bindButton).performClick();
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.shop_name)).setText(
                api("/api/shop/detail", "id", "1").getJSONObject("data").getString("title"));
        bind.findViewById(R.id.bindButton).performClick();
        TestApp.waitFor(() -> "店铺邀请码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused bind leaves the screen open.
        assertFalse(bind.isFinishing());

        // my card: its name comes from the extras; the server holds no card, so nothing to delete
        YhkActivity card = TestApp.start(intent("selrerix.com.cn.activity.YhkActivity")
                .putExtra("card", "会员优惠卡").putExtra("qrcode", "/uploads/qr.png"));
        assertNotNull(TestApp.findText(card.findViewById(android.R.id.content), "会员优惠卡"));
        TestApp.idle();
        // After the load yhkId is still 0, since the server returns no card for this user.
        assertEquals(0, card.yhkId);

        Activity zfb = TestApp.start(intent("selrerix.com.cn.activity.ZfbBindActivity"));
        assertNotNull(TestApp.findText(zfb.getWindow().getDecorView(), "绑定支付宝"));

        Activity qr = TestApp.start(intent("selrerix.com.cn.activity.CodeInvationActivity"));
        // The invite screen sets neither an image nor a code, and its close button still finishes
        // it.
        assertNull(((ImageView) qr.findViewById(R.id.qrcodeimage)).getDrawable());
        assertEquals("", ((TextView) qr.findViewById(R.id.code_invite_text)).getText().toString());
        qr.findViewById(R.id.close_button).performClick();
        assertTrue(qr.isFinishing());
    }

    /**
     * An instance field, read by open and by the later tests to build their Intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        TestApp.server();
    }

    private <T extends Activity> T open(Class<T> cls) {
        return TestApp.start(new Intent(app, cls));
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The one-element array lets the lambda keep the view it found, since a lambda can only
     * capture effectively final locals; the view is then returned without a second search.
     */
    private static TextView await(View root, String text) {
        TextView[] found = new TextView[1];
        TestApp.waitFor(() -> (found[0] = TestApp.findText(root, text)) != null);
        return found[0];
    }

    /** The list row (the child of an AdapterView or RecyclerView) that holds a view. */
    private static View row(View v) {
        // Climbs until the parent is a list of either kind; a view that is not inside a list fails
        // once the climb runs past the root.
        while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls the shown lists to their first row below the headers, as the user would, and waits for the text. */
    private static TextView scrollTo(View root, String text) {
        // Each poll scrolls again and then idles, because lists whose rows arrive late need
        // scrolling after the rows exist.
        TestApp.waitFor(() -> {
            scrollLists(root);
            TestApp.idle();
            return TestApp.findText(root, text) != null;
        });
        return TestApp.findText(root, text);
    }

    private static void scrollLists(View v) {
        if (v instanceof ListView && v.isShown()) {
            ListView list = (ListView) v;
            // Selecting the position equal to the header count brings the first data row into
            // view, past headers such as a marquee.
            list.setSelection(list.getHeaderViewsCount());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void clickRow(View child) {
        // Passes the row's own position and item id, so the list's OnItemClickListener gets the
        // arguments a real tap would give.
        View row = row(child);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void selectTab(View root, String title) {
        View tab = TestApp.findText(root, title);
        // The title text sits inside a TabView; clicking that view selects the tab, and idling
        // lets the page switch settle.
        while (!(tab instanceof com.google.android.material.tabs.TabLayout.TabView)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        TestApp.idle();
    }

    @Test
    public void professionalStoresListShopsByIndustryAndZoneUnderTheMarquee() {
        // Both extras are given, even though empty, because the screen reads them.
        ProfessionalStoresActivity a = TestApp.start(new Intent(app, ProfessionalStoresActivity.class)
                .putExtra("mParam1", "").putExtra("mParam2", ""));
        selectTab(root(a), "百货");
        // The tab chosen above is the third page, at index 2, and its fragment has its own zone
        // tabs.
        BannerFragment page = (BannerFragment) a.fragments.get(2);
        selectTab(page.getView(), "二街道");
        TextView shop = scrollTo(page.getView(), "家电专业卖场");
        assertNotNull(page.getView().findViewById(R.id.marqueeView));
        clickRow(shop);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its shop id as dianpuid, and the shop listed here is shop 4 on the
        // server.
        assertEquals(4, next.getIntExtra("dianpuid", 0));
    }

    @Test
    public void goShoppingByStreetListsShopsWithMapAndCallActions() {
        ShoppingActivity a = open(ShoppingActivity.class);
        selectTab(root(a), "百货");
        View shop = row(await(root(a), "名称:惠民百货"));
        shop.findViewById(R.id.dianpu_map).performClick();
        // For a shop with no stored location, the map button only shows a toast.
        assertEquals("商家尚未上传定位", ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.dianpu_call).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The call dialog is dismissed so it is no longer showing when the row is clicked.
        ShadowDialog.getLatestDialog().dismiss();
        clickRow(shop);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("dianpuid", 0));
    }

    @Test
    public void promotionsTakeTheirTitleFromTheTypeAndListShops() {
        // type 2 selects the title checked next and the shops listed.
        DiscountActivity a = TestApp.start(new Intent(app, DiscountActivity.class).putExtra("type", 2));
        assertNotNull(TestApp.findText(root(a), "促销专场"));
        clickRow(await(root(a), "王记生鲜"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("dianpuid", 0));
    }

    @Test
    public void shoppingAreaShowsItsBannerAndFiltersItsShopsByTrade() {
        ShopAreaDetailActivity a = TestApp.start(new Intent(app, ShopAreaDetailActivity.class)
                .putExtra("areaId", 1).putExtra("areaName", "中心商圈"));
        // The count header and the first shop show before any filter, and the banner then needs an
        // adapter, at least one real item and a place on screen.
        await(root(a), "店铺量(2)");
        await(root(a), "王记生鲜");
        com.youth.banner.Banner<?, ?> banner = a.findViewById(R.id.banner);
        TestApp.waitFor(() -> banner.getAdapter() != null && banner.getRealCount() > 0 && banner.isShown());

        RecyclerView trades = a.findViewById(R.id.hyRecyclerView);
        View trade = row(TestApp.findText(trades, "餐饮"));
        // getLeft and getTop are relative to the RecyclerView, which are the coordinates its
        // dispatchTouchEvent takes, so the down and up land at the row's centre and pass through
        // the list's own touch handling rather than performClick.
        float x = trade.getLeft() + trade.getWidth() / 2f, y = trade.getTop() + trade.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        trades.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        trades.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Filtering by this trade removes the shop that was listed first and leaves shop 2.
        TestApp.waitFor(() -> TestApp.findText(root(a), "王记生鲜") == null);
        View shop = row(await(root(a), "老张饭馆"));

        shop.findViewById(R.id.item_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("dianpuid", 0));
    }

    @Test
    public void farmProductsFromTheHomeGridShowCountyTownAndVillageShops() {
        MainActivity main = TestApp.startToMain();
        TextView item = await(root(main), "农副产品");
        // The grid item's row is clicked directly, and TestApp.next returns the farm products
        // screen it starts.
        row(item).performClick();
        AgrProductActivity farm = TestApp.next(main);
        View r = root(farm);
        // The county, town and village names appear in turn, and the shop list is then scrolled
        // until a shop shows.
        await(r, "保定");
        await(r, "竞秀区");
        await(r, "先锋街道");
        scrollTo(r, "店铺0");
    }

    @Test
    public void helpLoadsTheServersHelpPageAndGoodsCategoryShowsItsEmptyPage() {
        HelpActivity help = open(HelpActivity.class);
        assertNotNull(TestApp.findText(root(help), "爱好交流"));
        // The web view loads the help path under ApiUrls.BASE_URL.
        assertEquals(ApiUrls.BASE_URL + "/help/", shadowOf(help.webView).getLastLoadedUrl());

        GoodsCategoryActivity category = open(GoodsCategoryActivity.class);
        assertNotNull(TestApp.findText(root(category), "暂无商品分类"));
    }

    @Test
    public void registerWithAnSmsCodeAndReadTheAgreement() {
        RegistActivity a = open(RegistActivity.class);
        // The agreement link starts BannerWebActivity, which is started here so the URL it loads
        // can be read.
        a.agreementLink.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        BannerWebActivity page = TestApp.start(web);
        assertEquals("http://shop.example/agreements.html", shadowOf(page.webView).getLastLoadedUrl());

        String phone = "13900001818";
        a.phoneEdit.setText(phone);
        a.sendCodeButton.performClick();
        // The code the server issued for this phone is typed back in.
        a.codeEdit.setText(TestApp.server().lastCode(phone));
        a.passwordEdit.setText("123456");
        a.registerButton.performClick();
        // Registration is refused until the agreement box is ticked, and after that the screen
        // finishes.
        assertEquals("请勾选用户协议与隐私政策！", ShadowToast.getTextOfLatestToast());
        a.agreeCheckBox.setChecked(true);
        a.registerButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void jobsPageClosesFromItsBackButton() {
        ZhaogongQiuzhiActivity a = open(ZhaogongQiuzhiActivity.class);
        assertNotNull(TestApp.findText(root(a), "招工求职"));
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void conversationHostsTheChatFragment() {
        ConversationActivity a = open(ConversationActivity.class);
        // The chat fragment is found by a raw container id.
        assertTrue(a.getSupportFragmentManager().findFragmentById(2131296406)
                instanceof io.rong.imkit.fragment.ConversationFragment);
    }
}
