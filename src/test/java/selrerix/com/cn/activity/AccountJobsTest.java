/*
 * Drives the account screens end to end under Robolectric against the server that TestApp.server()
 * returns: password and SMS login, registration, password reset, profile editing, settings, logout
 * and account cancellation. Most tests reach the login screen the way a user does. They open the
 * personal-centre tab of a freshly started MainActivity (loginScreen), then log in with logIn,
 * which waits for the restarted MainActivity to build its four tabs. Accounts that a test only
 * needs as a precondition are created straight over HTTP by register, using the SMS code the
 * server recorded for the phone. newPhone gives each such account a number not used before in this
 * run. Login state is checked through the values CacheStore keeps: token, username and the shop
 * flags.
 */
package selrerix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.home.HomeFragment;
import app.home.MineFragment;
import app.home.ShopManageFragment2;
import app.util.CacheStore;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import selrerix.com.cn.R;
import selrerix.com.cn.TestApp;

/** Logging in, registering, resetting the password, the profile and the settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void logInByPasswordFromThePersonalCentre() {
        // After a successful login the login screen finishes and the token, username and both shop
        // flags are cached. Tab 1 must carry the shop title, which is checked alongside the cached
        // hasShop and shenhetongguo flags both being true.
        LoginActivity login = loginScreen(TestApp.startToMain());
        MainActivity main = logIn(login, "13800000001", "123456");

        assertTrue(login.isFinishing());
        assertEquals("13800000001", CacheStore.get(login, "username", ""));
        assertTrue(CacheStore.get(login, "token", "").length() > 0);
        assertTrue(CacheStore.get(login, "hasShop", false));
        assertTrue(CacheStore.get(login, "shenhetongguo", false));
        assertEquals("我的店铺", tabTitle(main, 1));
    }

    @Test
    public void loginRefusesUntickedBoxEmptyFieldsAndWrongPassword() {
        // Each click fixes one more field, so the toasts show the order the checks run in: the
        // agreement box, then an empty phone, then an empty password, then the server's
        // wrong-password answer. A refused login must leave the cached token empty.
        LoginActivity login = TestApp.start(new Intent(app(), LoginActivity.class));
        login.loginButton.performClick();
        assertEquals("请阅读和同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        login.agreementCheckBox.setChecked(true);
        login.loginButton.performClick();
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        login.phoneInput.setText("13800000002");
        login.loginButton.performClick();
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        login.passwordInput.setText("wrong1");
        login.loginButton.performClick();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", CacheStore.get(login, "token", ""));
    }

    @Test
    public void logInBySmsCode() {
        MainActivity loggedOut = TestApp.startToMain();
        LoginActivity login = loginScreen(loggedOut);
        login.phoneLoginImage.performClick();
        PhoneLoginActivity phoneLogin = TestApp.next(login);
        phoneLogin.phoneEdit.setText("13800000001");
        phoneLogin.sendCodeView.performClick();
        // idle lets the send request and the countdown start before the button label is read; the
        // label must end in the countdown suffix.
        TestApp.idle();
        assertTrue(phoneLogin.sendCodeView.getText().toString().endsWith("秒后重新获取"));
        // The code typed is the one the server last issued for this phone, so no real SMS is
        // involved.
        phoneLogin.codeEdit.setText(TestApp.server().lastCode("13800000001"));
        phoneLogin.loginView.performClick();

        // no login screen stays under the new MainActivity, which shows the audited shop's management
        assertTrue(login.isFinishing() && phoneLogin.isFinishing() && loggedOut.isFinishing());
        MainActivity main = TestApp.next(phoneLogin);
        // The tabs are built after a delay, so the test polls until the layout exists and has all
        // four tabs.
        TestApp.waitFor(() -> main.tabLayout != null && main.tabLayout.getTabCount() == 4);
        assertEquals("13800000001", CacheStore.get(main, "username", ""));
        assertEquals("我的店铺", tabTitle(main, 1));
        // Selecting tab 1 must place a ShopManageFragment2 in slot 1 of main.fragments.
        main.tabLayout.getTabAt(1).select();
        TestApp.idle();
        assertTrue(main.fragments[1] instanceof ShopManageFragment2);
    }

    @Test
    public void codeScreensRefuseBadPhoneEmptyCodeAndUntickedAgreement() {
        PhoneLoginActivity phoneLogin = TestApp.start(new Intent(app(), PhoneLoginActivity.class));
        // The send checks run in order: empty phone, then phone format. A refused send must leave
        // the send button enabled, meaning no countdown started. A login click with no code is
        // then refused for the missing code.
        phoneLogin.sendCodeView.performClick();
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        phoneLogin.phoneEdit.setText("1380000");
        phoneLogin.sendCodeView.performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(phoneLogin.sendCodeView.isEnabled());
        phoneLogin.loginView.performClick();
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());

        // A registration with a phone and a code but an unticked agreement box is refused, and the
        // screen stays open.
        RegisterActivity register = TestApp.start(new Intent(app(), RegisterActivity.class));
        register.phoneEdit.setText(newPhone());
        register.codeEdit.setText("123456");
        register.registerView.performClick();
        assertEquals("请勾选用户协议与隐私政策！", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = loginScreen(TestApp.startToMain());
        login.registerText.performClick();
        RegisterActivity register = TestApp.next(login);
        // newPhone yields a number not registered earlier in this run, so registration cannot fail
        // on a duplicate.
        String phone = newPhone();
        register.phoneEdit.setText(phone);
        register.sendCodeView.performClick();
        assertEquals("验证码已发送至" + phone, ShadowToast.getTextOfLatestToast());
        register.codeEdit.setText(TestApp.server().lastCode(phone));
        register.passwordEdit.setText("abc123");
        register.agreeCheck.setChecked(true);
        register.registerView.performClick();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());

        // Only the register screen finished, so the original login screen is still available; the
        // new password must log in there.
        logIn(login, phone, "abc123");
        assertEquals(phone, CacheStore.get(login, "username", ""));
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws IOException {
        // The account is created over HTTP, so the test begins at the reset screen with a known
        // phone and a known old password.
        String phone = register("oldpw1");
        LoginActivity login = loginScreen(TestApp.startToMain());
        // The forgot-password link is found by its visible text rather than through a field.
        TestApp.findText(login.getWindow().getDecorView(), "忘记密码").performClick();
        ForgetPwdActivity reset = TestApp.next(login);
        reset.phoneEdit.setText(phone);
        reset.sendCodeButton.performClick();
        reset.codeEdit.setText(TestApp.server().lastCode(phone));
        reset.passwordEdit.setText("newpw2");
        reset.confirmButton.performClick();
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // Logging in with the new password shows that the reset reached the server.
        logIn(login, phone, "newpw2");
        assertEquals(phone, CacheStore.get(login, "username", ""));
    }

    @Test
    public void editProfileAndBindAlipay() throws IOException {
        String phone = register("abc123");
        MainActivity main = logIn(loginScreen(TestApp.startToMain()), phone, "abc123");
        MineFragment mine = mineTab(main);
        mine.userInfoView.performClick();
        EditUserInfoActivity edit = TestApp.next(main);
        // For a freshly registered account, the nickname field shows the phone number.
        assertEquals(phone, edit.etNickname.getText().toString());

        edit.btnAlipay.performClick();
        ((EditText) edit.alipayDialog.findViewById(R.id.etAccount)).setText("pay@example.com");
        ((EditText) edit.alipayDialog.findViewById(R.id.etAuthName)).setText("张三");
        edit.alipayDialog.findViewById(R.id.tvOk).performClick();
        // Binding is asynchronous, so the test polls the latest toast before it reads the account
        // label.
        TestApp.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pay@example.com", edit.tvAlipayAccount.getText().toString());

        edit.layoutArea.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(1990, 4, 20);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals("1990-05-20", edit.tvBirthday.getText().toString());

        // An 8×8 PNG is written under target/j12-pictures. The directory is passed through the
        // picture.dir system property only around the avatar click, then cleared so later tests do
        // not see it.
        File dir = new File("target/j12-pictures");
        dir.mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "a.png"));
        System.setProperty("picture.dir", dir.getAbsolutePath());
        edit.ivAvatar.performClick();
        System.clearProperty("picture.dir");
        // The picker's own request intent is handed back as the result data with RESULT_OK. After
        // that the screen must hold a decoded avatar bitmap.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, pick.intent);
        assertNotNull(edit.avatarBitmap);

        edit.etNickname.setText("小王");
        edit.etSignature.setText("天天开心");
        edit.tvSave.performClick();
        assertTrue(edit.isFinishing());

        // onRefresh reloads the profile into the fragment. The checks that follow therefore read
        // what the save stored, including an avatar path under /uploads/.
        mine.onRefresh();
        assertEquals("小王", mine.usernameView.getText().toString());
        assertEquals("天天开心", mine.signatureView.getText().toString());
        assertEquals("1990-05-20", mine.userInfoChusheng);
        assertEquals("pay@example.com", mine.userInfoZfb);
        assertTrue(mine.userInfoHeadUrl.startsWith("/uploads/"));
    }

    @Test
    public void profileRefusesShortPasswordBadPhoneAndIncompleteAlipay() {
        // Started without a login. Saving is refused first for a password shorter than six
        // characters, then, once that field is cleared, for a phone that is too short; the screen
        // stays open. The Alipay dialog refuses an empty account before it checks for an empty
        // name.
        EditUserInfoActivity edit = TestApp.start(new Intent(app(), EditUserInfoActivity.class));
        edit.etPassword.setText("12345");
        edit.tvSave.performClick();
        assertEquals("密码长度不可少于六位", ShadowToast.getTextOfLatestToast());
        edit.etPassword.setText("");
        edit.etPhone.setText("1234");
        edit.tvSave.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        edit.btnAlipay.performClick();
        edit.alipayDialog.findViewById(R.id.tvOk).performClick();
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        edit.btnAlipay.performClick();
        ((EditText) edit.alipayDialog.findViewById(R.id.etAccount)).setText("pay@example.com");
        edit.alipayDialog.findViewById(R.id.tvOk).performClick();
        assertEquals("请输入支付宝认证姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsVersionPrivacyAndLogOut() throws IOException {
        String phone = register("abc123");
        MainActivity main = logIn(loginScreen(TestApp.startToMain()), phone, "abc123");
        SettingActivity setting = settings(main);

        // The check-update row must be visible. With the server at its default version, a click
        // only shows the toast saying the app is current.
        assertTrue(setting.versionLayout.isShown());
        setting.versionLayout.performClick();
        assertEquals("已经是最新版", ShadowToast.getTextOfLatestToast());
        // Raising the server version makes the same click open the new-version dialog without any
        // toast, which the unchanged toast count proves. The finally block restores the version
        // even when an assertion fails.
        TestApp.server().setVersion("4.2.0");
        try {
            int toasts = ShadowToast.shownToastCount();
            setting.versionLayout.performClick();
            assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            TestApp.server().setVersion("4.1.0");
        }
        setting.privacyLayout.performClick();
        assertEquals(PrivacyAgreementActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Confirming logout clears the token and finishes both the settings screen and the old
        // MainActivity. It then starts a MainActivity with no cached username.
        setting.logoutLayout.performClick();
        assertTrue(setting.logoutDialog.isShowing());
        setting.logoutDialogView.findViewById(R.id.tv_ok_logout).performClick();
        assertEquals("", CacheStore.get(setting, "token", ""));
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        MainActivity restarted = TestApp.next(setting);
        assertEquals("", CacheStore.get(restarted, "username", ""));
    }

    @Test
    public void cancelAccountNeedsPasswordThenDeletesTheUser() throws IOException {
        String phone = register("abc123");
        SettingActivity setting = settings(logIn(loginScreen(TestApp.startToMain()), phone, "abc123"));
        // Confirming with an empty password is refused. With the right password the account is
        // cancelled and the token cleared, and the settings screen's main container then holds a
        // HomeFragment.
        setting.cancelAccountLayout.performClick();
        setting.cancelAccountDialogView.findViewById(R.id.btn_ok_cancelaccount).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) setting.cancelAccountDialogView.findViewById(R.id.et_password)).setText("abc123");
        setting.cancelAccountDialogView.findViewById(R.id.btn_ok_cancelaccount).performClick();
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals("", CacheStore.get(setting, "token", ""));
        TestApp.idle();
        assertTrue(setting.getSupportFragmentManager().findFragmentById(R.id.fl_main_layout) instanceof HomeFragment);

        // A fresh login with the old credentials gets the wrong-password answer, which shows the
        // user was deleted on the server.
        LoginActivity login = TestApp.start(new Intent(app(), LoginActivity.class));
        login.agreementCheckBox.setChecked(true);
        login.phoneInput.setText(phone);
        login.passwordInput.setText("abc123");
        login.loginButton.performClick();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    private static Application app() {
        // Serves as the context for intents that start a screen with no parent activity.
        return RuntimeEnvironment.getApplication();
    }

    private static MineFragment mineTab(MainActivity main) {
        // Tab 3 is the personal centre. idle lets the fragment attach before it is read from
        // main.fragments.
        main.tabLayout.getTabAt(3).select();
        TestApp.idle();
        return (MineFragment) main.fragments[3];
    }

    private static String tabTitle(MainActivity main, int position) {
        // The title is the first text found in the tab's custom view, so this relies on the title
        // TextView coming first in that view.
        return TestApp.texts(main.tabLayout.getTabAt(position).getCustomView()).get(0);
    }

    /** The personal centre without a login: the profile row's prompt leads to LoginActivity. */
    private static LoginActivity loginScreen(MainActivity main) {
        // Clicking the profile row while logged out opens a prompt dialog; its btn1 starts
        // LoginActivity, which next() returns.
        MineFragment mine = mineTab(main);
        mine.userInfoView.performClick();
        mine.loginDialog.findViewById(R.id.btn1).performClick();
        return TestApp.next(main);
    }

    /** Types the account on the login screen and logs in; returns the restarted MainActivity with its tabs. */
    private static MainActivity logIn(LoginActivity login, String phone, String password) {
        login.phoneInput.setText(phone);
        login.passwordInput.setText(password);
        // The agreement box is ticked here every time, so callers never need to tick it.
        login.agreementCheckBox.setChecked(true);
        login.loginButton.performClick();
        MainActivity main = TestApp.next(login);
        // The tab-index helpers (1 to 3) rely on all four tabs being present, so the wait must
        // finish before the MainActivity is returned.
        TestApp.waitFor(() -> main.tabLayout != null && main.tabLayout.getTabCount() == 4);
        return main;
    }

    private static SettingActivity settings(MainActivity main) {
        // Opens settings from the gear view in the personal-centre tab and returns the
        // SettingActivity that starts.
        mineTab(main).getView().findViewById(R.id.setting).performClick();
        return TestApp.next(main);
    }

    /**
     * Counts the numbers newPhone has handed out. It is static, so it keeps rising across the
     * tests in this class.
     */
    private static int phones;

    private static String newPhone() {
        // The counter is zero-padded to seven digits after 1395: the first call gives 13950000001,
        // the second 13950000002.
        return String.format("1395%07d", ++phones);
    }

    /** A new account made straight on the stand-in server (send code, register); returns its phone. */
    private static String register(String password) throws IOException {
        String phone = newPhone();
        String base = TestApp.server().baseUrl();
        OkHttpClient client = new OkHttpClient();
        // The code request's response is closed unread. Its only purpose is to make the server
        // record a code for lastCode to return.
        client.newCall(new Request.Builder().url(base + "/api/user/send_code")
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute().close();
        String answer = client.newCall(new Request.Builder().url(base + "/api/user/register")
                .post(new FormBody.Builder().add("username", phone).add("code", TestApp.server().lastCode(phone))
                        .add("password", password).build()).build()).execute().body().string();
        // The assertion message is the raw reply, so a failed registration shows the server's
        // answer.
        assertTrue(answer, answer.contains("\"code\":1"));
        return phone;
    }
}
