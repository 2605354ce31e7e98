/*
 * Logs a user in with a phone number and an SMS code. bindViews wires two buttons. The send-code
 * button validates the number, starts a countdown on itself and posts the phone to the send-code
 * endpoint. The login button posts phone and code; on success it stores the returned token and
 * profile fields in CacheStore, replaces any running MainActivity and closes this screen. Both
 * requests call execute(), so each click handler waits for the server's JSON reply, which carries
 * an integer "code" (1 means success) and an "info" message.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.CountDownUtil;
import app.util.HttpClient;
import app.util.PhoneUtils;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.model.ShenheTypeModel;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity  extends BaseActivity {

    @Override
    public View createContentView() {
        View v = View.inflate(this, R.layout.activity_phone_login, null);
        return v;
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void bindViews() {
        // The views are bound and their listeners attached before the title is set, so every field
        // below is non-null once bindViews returns.
        bindViews3();
        setTitle("手机号登录");
    }

    /**
     * Looks up the four views and installs both click listeners; the listeners read the EditText
     * contents at click time, not at bind time.
     */
    public final void bindViews3(){
        phoneEdit = findViewById(R.id.phoneEdit);
        codeEdit = findViewById(R.id.codeEdit);
        sendCodeView = findViewById(R.id.sendCodeView);
        loginView = findViewById(R.id.loginView);

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                // Checks run in order: empty input, then the PhoneUtils format check. Only a
                // number that passes both reaches the network.
                if(StringUtils.isNotEmpty(phone)){
                    boolean result = PhoneUtils.isPhoneNumber(phone);
                    if(result){
                        // The countdown starts before the request is sent, so the button stays in
                        // countdown even when the request later fails or returns an error code.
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

                            // The body can be read only once, so it is copied into a String before
                            // parsing.
                            String resp = response.body().string();

                            JSONObject object = new JSONObject(resp);
                            int code = object.getInt("code");
                            String info = object.getString("info");
                            // A success code shows nothing, because the countdown is the only
                            // feedback; any other code shows the server's info text.
                            if(code != 1){
                                Toast.makeText(PhoneLoginActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // Network and parse errors are only printed, so the user sees no
                            // message in these cases.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(PhoneLoginActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PhoneLoginActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();

                // Login checks only that phone and code are non-empty; the phone format check is
                // done only by the send-code path.
                if(StringUtils.isNotEmpty(phone)){
                    if(StringUtils.isNotEmpty(code)) {
                        OkHttpClient client = HttpClient.getClient();
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("phone", phone);
                        builder.add("code", code);
                        FormBody formBody = builder.build();
                        Request.Builder reqBuilder = new Request.Builder();
                        reqBuilder.url(ApiUrls.PHONE_LOGIN);

                        reqBuilder.post(formBody);

                        try {
                            Response response = client.newCall(reqBuilder.build()).execute();
                            String resp = response.body().string();

                            JSONObject object = new JSONObject(resp);
                            int code1 = object.getInt("code");
                            String info = object.getString("info");
                            if (code1 == 1) {
                                // "data" is read as text and parsed again. getString returns the
                                // nested object's JSON text, so any of the six fields missing from
                                // it throws JSONException and nothing is stored.
                                String data = object.getString("data");

                                JSONObject dataObj = new JSONObject(data);
                                String token = dataObj.getString("token");
                                int uid = dataObj.getInt("uid");
                                String username = dataObj.getString("username");
                                boolean has_shop = dataObj.getBoolean("has_shop");
                                String avatar = dataObj.getString("avatar");
                                String introduce = dataObj.getString("introduce");
                                // These CacheStore keys are read elsewhere: PlatformActivity reads
                                // "token" and ProfessionalStoresActivity reads "hasShop". All six
                                // are written before any navigation happens.
                                CacheStore.put(PhoneLoginActivity.this, "token", token);
                                CacheStore.put(PhoneLoginActivity.this, "uid", uid);
                                CacheStore.put(PhoneLoginActivity.this, "username", username);
                                CacheStore.put(PhoneLoginActivity.this, "avatar", avatar);
                                CacheStore.put(PhoneLoginActivity.this, "hasShop", has_shop);
                                CacheStore.put(PhoneLoginActivity.this, "introduce", introduce);
                                // ShenheTypeModel.dianpuType is called only for accounts whose
                                // response has has_shop true.
                                if (has_shop) {
                                    ShenheTypeModel model = new ShenheTypeModel();
                                    model.dianpuType(PhoneLoginActivity.this);
                                }
                                // Finishing the existing MainActivity first leaves only the newly
                                // started one, which is created after the new login values are
                                // stored.
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                                startActivity(new Intent(PhoneLoginActivity.this, MainActivity.class));
                                finish();
                            } else {
                                Toast.makeText(PhoneLoginActivity.this, info, Toast.LENGTH_SHORT).show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(PhoneLoginActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PhoneLoginActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Assigned in bindViews3 and used by both click listeners.
     */
    public EditText phoneEdit, codeEdit;
    public TextView sendCodeView, loginView;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {

    }
}
