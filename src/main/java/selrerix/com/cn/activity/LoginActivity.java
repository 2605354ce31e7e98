/*
 * Signs a user in with phone number and password, and links to registration, password reset, quick
 * phone login and the two agreement pages. A login tap checks the agreement box, then the phone,
 * then the password, and posts them with the push registration ID to the login endpoint. On
 * success it stores the account fields in CacheStore, starts the shop audit lookup for shop
 * owners, and restarts MainActivity so it reads the new account. The request runs synchronously
 * inside the click handler.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import selrerix.com.cn.R;
import selrerix.com.cn.model.ShenheTypeModel;

import cn.jpush.android.api.JPushInterface;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.StringUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity {

    /**
     * Its click handler performs the whole login; see initViews.
     */
    public TextView loginButton ; //登录按钮

    public TextView registerText;//注册账户

    public EditText phoneInput;//手机号输入框

    public EditText passwordInput;//密码输入框

    /**
     * Must be checked before any request is sent; if it is unchecked, a prompt is shown and
     * nothing else happens.
     */
    public AppCompatCheckBox agreementCheckBox;//用户同意协议和隐私政策

    public TextView userAgreementText, privacyPolicyText;

    /**
     * Opens quick phone login, which replaces this screen rather than stacking on top of it.
     */
    public ImageView phoneLoginImage;

    @Override
    public View createContentView() {
        View contentView = View.inflate(this, R.layout.activity_login, null);
        return contentView;
    }

    @Override
    public void readIntentArgs() {
    }

    @Override
    public void bindViews() {
        // initViews runs before the title text is set; it already attaches the forgot-password
        // listener to the inherited rightButton, which setRightText only labels.
        initViews();
        setTitle("登录");
        setRightText("忘记密码");
    }

    @Override
    public void loadContent() {
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        EditText passwordField = findViewById(R.id.logins);
        LinearLayout hrefLayout = findViewById(R.id.href_layout);
        agreementCheckBox = findViewById(R.id.check_box);

        userAgreementText = findViewById(R.id.user_agreement);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        phoneLoginImage = findViewById(R.id.loginleft);

        registerText = findViewById(R.id.login);
        phoneInput = findViewById(R.id.login_zhanghao);
        passwordInput = findViewById(R.id.logins);
        loginButton = findViewById(R.id.login_button);
        //登录
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at click time, so edits made after a failed attempt are used on
                // the next tap.
                final String phone = phoneInput.getText().toString();
                final String password = passwordInput.getText().toString();

                if (agreementCheckBox.isChecked()) {
                    // The push registration ID is sent as client_id alongside the credentials.
                    String rid = JPushInterface.getRegistrationID(getBaseContext());

                    // Phone is checked before password; each empty field shows its own toast and
                    // skips the request.
                    if (StringUtils.isNotEmpty(phone)) {
                        if (StringUtils.isNotEmpty(password)) {
                            try {
                                OkHttpClient client = HttpClient.buildClient();
                                //请求参数
                                FormBody body = new FormBody.Builder()
                                        .add("username", phone)
                                        .add("password", password)
                                        .add("client_id", rid)
                                        .build();
                                Request request = new Request.Builder()
                                        .url(ApiUrls.LOGIN)
                                        .post(body)
                                        .build();
                                // execute() blocks the click handler until the server answers; an
                                // IOException here lands in the catch below, which only prints the
                                // stack trace, so the user stays on this screen with no message.
                                Response r = client.newCall(request).execute();
                                String ss = r.body().string();
                                //解析响应数据
                                JSONObject object = new JSONObject(ss);
                                int errorCode = object.getInt("code");
                                String errorMsg = object.getString("info");
                                Log.i("loginactivity==", errorCode + "," + errorMsg);
                                if (errorCode == 1) {
                                    // getString returns the text of data whether the server sends
                                    // it as a nested object or as a JSON string, so re-parsing it
                                    // works in both cases.
                                    String data = object.getString("data");
                                    JSONObject d = new JSONObject(data);
                                    String token = d.getString("token");
                                    int uid = d.getInt("uid");
                                    String username = d.getString("username");
                                    boolean hasShop = d.getBoolean("has_shop");
                                    String headimgurl = d.getString("avatar");
                                    String desc = d.getString("introduce");
                                    //保存账户信息
                                    CacheStore.put(LoginActivity.this, "token", token);
                                    CacheStore.put(LoginActivity.this, "uid", uid);
                                    CacheStore.put(LoginActivity.this, "username", username);
                                    CacheStore.put(LoginActivity.this, "avatar", headimgurl);
                                    CacheStore.put(LoginActivity.this, "hasShop", hasShop);
                                    CacheStore.put(LoginActivity.this, "introduce", desc);
                                    if (hasShop) {
                                        //拥有店铺，获取审核信息
                                        ShenheTypeModel model = new ShenheTypeModel();
                                        model.dianpuType(LoginActivity.this);
                                    }
                                    //登录之后，关闭MainActivity
                                    if (MainActivity.instance != null) {
                                        MainActivity.instance.finish();
                                    }
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    // Closing this screen keeps login out of the back stack behind
                                    // the new MainActivity.
                                    finish();
                                } else {
                                    //登录失败
                                    Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(LoginActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "请阅读和同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();

                }
            }
        });

        //注册
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is stacked on top, so back returns here; quick phone login below
                // finishes this screen instead.
                Intent mIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(mIntent);
            }
        });

        //忘记密码
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(mIntent);
            }
        });

        //手机快捷
        phoneLoginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(LoginActivity.this, PhoneLoginActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        userAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(LoginActivity.this, AboutActivity.class);
                // The user-agreement link asks AboutActivity for its page with type set to 1,
                // while the privacy link uses its own activity.
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
            }
        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(LoginActivity.this, PrivacyAgreementActivity.class);
                startActivity(mIntent);
            }
        });
    }
}
