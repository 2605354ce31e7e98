/*
 * Drives the app through TestApp from a cold launch and checks what each stage shows. It covers
 * the consent dialog on first start, its terms link and its two-step refusal, and the skipped
 * dialog on later starts. It then checks the fragments MainActivity holds at positions 0 to 3 for
 * a guest, for a user whose shop is audited and for one whose shop awaits audit. Consent is read
 * back through CacheStore under the key YinsiOk, and the shop state comes from the server's audit
 * value, which one test changes and then restores.
 */
package selrerix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.home.CartFragment;
import app.home.HomeFragment;
import app.home.LoginPromptFragment;
import app.home.MineFragment;
import app.home.ShopInfoFragment2;
import app.home.ShopManageFragment2;
import app.home.ShopOpenFragment;
import app.util.CacheStore;
import selrerix.com.cn.R;
import selrerix.com.cn.TestApp;

/** Privacy consent at the start, and MainActivity's tabs for each shop state. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void firstStartAsksConsentAndAgreeingOpensMain() {
        // Going by its name, startToMain reaches MainActivity; the assertions check that consent
        // was stored and that the last dialog shown carried the consent title.
        MainActivity main = TestApp.startToMain();
        assertTrue(CacheStore.get(main, "YinsiOk", false));
        assertEquals("个人信息保护指引", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void theDialogLinksToTheTermsAndStaysUp() {
        Activity splash = TestApp.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.yonghu).performClick();
        Activity about = TestApp.next(splash);
        // The terms text view is looked up by a raw resource id rather than an R constant.
        String terms = ((TextView) about.findViewById(2131231831)).getText().toString();
        assertTrue(terms.startsWith("用户协议"));
        // Following the terms link must leave the dialog up, so reading the terms counts as
        // neither agreeing nor refusing.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void rejectThenExitClosesWithoutConsent() {
        Activity splash = TestApp.launch();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // One refusal does not close the app: a neutral press on the first dialog brings up a
        // second dialog with its own title, and only that dialog's neutral button finishes the
        // splash.
        first.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling lets the posted work run, so the second dialog exists before it is fetched.
        TestApp.idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("我们将充分尊重并保护您的隐私", shadowOf(second).getTitle());
        second.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestApp.idle();
        assertTrue(splash.isFinishing());
        assertFalse(CacheStore.get(splash, "YinsiOk", false));
        // No activity was started, so refusing twice never reaches MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartSkipsTheDialog() {
        TestApp.startToMain();
        AlertDialog agreed = ShadowAlertDialog.getLatestAlertDialog();
        Activity splash = TestApp.launch();
        // assertSame shows that the second launch built no new dialog, because the latest one is
        // still the dialog from the first run.
        assertSame(agreed, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(TestApp.next(splash) instanceof MainActivity);
    }

    @Test
    public void tabsWithoutLoginOfferOpeningAShopAndPromptForTheCart() {
        MainActivity main = TestApp.startToMain();
        assertTrue(main.fragments[0] instanceof HomeFragment);
        assertTrue(main.fragments[1] instanceof ShopOpenFragment);
        assertTrue(main.fragments[2] instanceof LoginPromptFragment);
        assertTrue(main.fragments[3] instanceof MineFragment);
        assertEquals("我要开店", tabTitle(main, 1));
    }

    @Test
    public void tabsOfAnAuditedShopManageIt() {
        // Going by the assertions, this account owns an audited shop: its second tab manages the
        // shop and its third is the real cart.
        MainActivity main = TestApp.login("13800000001", "123456");
        assertTrue(main.fragments[1] instanceof ShopManageFragment2);
        assertTrue(main.fragments[2] instanceof CartFragment);
        assertEquals("我的店铺", tabTitle(main, 1));
    }

    @Test
    public void tabsOfAShopWaitingForAuditShowItsInfo() {
        // Shop 4 is set to status 0 for this test and put back to 1 in finally, so later tests see
        // status 1 again even if an assertion fails.
        TestApp.server().audit(4, 0);
        try {
            MainActivity main = TestApp.login("13800000005", "123456");
            assertTrue(main.fragments[1] instanceof ShopInfoFragment2);
        } finally {
            TestApp.server().audit(4, 1);
        }
    }

    /**
     * Reads the title from the tab's custom view, which holds nav_title, rather than from
     * TabLayout's own tab text; a tab or custom view that is null would throw here.
     */
    private static String tabTitle(MainActivity main, int position) {
        return ((TextView) main.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.nav_title)).getText().toString();
    }
}
