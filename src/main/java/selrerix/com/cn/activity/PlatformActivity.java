/*
 * Shows platform fee details fetched from the server. loadContent calls loadPlatformData, which
 * sends the stored token as a query parameter through HttpClient.getAsync. The reply is parsed
 * with fastjson into BaseData<PlatformBean>. When the code is 1, the QR image, fee text and
 * message are filled in on the UI thread. The callback writes to view fields that bindViews
 * assigns.
 */
package selrerix.com.cn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.PlatformBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import com.bumptech.glide.Glide;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class PlatformActivity  extends BaseActivity {

    @Override
    public View createContentView() {
        View v = View.inflate(this, R.layout.activity_platform, null);
        return v;
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void loadContent() {
        loadPlatformData();
    }

    public final void loadPlatformData() {
        // With no stored token the default "" produces a URL ending in "?token=".
        String token = CacheStore.get(this, "token", "");
        HttpClient.getAsync(ApiUrls.PLATFORM_FEE + "?token=" + token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the error is only logged, and the views keep their layout defaults.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();

                // The result is final so the Runnable below can capture it.
                final BaseData<PlatformBean> baseData;
                try {
                    // fastjson reports malformed text as a RuntimeException; here it is logged and
                    // the response is dropped.
                    baseData = JSON.parseObject(res, new TypeReference<BaseData<PlatformBean>>(){});
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
                // parseObject can return null, for example for an empty body, and that case is
                // ignored.
                if (baseData == null) {
                    return;
                }
                int code = baseData.getCode();
                if(code == 1){
                    // View changes must be made on the main thread, so they are posted through
                    // runOnUiThread instead of being done in this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The QR path is relative. replaceAll("\\\\", "") is a regex that
                            // removes every single backslash, so "img\/qr.png" becomes
                            // "img/qr.png" before BASE_URL is prepended. The application context
                            // ties the load to the app rather than to this activity.
                            if(baseData.getData().getWechatCode() != null){
                                Glide.with((PlatformActivity.this).getApplicationContext())
                                        .load(ApiUrls.BASE_URL + baseData.getData().getWechatCode().replaceAll("\\\\", ""))
                                        .into(qrImage);

                                qrLabel.setVisibility(View.VISIBLE);
                            } else {
                                qrLabel.setVisibility(View.GONE);
                                qrImage.setVisibility(View.GONE);
                            }

                            String wechat_fee = baseData.getData().getWechat_fee();

                            // A missing or empty fee hides the text. Otherwise the fee is prefixed
                            // with the yen sign, so "30" is shown as "¥30".
                            if(wechat_fee == null || wechat_fee.equals("")){
                                feeText.setVisibility(View.GONE);
                            } else {
                                feeText.setText("¥" + wechat_fee);
                            }

                            msgText.setText(baseData.getData().getMsg());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void bindViews() {
        setTitle("平台收费");
        feeText = findViewById(R.id.feeText);
        qrImage = findViewById(R.id.qrImage);
        msgText = findViewById(R.id.msgText);
        qrLabel = findViewById(R.id.qrLabel);

        TextView label1 = findViewById(R.id.label1);
        TextView label2 = findViewById(R.id.label2);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    public TextView feeText,
            msgText, qrLabel;
    public ImageView qrImage;
}
