package selrerix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiUrls;
import app.home.BannerFragment;
import selrerix.com.cn.R;
import selrerix.com.cn.TestApp;

/** Issue 18: the browse pages nothing started, farm products (job 26), help, and the second-numbering screens. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensPart2Test {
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

    private static TextView await(View root, String text) {
        TextView[] found = new TextView[1];
        TestApp.waitFor(() -> (found[0] = TestApp.findText(root, text)) != null);
        return found[0];
    }

    /** The list row (the child of an AdapterView or RecyclerView) that holds a view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls the shown lists to their first row below the headers, as the user would, and waits for the text. */
    private static TextView scrollTo(View root, String text) {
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
            list.setSelection(list.getHeaderViewsCount());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void clickRow(View child) {
        View row = row(child);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void selectTab(View root, String title) {
        View tab = TestApp.findText(root, title);
        while (!(tab instanceof com.google.android.material.tabs.TabLayout.TabView)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        TestApp.idle();
    }

    @Test
    public void professionalStoresListShopsByIndustryAndZoneUnderTheMarquee() {
        ProfessionalStoresActivity a = TestApp.start(new Intent(app, ProfessionalStoresActivity.class)
                .putExtra("mParam1", "").putExtra("mParam2", ""));
        selectTab(root(a), "百货");
        BannerFragment page = (BannerFragment) a.fragments.get(2);
        selectTab(page.getView(), "二街道");
        TextView shop = scrollTo(page.getView(), "家电专业卖场");
        assertNotNull(page.getView().findViewById(R.id.marqueeView));
        clickRow(shop);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("dianpuid", 0));
    }

    @Test
    public void goShoppingByStreetListsShopsWithMapAndCallActions() {
        ShoppingActivity a = open(ShoppingActivity.class);
        selectTab(root(a), "百货");
        View shop = row(await(root(a), "名称:惠民百货"));
        shop.findViewById(R.id.dianpu_map).performClick();
        assertEquals("商家尚未上传定位", ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.dianpu_call).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        clickRow(shop);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("dianpuid", 0));
    }

    @Test
    public void promotionsTakeTheirTitleFromTheTypeAndListShops() {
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
        await(root(a), "店铺量(2)");
        await(root(a), "王记生鲜");
        com.youth.banner.Banner<?, ?> banner = a.findViewById(R.id.banner);
        TestApp.waitFor(() -> banner.getAdapter() != null && banner.getRealCount() > 0 && banner.isShown());

        RecyclerView trades = a.findViewById(R.id.hyRecyclerView);
        View trade = row(TestApp.findText(trades, "餐饮"));
        float x = trade.getLeft() + trade.getWidth() / 2f, y = trade.getTop() + trade.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        trades.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        trades.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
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
        row(item).performClick();
        AgrProductActivity farm = TestApp.next(main);
        View r = root(farm);
        await(r, "保定");
        await(r, "竞秀区");
        await(r, "先锋街道");
        scrollTo(r, "店铺0");
    }

    @Test
    public void helpLoadsTheServersHelpPageAndGoodsCategoryShowsItsEmptyPage() {
        HelpActivity help = open(HelpActivity.class);
        assertNotNull(TestApp.findText(root(help), "爱好交流"));
        assertEquals(ApiUrls.BASE_URL + "/help/", shadowOf(help.webView).getLastLoadedUrl());

        GoodsCategoryActivity category = open(GoodsCategoryActivity.class);
        assertNotNull(TestApp.findText(root(category), "暂无商品分类"));
    }

    @Test
    public void registerWithAnSmsCodeAndReadTheAgreement() {
        RegistActivity a = open(RegistActivity.class);
        a.agreementLink.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        BannerWebActivity page = TestApp.start(web);
        assertEquals("http://shop.example/agreements.html", shadowOf(page.webView).getLastLoadedUrl());

        String phone = "13900001818";
        a.phoneEdit.setText(phone);
        a.sendCodeButton.performClick();
        a.codeEdit.setText(TestApp.server().lastCode(phone));
        a.passwordEdit.setText("123456");
        a.registerButton.performClick();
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
        assertTrue(a.getSupportFragmentManager().findFragmentById(2131296406)
                instanceof io.rong.imkit.fragment.ConversationFragment);
    }
}
