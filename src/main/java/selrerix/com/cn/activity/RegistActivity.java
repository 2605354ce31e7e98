/*
 * Registers an account with a phone number, an SMS code and a password. The send-code button
 * validates the number, starts a countdown on itself and posts the phone to ApiUrls.SEND_CODE. The
 * register button checks the agreement box, the number and the code, then posts all three to
 * ApiUrls.REGISTER and closes the screen when the server answers code 1. Both requests run
 * synchronously inside the click handlers, and their exceptions are only printed. Two links open
 * BannerWebActivity on fixed agreement and privacy pages.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ActivityUtils;
import app.util.ActivityStack;
import app.util.CountDownUtil;
import app.util.PhoneUtils;
import app.util.StatusBarUtils;
import app.util.StringUtils;
import app.api.ApiUrls;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends AppCompatActivity {
    /**
     * This view is also what CountDownUtil.start receives, so the countdown works on the send-code
     * button itself.
     */
    public TextView sendCodeButton;
    public TextView registerButton;
    public TextView cancelButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText passwordEdit;
    public CheckBox agreeCheckBox;
    public TextView agreementLink;
    public TextView privacyLink;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492904);
        ActivityStack.getInstance().addActivity(RegistActivity.this);
        StatusBarUtils.setStatusBar(this, false, 2131099701);
        ActivityUtils.init();
        initView();
    }


    public final void initView() {
        backButton = (ImageView) findViewById(2131296618);
        cancelButton = (TextView) findViewById(2131297369);
        phoneEdit = (EditText) findViewById(2131296487);
        codeEdit = (EditText) findViewById(2131296488);
        passwordEdit = (EditText) findViewById(2131296486);
        agreeCheckBox = (CheckBox) findViewById(2131296401);
        agreementLink = (TextView) findViewById(2131297370);
        privacyLink = (TextView) findViewById(2131297371);
        // Both links pass a fixed page address under the url extra, and BannerWebActivity gets
        // nothing else.
        agreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistActivity.this, BannerWebActivity.class);
                intent.putExtra("url", "http://shop.example/agreements.html");
                startActivity(intent);
            }
        });
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistActivity.this, BannerWebActivity.class);
                intent.putExtra("url", "http://shop.example/permission.html");
                startActivity(intent);
            }
        });
        sendCodeButton = (TextView) findViewById(2131297368);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneEdit.getText().toString();
                // The empty check runs before the format check, so an empty field gets its own
                // message rather than the format one.
                if (StringUtils.isNotEmpty(phoneNum)) {
                    if (PhoneUtils.isMobile(phoneNum)) {
                        // The countdown starts before the request is sent, so it runs even when
                        // the request or its parsing fails.
                        CountDownUtil.start(sendCodeButton);
                        try {
                            OkHttpClient httpClient = new OkHttpClient();
                            // FormBody sends the number as a url-encoded form field named phone in
                            // the POST body.
                            okhttp3.FormBody.Builder formBodyBuilder = new okhttp3.FormBody.Builder();
                            formBodyBuilder.add("phone", phoneNum);
                            okhttp3.FormBody formBody = formBodyBuilder.build();
                            Request.Builder builder = new Request.Builder();
                            builder.url(ApiUrls.SEND_CODE);
                            builder.post(formBody);
                            // execute blocks until the response arrives, and body().string() reads
                            // it in full as text.
                            String result = httpClient.newCall(builder.build()).execute().body().string();
                            Log.i("registactivity==", result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String info = jsonObject.getString("info");
                            // data is parsed before code is checked, so a response without a data
                            // object throws JSONException and no toast appears, even for an error
                            // code.
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            String send = "";
                            if(jsonObject2.has("send")){
                                send = jsonObject2.getString("send");
                            }

                            // A code other than 1 shows the server's info; code 1 shows the send
                            // text in a long toast only when isNotEmpty accepts it, and otherwise
                            // nothing.
                            if (code != 1) {
                                Toast.makeText(RegistActivity.this, info, Toast.LENGTH_SHORT).show();
                            } else if (StringUtils.isNotEmpty(send)){
                                Toast.makeText(RegistActivity.this, send, Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(RegistActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegistActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        registerButton = (TextView) findViewById(2131297367);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields are read again at click time, so the number registered is the
                // one in the field now, not necessarily the one the code was sent to.
                String phoneNum = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // Checks run in a fixed order and the first failure decides the message: with the
                // box unticked and the phone empty, only the agreement message shows.
                if (agreeCheckBox.isChecked()) {
                    if (StringUtils.isNotEmpty(phoneNum)) {
                        if (PhoneUtils.isMobile(phoneNum)) {
                            if (StringUtils.isNotEmpty(code)) {
                                try {
                                    OkHttpClient httpClient = new OkHttpClient();
                                    okhttp3.FormBody.Builder formBodyBuilder = new okhttp3.FormBody.Builder();
                                    // The phone number is sent under the username field, alongside
                                    // code and password.
                                    formBodyBuilder.add("username", phoneNum);
                                    formBodyBuilder.add("code", code);
                                    formBodyBuilder.add("password", password);
                                    okhttp3.FormBody formBody = formBodyBuilder.build();
                                    Request.Builder builder = new Request.Builder();
                                    builder.url(ApiUrls.REGISTER);
                                    builder.post(formBody);
                                    String result = httpClient.newCall(builder.build()).execute().body().string();
                                    JSONObject jsonObject = new JSONObject(result);
                                    int codeR = jsonObject.getInt("code");
                                    String info = jsonObject.getString("info");
                                    Log.i("registactivity==", codeR + "," + info);
                                    // The server's info is shown whatever the code; only code 1
                                    // also finishes the activity.
                                    Toast.makeText(RegistActivity.this, info, Toast.LENGTH_SHORT).show();
                                    if (codeR == 1) {
                                        RegistActivity.this.finish();
                                    }
                                } catch (IOException e) {
                                    // On an IOException or a JSONException the stack trace is
                                    // printed and the screen stays open with no message.
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(RegistActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RegistActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RegistActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegistActivity.this, "请勾选用户协议与隐私政策！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //返回上一级锚点
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //返回上一级锚点
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
