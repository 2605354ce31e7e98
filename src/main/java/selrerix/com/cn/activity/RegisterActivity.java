/*
 * Registers an account with phone, SMS code and password. bindViews4 links the agreement texts to
 * AboutActivity (with type 1) and to PrivacyAgreementActivity. It also wires the send-code button,
 * which validates the number, starts a countdown and posts it, and the register button, which
 * validates the form and posts it. Both requests call execute(), so each handler waits for the
 * JSON reply with "code" and "info". A reply with code 1 closes the screen.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.util.CountDownUtil;
import app.util.HttpClient;
import app.util.PhoneUtils;
import app.util.StringUtils;

import selrerix.com.cn.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiUrls;

public class RegisterActivity  extends BaseActivity {

    @Override
    public View createContentView() {
        View v = View.inflate(this, R.layout.activity_register, null);
        return v;
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void bindViews() {
        bindViews4();
        setTitle("注册");
    }

    public final void bindViews4(){
        backView = findViewById(R.id.backView);
        phoneEdit = findViewById(R.id.phoneEdit);
        codeEdit = findViewById(R.id.codeEdit);
        passwordEdit = findViewById(R.id.passwordEdit);

        agreeCheck = findViewById(R.id.agreeCheck);
        userAgreementView = findViewById(R.id.userAgreementView);
        privacyView = findViewById(R.id.privacyView);

        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, AboutActivity.class);
                // AboutActivity gets the extra "type" set to 1.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, PrivacyAgreementActivity.class);
                startActivity(intent);
            }
        });

        sendCodeView = (TextView) findViewById(R.id.sendCodeView);

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                if(StringUtils.isNotEmpty(phone)){
                    boolean result = PhoneUtils.isPhoneNumber(phone);
                    if(result){
                        // The countdown starts before the request, so it runs even when the
                        // request fails.
                        CountDownUtil.start(sendCodeView);
                        OkHttpClient client = HttpClient.getClient();
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("phone", phone);
                        FormBody formBody = builder.build();
                        Request.Builder reqBuilder = new Request.Builder();
                        reqBuilder.url(ApiUrls.SEND_CODE);

                        reqBuilder.post(formBody);

                        try {
                            Response response = client.newCall(reqBuilder.build()).execute();

                            String resp = response.body().string();
                            Log.i("registactivity==",resp);
                            JSONObject object = new JSONObject(resp);
                            int code = object.getInt("code");
                            String info = object.getString("info");
                            // "data" is read before the code is checked. A reply without "data"
                            // throws JSONException, which is only printed, so even the server's
                            // error info is not shown.
                            String data = object.getString("data");

                            JSONObject dataObj = new JSONObject(data);
                            // "send" defaults to empty and is shown only when the server includes
                            // it.
                            String send = "";
                            if(dataObj.has("send")){
                                send = dataObj.getString("send");
                            }

                            // On success, the optional "send" text is shown as a long toast. On
                            // any other code, the server's info is shown as a short toast.
                            if(code == 1){
                                if(StringUtils.isNotEmpty(send)){
                                    Toast.makeText(RegisterActivity.this,
                                            send, Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(RegisterActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        registerView = (TextView) findViewById(R.id.registerView);

        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                boolean agreeUser = agreeCheck.isChecked();// 同意用户协议

                // Checks run in order: agreement box, non-empty phone, phone format, non-empty
                // code. The password is sent as typed, even when empty.
                if(! agreeUser){
                    Toast.makeText(RegisterActivity.this, "请勾选用户协议与隐私政策！", Toast.LENGTH_SHORT).show();
                } else {
                    if (StringUtils.isNotEmpty(phone)) {
                        if (PhoneUtils.isPhoneNumber(phone)) {
                            if (StringUtils.isNotEmpty(code)) {
                                OkHttpClient client = HttpClient.getClient();
                                FormBody.Builder builder = new FormBody.Builder();
                                // The phone number is sent in the "username" field.
                                builder.add("username", phone);
                                builder.add("code", code);
                                builder.add("password", password);
                                FormBody formBody = builder.build();
                                Request.Builder reqBuilder = new Request.Builder();
                                reqBuilder.url(ApiUrls.REGISTER);

                                reqBuilder.post(formBody);

                                try {
                                    Response response = client.newCall(reqBuilder.build()).execute();

                                    String resp = response.body().string();
                                    JSONObject object = new JSONObject(resp);
                                    int code1 = object.getInt("code");
                                    String info = object.getString("info");

                                    Log.i("registactivity==", code1+","+info);

                                    // The server's info is shown for both outcomes, and only code
                                    // 1 closes the screen.
                                    Toast.makeText(RegisterActivity.this,
                                            info, Toast.LENGTH_SHORT).show();
                                    if (code1 == 1) {
                                        finish();
                                    }
                                } catch (IOException e) {
                                    // Network and parse errors are only printed, and the form
                                    // stays open.
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(RegisterActivity.this, "验证码不能为空！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RegisterActivity.this, "请输入正确的手机号！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "手机号不能为空！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without registering.
                finish();
            }
        });
    }

    @Override
    public void loadContent() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Assigned in bindViews4; the click listeners read the EditTexts and the checkbox when
     * clicked.
     */
    public TextView backView, sendCodeView, registerView,
        userAgreementView, privacyView;
    public EditText phoneEdit, codeEdit, passwordEdit;
    public CheckBox agreeCheck;
}
