/*
 * Settings screen that checks for an app update, opens the privacy agreement, logs the user out,
 * or cancels the account. createContentView inflates the two confirmation dialog layouts and keeps
 * them in fields, then returns only the settings layout as the screen content. bindViews then
 * finds the rows, attaches their click listeners, and builds both dialogs from the stored views.
 * Logout and account cancellation each post the cached token to a server endpoint, parse a JSON
 * reply carrying "code" and "info", and on code 1 blank the cached user fields.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import selrerix.com.cn.R;

import app.api.ApiUrls;
import app.view.ConfirmDialog;
import app.home.HomeFragment;
import app.util.StringUtils;
import app.util.HttpClient;
import app.util.CacheStore;
import selrerix.com.cn.model.AppVersionModel;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements HomeFragment.OnFragmentInteractionListener {

    /**
     * Setting rows looked up in bindClickListeners; each gets exactly one click listener there.
     */
    public LinearLayout logoutLayout;
    public LinearLayout cancelAccountLayout;
    public LinearLayout versionLayout;
    public View privacyLayout;
    /**
     * Set in createContentView and handed to the dialog init methods by bindViews, so they are
     * null until createContentView has run.
     */
    public View logoutDialogView;
    public View cancelAccountDialogView;

    /**
     * Created by initLogoutDialog and initCancelAccountDialog; the row listeners only call show()
     * on them.
     */
    public ConfirmDialog logoutDialog;
    public ConfirmDialog cancelAccountDialog;

    /**
     * findViewById searches the inflated settings layout, so this must run after the content view
     * is in place.
     */
    public final void bindClickListeners()
    {
        logoutLayout = findViewById(R.id.ll_logout_layout);
        cancelAccountLayout = findViewById(R.id.ll_cancelaccount);
        versionLayout = findViewById(R.id.ll_version_layout);
        privacyLayout = findViewById(R.id.ll_privacy_layout);

        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppVersionModel model = new AppVersionModel();
                model.getAppVersion(SettingActivity.this);
                // The "already latest" toast appears only when model.dialog is still null after
                // getAppVersion returns; a non-null dialog skips the toast.
                if (model.dialog == null) {
                    Toast.makeText(getApplicationContext(), "已经是最新版", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //退出登录
        logoutLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // logoutDialog is assigned by initLogoutDialog, which bindViews calls right after
                // this method, so it exists before any tap can reach here.
                logoutDialog.show();
            }
        });

        //注销
        cancelAccountLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                cancelAccountDialog.show();
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PrivacyAgreementActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Wraps the inflated logout view in a ConfirmDialog; the confirm text sends the logout request
     * and the cancel text only dismisses.
     */
    public final void initLogoutDialog(View logoutDialogView) {
        logoutDialog = new ConfirmDialog(this, 0, 0, logoutDialogView, R.style.MyDialog);
        // Back key and outside taps do not close the dialog, so only its two buttons can.
        logoutDialog.setCancelable(false);

        TextView okLogoutTv = (TextView) logoutDialogView.findViewById(R.id.tv_ok_logout);
        TextView cancelLogoutTv = (TextView) logoutDialogView.findViewById(R.id.tv_cancel_logout);

        okLogoutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With an empty default, a missing token is still sent, as an empty form field.
                String token = CacheStore.get(getApplicationContext(), "token", "");
                try {
                    OkHttpClient client = HttpClient.buildClient();

                    //创建Request
                    FormBody.Builder mbody = new FormBody.Builder();
                    mbody.add("token", token);
                    FormBody formBody = mbody.build();

                    Request.Builder rbody = new Request.Builder();
                    rbody.url(ApiUrls.LOGOUT_URL);
                    rbody.post(formBody);
                    Request request = rbody.build();

                    // execute() blocks inside the click handler until the response arrives;
                    // body().string() reads the whole reply as text.
                    String res = client.newCall(request).execute().body().string();
                    Log.i("PhoneLoginActivity==", res);

                    JSONObject jsonObject = new JSONObject(res);

                    // getInt and getString throw JSONException when a key is missing, which lands
                    // in the catch below with the dialog still open.
                    int code = jsonObject.getInt("code");
                    String info = jsonObject.getString("info");

                    Log.i("PhoneLoginActivity==", code + "," + info);
                    // Only code 1 counts as success; any other code shows the server's info text
                    // and leaves both the dialog and the cache untouched.
                    if (code == 1) {
                        Log.i("PhoneLoginActivity==2", code + "," + info);

                        logoutDialog.dismiss();
                        // Session data is cleared by overwriting each key with an empty string or
                        // false rather than removing it.
                        CacheStore.put(SettingActivity.this, "token", "");
                        CacheStore.put(SettingActivity.this, "uid", "");
                        CacheStore.put(SettingActivity.this, "username", "");
                        CacheStore.put(SettingActivity.this, "avatar", "");
                        CacheStore.put(SettingActivity.this, "hasShop", false);
                        // Static instance references let this screen close other open screens;
                        // each is null-checked because that screen may not be alive.
                        if (UserInfoActivity.instance != null) {
                            UserInfoActivity.instance.finish();
                        }
                        if(MainActivity.instance != null){
                            MainActivity.instance.finish();
                        }
                        // A fresh MainActivity is started after the old instances are finished,
                        // and this screen then closes itself.
                        SettingActivity.this.startActivity(new Intent(SettingActivity.this, MainActivity.class));
                        SettingActivity.this.finish();

                    } else {
                        Toast.makeText(SettingActivity.this, info, Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        });
        cancelLogoutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        });
    }

    /**
     * Same pattern as initLogoutDialog, except that the dialog also holds a password field whose
     * text is sent with the request.
     */
    public final void initCancelAccountDialog(View cancelAccountDialogView) {
        cancelAccountDialog = new ConfirmDialog(this, 0, 0, cancelAccountDialogView, R.style.MyDialog);
        cancelAccountDialog.setCancelable(false);

        TextView okBtn = (TextView) cancelAccountDialogView.findViewById(R.id.btn_ok_cancelaccount);
        TextView cancelBtn = (TextView) cancelAccountDialogView.findViewById(R.id.btn_cancel_cancelaccount);
        EditText passwordEdit = (EditText) cancelAccountDialogView.findViewById(R.id.et_password);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("settingfragment==", "ok");
                String password = passwordEdit.getText().toString();
                // Validation is delegated to StringUtils.isPasswordValid; when it fails, a toast
                // asks for the password and no request is made.
                if (!StringUtils.isPasswordValid(password)) {
                    Toast.makeText(SettingActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    OkHttpClient client = HttpClient.buildClient();

                    String token = CacheStore.get(SettingActivity.this, "token", "");
                    //创建Request
                    FormBody.Builder mbody = new FormBody.Builder();
                    mbody.add("token", token);
                    // The typed password travels in the same form body as the cached token.
                    mbody.add("password", password);
                    FormBody formBody = mbody.build();

                    Request.Builder rbody = new Request.Builder();
                    rbody.url(ApiUrls.CANCEL_ACCOUNT_URL);
                    rbody.post(formBody);
                    Request request = rbody.build();

                    String cancel = client.newCall(request).execute().body().string();
                    Log.i("settingzhuxiao==", cancel);

                    JSONObject json = new JSONObject(cancel);
                    int code = json.getInt("code");
                    String info = json.getString("info");

                    Log.i("settingzhuxiao==", code + "," + info);
                    // On code 1 the server's info text is shown even on success, then the cached
                    // user fields are blanked the same way as on logout.
                    if (code == 1) {
                        Toast.makeText(SettingActivity.this, info, Toast.LENGTH_SHORT).show();
                        cancelAccountDialog.dismiss();
                        CacheStore.put(SettingActivity.this, "token", "");
                        CacheStore.put(SettingActivity.this, "uid", "");
                        CacheStore.put(SettingActivity.this, "username", "");
                        CacheStore.put(SettingActivity.this, "avatar", "");
                        CacheStore.put(SettingActivity.this, "hasShop", false);
                        // Unlike logout, no activity is restarted: whatever sits in the
                        // fl_main_layout container is replaced by a new HomeFragment. This
                        // requires a view with that id in this activity's layout.
                        androidx.fragment.app.FragmentTransaction transaction = SettingActivity.this.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_main_layout, new HomeFragment(), null);
                        // Adding the replace to the back stack means the back key pops it and
                        // restores the previous content.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        Toast.makeText(SettingActivity.this, info, Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelAccountDialog.dismiss();
            }
        });
    }

    @Override
    public View createContentView() {
        // The dialog layouts are inflated with no parent and never attached to the screen; they
        // are only kept so the dialogs can wrap them later.
        View view = View.inflate(this, R.layout.my_dialog_logout, null);
        logoutDialogView = view;
        View cancelaccountDialogView = View.inflate(this, R.layout.confirm_cancel_account_dialog, null);
        cancelAccountDialogView = cancelaccountDialogView;
        View settingView = View.inflate(this, R.layout.activity_setting, null);


        return settingView;
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void bindViews() {
        // Order matters: the rows are looked up and wired first, then the dialogs are built from
        // the views that createContentView stored.
        setTitle("设置");

        setupViews();
        bindClickListeners();
        setupExtras();


        initLogoutDialog(logoutDialogView);
        initCancelAccountDialog(cancelAccountDialogView);
    }

    public final void setupViews() {
    }

    public final void setupExtras() {
    }

    @Override
    public void loadContent() {

    }
}
