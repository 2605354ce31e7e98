/*
 * Resets a password by phone number in two steps: one button requests a verification code, the
 * other posts phone, code and new password. Both handlers check the phone locally first, then
 * build a client with HttpClient.buildClient and call execute(), which waits for the response
 * inside the click handler. The JSON reply is read with org.json and shown as a toast. A reply
 * code of 1 counts as success, and on the confirm path success closes the activity.
 */
package selrerix.com.cn.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiUrls;
import app.util.CountDownUtil;
import app.util.HttpClient;
import app.util.PhoneUtils;
import app.util.StringUtils;

import selrerix.com.cn.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText passwordEdit;
    public TextView confirmButton;
    public TextView sendCodeButton;

    /**
     * Called from bindViews once the layout is inflated.
     */
    public final void setupViews() {
        phoneEdit = (EditText) findViewById(R.id.phone);
        codeEdit = (EditText) findViewById(R.id.code);
        passwordEdit = (EditText) findViewById(R.id.password);
        sendCodeButton = (TextView) findViewById(R.id.send_code);
        confirmButton = (TextView) findViewById(R.id.confirm);

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();

                // Checks run emptiness first, then format; each failure shows its own toast and
                // sends nothing.
                if(StringUtils.isNotEmpty(phone)){

                    if(PhoneUtils.isValidPhone(phone)){
                        // The countdown starts before the request, so it keeps running even when
                        // the request fails or the reply code is not 1.
                        CountDownUtil.start(sendCodeButton);
                        try {
                            OkHttpClient client = HttpClient.buildClient();

                            FormBody.Builder formBodyBuilder = new FormBody.Builder();
                            formBodyBuilder.add("phone", phone);

                            FormBody formBody =  formBodyBuilder.build();

                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(ApiUrls.SEND_CODE);
                            requestBuilder.post(formBody);

                            // execute() returns only after the full response; string() reads and
                            // consumes the body.
                            final String temString = client.newCall(requestBuilder.build()).execute().body().string();
                            Log.i("registactivity==",temString);

                            JSONObject jsonObjectRead= new JSONObject(temString);
                            // getInt and getString throw JSONException when a key is missing; that
                            // is caught below and only printed, so no toast appears.
                            final int code = jsonObjectRead.getInt("code");
                            final String info = jsonObjectRead.getString("info");
                            final String dataStr = jsonObjectRead.getString("data");

                            // "data" must itself be JSON object text; anything else throws here
                            // and the reply is dropped without a toast.
                            JSONObject temJSON = new JSONObject(dataStr);

                            String temSoStr = "";
                            // "send" is optional; without it temSoStr stays empty and a successful
                            // reply shows nothing.
                            if(temJSON.has("send")){
                                temSoStr = temJSON.getString("send");
                            }

                            final String dataResult = temSoStr;
                            // Non-1 codes show the server's info briefly; code 1 shows the "send"
                            // text for the long duration instead.
                            if (code != 1) {
                                Toast.makeText(ForgetPwdActivity.this, info, Toast.LENGTH_SHORT).show();
                            }else{
                                if(StringUtils.isNotEmpty(dataResult)){
                                    Toast.makeText(ForgetPwdActivity.this, dataResult, Toast.LENGTH_LONG).show();
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else{
                        Toast.makeText(ForgetPwdActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(ForgetPwdActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                if(StringUtils.isNotEmpty(phone)){

                    if(PhoneUtils.isValidPhone(phone)){

                        // The code must be non-empty before any request is built.
                        if(StringUtils.isNotEmpty(code)){

                            try {
                                OkHttpClient client = HttpClient.buildClient();

                                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                                formBodyBuilder.add("phone", phone);
                                formBodyBuilder.add("code", code);
                                formBodyBuilder.add("password",password);

                                FormBody formBody =  formBodyBuilder.build();

                                Request.Builder requestBuilder = new Request.Builder();
                                requestBuilder.url(ApiUrls.RESET_PASSWORD);
                                requestBuilder.post(formBody);

                                String temString = client.newCall(requestBuilder.build()).execute().body().string();

                                JSONObject jsonObjectRead= null;

                                jsonObjectRead = new JSONObject(temString);
                                // Only code and info are read from the reply; any data field is
                                // ignored.
                                final int resultCode = jsonObjectRead.getInt("code");
                                final String info = jsonObjectRead.getString("info");

                                Log.i("registactivity==",resultCode+","+info);
                                // The info toast appears for every code; only code 1 calls finish,
                                // so on failure the form stays filled for another try.
                                Toast.makeText(ForgetPwdActivity.this, info, Toast.LENGTH_SHORT).show();
                                if (resultCode == 1) {
                                    finish();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else{
                            Toast.makeText(ForgetPwdActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(ForgetPwdActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(ForgetPwdActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_forget_pwd, null);
    }
    @Override
    public void bindViews() {
        setupViews();
        setTitle("重置密码");
    }
    @Override
    public boolean hasTitleBar() {
        return false;
    }
    @Override
    public void loadContent() {

    }
    @Override
    public void readIntentArgs() {

    }
}
