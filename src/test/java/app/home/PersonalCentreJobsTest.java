/*
 * Robolectric tests drive the personal centre, which is tab 3 of MainActivity's four tabs, and the
 * activities it opens, against the test server that TestApp exposes. Each test first registers its
 * own phone number by posting directly to the server, then logs in, and most tests seed data with
 * followAndCollectFirstShop so that the counters and lists hold one row. The tap helper finds a
 * label and clicks its nearest clickable ancestor, and TestApp.next returns the activity started
 * last. TestApp.waitFor polls until asynchronous loads have updated the views.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.util.CacheStore;
import selrerix.com.cn.R;
import selrerix.com.cn.TestApp;
import selrerix.com.cn.activity.BrowseHistoryActivity;
import selrerix.com.cn.activity.CollectActivity;
import selrerix.com.cn.activity.CouponCardActivity;
import selrerix.com.cn.activity.FollowActivity;
import selrerix.com.cn.activity.MainActivity;
import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.activity.UserInfoActivity;
import selrerix.com.cn.zxing.android.CaptureActivity;

/** The personal centre, collected and followed shops, browse history and the coupon card. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobsTest {

    @Test
    public void personalCentreShowsUserAndCountsAndAsksLoginForLinks() {
        // Registration happens over HTTP before any activity starts, so the later login through
        // the form finds an existing account.
        String phone = register("13915000001");
        MainActivity main = TestApp.startToMain();
        main.tabLayout.getTabAt(3).select();
        TestApp.idle();
        // While logged out, each of these links opens the login prompt instead of its page.
        for (String link : new String[] {"足迹", "关注店铺", "编辑资料", "我要开店", "收藏店铺"}) {
            tap(root(main), link);
            View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(TestApp.texts(shown).contains("您尚未登录，无法进行此操作，请先登录！"));
            // Every prompt except the last is dismissed, so the last dialog stays open for the 去登录
            // tap below.
            if (!link.equals("收藏店铺")) {
                tap(shown, "取消");
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), "去登录");
        Activity login = TestApp.next(main);
        ((EditText) login.findViewById(R.id.login_zhanghao)).setText(phone);
        ((EditText) login.findViewById(R.id.logins)).setText("123456");
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        // A successful login starts a new MainActivity, and its tabs are built asynchronously, so
        // the test waits for all four tabs before using them.
        login.findViewById(R.id.login_button).performClick();
        MainActivity main2 = TestApp.next(login);
        TestApp.waitFor(() -> main2.tabLayout != null && main2.tabLayout.getTabCount() == 4);
        followAndCollectFirstShop(main2);

        main2.tabLayout.getTabAt(3).select();
        TestApp.idle();
        // One followed shop and one viewed goods make both counters read 1. The user name keeps
        // the first three and last four digits of the phone, so 13915000001 shows as 139****0001.
        TestApp.waitFor(() -> text(main2, R.id.footprint_text).equals("1") && text(main2, R.id.friends_text).equals("1"));
        assertEquals("139****0001", text(main2, R.id.username));
        // No coupon card is bound for this new user, so the coupon count is 0.
        assertEquals("0", text(main2, R.id.coupon_text));
        // These links only raise a toast. The toast shadow is reset before each tap so that the
        // assertion reads the toast from that tap.
        for (String link : new String[] {"全部订单 ›", "待付款", "退款/售后", "优惠券"}) {
            ShadowToast.reset();
            tap(root(main2), link);
            assertEquals("此功能暂时未开通", ShadowToast.getTextOfLatestToast());
        }

        // the twin from the home header
        main2.tabLayout.getTabAt(0).select();
        TestApp.idle();
        // The home header's 个人中心 opens UserInfoActivity, which shows the same follow and history
        // counts.
        tap(root(main2), "个人中心");
        UserInfoActivity info = TestApp.next(main2);
        TestApp.waitFor(() -> text(info, R.id.tvGuanzhuliebiao).equals("1"));
        assertEquals(phone, text(info, R.id.tv_user_nickname));
        assertEquals("1", text(info, R.id.tvGerenzhongxinZuiJinLiuLanShuLian));
    }

    @Test
    public void collectedShopsListOpenAndDelete() {
        MainActivity main = TestApp.login(register("13915000002"), "123456");
        followAndCollectFirstShop(main);
        CollectActivity collect = openFromMine(main, "收藏店铺");
        TestApp.waitFor(() -> TestApp.findText(root(collect), "王记生鲜") != null);
        // The collected row shows today's date, so the expected text is computed when the test
        // runs.
        assertNotNull(TestApp.findText(root(collect), java.time.LocalDate.now().toString()));
        tap(root(collect), "王记生鲜");
        // Tapping a row starts ShopInfoActivity rather than opening it inline. The dianpuid extra
        // carries the shop id, which is 1 for the first home-list shop.
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("dianpuid", 0));

        // rightButton puts the list into edit mode, shop_select_img selects the only row, and 删除
        // removes it. The row disappears once the list reloads.
        collect.rightButton.performClick();
        TestApp.idle();
        collect.findViewById(R.id.shop_select_img).performClick();
        tap(root(collect), "删除");
        TestApp.waitFor(() -> TestApp.findText(root(collect), "王记生鲜") == null);
    }

    @Test
    public void followedShopsListAndUnfollow() {
        MainActivity main = TestApp.login(register("13915000003"), "123456");
        followAndCollectFirstShop(main);
        FollowActivity follow = openFromMine(main, "关注店铺");
        TestApp.waitFor(() -> TestApp.findText(root(follow), "王记生鲜") != null);
        follow.rightButton.performClick();
        TestApp.idle();
        follow.findViewById(R.id.shop_select_img).performClick();
        tap(root(follow), "删除");
        TestApp.waitFor(() -> TestApp.findText(root(follow), "王记生鲜") == null);
    }

    @Test
    public void browseHistoryListOpenCollectAndDelete() {
        MainActivity main = TestApp.login(register("13915000004"), "123456");
        // Fetching goods 5's detail with the user's token records a history row without going
        // through the UI.
        post(TestApp.server().baseUrl() + "/api/goods/detail", new FormBody.Builder().add("id", "5")
                .add("token", CacheStore.get(main, "token", "")).build());
        BrowseHistoryActivity history = openFromMine(main, "足迹");
        TestApp.waitFor(() -> TestApp.findText(root(history), "洗衣液") != null);
        assertTrue(TestApp.texts(root(history)).containsAll(List.of("浏览历史", java.time.LocalDate.now().toString(), "￥39.90")));
        tap(root(history), "洗衣液");
        ShopGoodsInfoActivity goods = TestApp.next(history);
        TestApp.waitFor(() -> TestApp.findText(root(goods), "持久留香") != null);
        // iv_bottomStore collects the shop that owns this goods, so the collected list then shows
        // that shop.
        goods.findViewById(R.id.iv_bottomStore).performClick();
        TestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both screens are finished so that MainActivity is on top again and openFromMine can tap
        // its tab.
        goods.finish();
        history.finish();
        CollectActivity collect = openFromMine(main, "收藏店铺");
        TestApp.waitFor(() -> TestApp.findText(root(collect), "惠民百货") != null);
        collect.finish();

        // viewing it again made a new history row: open the list afresh to delete it
        BrowseHistoryActivity again = openFromMine(main, "足迹");
        TestApp.waitFor(() -> TestApp.findText(root(again), "洗衣液") != null);
        again.rightButton.performClick();
        TestApp.idle();
        // In edit mode, tb_img selects the history row.
        again.findViewById(R.id.tb_img).performClick();
        tap(root(again), "删除");
        TestApp.waitFor(() -> TestApp.findText(root(again), "洗衣液") == null);
    }

    @Test
    public void collectDeleteWithNothingSelectedIsRefused() {
        // A new user has no collected shops, so deleting with nothing selected can only be
        // refused.
        MainActivity main = TestApp.login(register("13915000005"), "123456");
        CollectActivity collect = openFromMine(main, "收藏店铺");
        collect.rightButton.performClick();
        TestApp.idle();
        tap(root(collect), "删除");
        TestApp.idle();
        assertEquals("至少选择一个需要删除的店铺", ShadowToast.getTextOfLatestToast());
    }

    /** No shop holds the coupon-card permission (a card code from the service provider): the server refuses the bind. */
    @Test
    public void couponCardBindByScannedCodeIsRefusedWithoutThePermission() {
        MainActivity main = TestApp.login(register("13915000006"), "123456");
        tap(root(main), "我的卡券");
        CouponCardActivity card = TestApp.next(main);
        // A visible placeholder means that no card is bound yet.
        TestApp.waitFor(() -> card.cardPlaceholder.getVisibility() == View.VISIBLE);

        card.findViewById(R.id.scanButton).performClick();
        // The scan button starts CaptureActivity for a result. Returning codedContent simulates a
        // scan that fills in the shop code.
        Intent scan = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(card).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "王记生鲜"));
        fill(card, "13915000006", "123456", "30", "wx0006", "一街道1号", "小周");
        card.findViewById(R.id.submitButton).performClick();
        // The server rejects the code, and the placeholder stays visible because nothing was
        // bound.
        TestApp.waitFor(() -> "店铺邀请码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, card.cardPlaceholder.getVisibility());
    }

    @Test
    public void couponCardBindRefusesEachMissingField() {
        MainActivity main = TestApp.login(register("13915000007"), "123456");
        tap(root(main), "我的卡券");
        CouponCardActivity card = TestApp.next(main);
        String[] values = {"王记生鲜", "13915000007", "123456", "30", "wx0007", "一街道1号", "小吴"};
        String[] refusals = {"请输入商家码或扫码", "请输入11位手机号", "请输入商家密码", "请输入年龄", "请输微信号", "请输入地址", "请输入姓名"};
        // On pass i, fields 0 to i-1 are filled and field i onward are empty, so refusal i must be
        // the one shown. For example, with i = 3 the code, phone and password are filled, the age
        // is empty, and the toast reads 请输入年龄. values and refusals therefore have to stay aligned
        // index by index.
        for (int i = 0; i < refusals.length; i++) {
            String[] given = new String[values.length];
            for (int j = 0; j < values.length; j++) {
                given[j] = j < i ? values[j] : "";
            }
            ((EditText) card.findViewById(R.id.codeInput)).setText(given[0]);
            fill(card, given[1], given[2], given[3], given[4], given[5], given[6]);
            card.findViewById(R.id.submitButton).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) card.findViewById(R.id.phoneInput)).setText("1391500000");
        card.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** A new user made through the stand-in's own register call; returns the phone. */
    static String register(String phone) {
        // The server issues a verification code, and lastCode reads it back so that registration
        // can complete. Every login in this class uses the same password, 123456.
        String base = TestApp.server().baseUrl();
        post(base + "/api/user/send_code", new FormBody.Builder().add("phone", phone).build());
        post(base + "/api/user/register", new FormBody.Builder().add("username", phone)
                .add("code", TestApp.server().lastCode(phone)).add("password", "123456").build());
        return phone;
    }

    /**
     * The call is synchronous and only closes the response without checking its status. The
     * IOException is wrapped so that callers need no throws clause.
     */
    static void post(String url, FormBody body) {
        try {
            new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Home list → 王记生鲜 (follow it) → 红富士苹果 (viewed) → collect its shop; back to Main. */
    static void followAndCollectFirstShop(MainActivity main) {
        // A one-element array lets the lambda hand the found fragment back to the enclosing
        // method.
        JiedaoListFragment[] list = new JiedaoListFragment[1];
        TestApp.waitFor(() -> {
            for (Fragment f : fragments(main.getSupportFragmentManager())) {
                // The fragment must be visible and must already hold its loaded street list,
                // because otherwise the ListView has no rows to click.
                if (f instanceof JiedaoListFragment && f.isVisible() && !((JiedaoListFragment) f).jiedaoVpList.isEmpty()) {
                    list[0] = (JiedaoListFragment) f;
                    return true;
                }
            }
            return false;
        });
        ListView lv = list[0].xListView;
        // Clicking adapter position 2 opens ShopInfoActivity for the shop that the rest of this
        // helper follows.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, lv.getItemIdAtPosition(2));
        ShopInfoActivity shop = TestApp.next(main);
        // The follow icon is clicked only after it has a tag and the goods list shows 红富士苹果, so
        // both loads have finished first.
        TestApp.waitFor(() -> shop.titleIcon.getTag() != null && TestApp.findText(root(shop), "红富士苹果") != null);
        shop.titleIcon.performClick();
        TestApp.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Opening the goods page is what records the one history entry that later tests count.
        tap(root(shop), "红富士苹果");
        ShopGoodsInfoActivity goods = TestApp.next(shop);
        goods.findViewById(R.id.iv_bottomStore).performClick();
        TestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Finishing both activities and idling returns control to the caller's MainActivity.
        goods.finish();
        shop.finish();
        TestApp.idle();
    }

    /**
     * T is inferred from the caller's assignment, so a wrong target type fails with a
     * ClassCastException there rather than here.
     */
    static <T extends Activity> T openFromMine(MainActivity main, String link) {
        main.tabLayout.getTabAt(3).select();
        TestApp.idle();
        tap(root(main), link);
        return TestApp.next(main);
    }

    /**
     * Only the six personal fields are set; the code field is left as it is.
     */
    static void fill(CouponCardActivity card, String phone, String password, String age, String wechat,
            String address, String name) {
        ((EditText) card.findViewById(R.id.phoneInput)).setText(phone);
        ((EditText) card.findViewById(R.id.passwordInput)).setText(password);
        ((EditText) card.findViewById(R.id.ageInput)).setText(age);
        ((EditText) card.findViewById(R.id.wechatInput)).setText(wechat);
        ((EditText) card.findViewById(R.id.addressInput)).setText(address);
        ((EditText) card.findViewById(R.id.nameInput)).setText(name);
    }

    /**
     * The walk is depth-first: each fragment is followed by all of its nested child fragments, so
     * fragments inside pagers are found too.
     */
    static List<Fragment> fragments(FragmentManager fm) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            out.add(f);
            out.addAll(fragments(f.getChildFragmentManager()));
        }
        return out;
    }

    /** Taps the shown text's nearest clickable ancestor, as a finger on that label would. */
    static void tap(View root, String label) {
        View v = TestApp.findText(root, label);
        // The failure message lists every text on screen, which shows which label was missing.
        assertNotNull(label + " not in " + TestApp.texts(root), v);
        // The loop climbs until it reaches a view with a click listener or the root. If no
        // ancestor has a listener, the root is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestApp.idle();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
