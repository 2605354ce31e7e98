/*
 * Posts a card application to the card API and reports the outcome on the calling Activity. The
 * form carries the cached token, the shop name and the invite code. HttpClient.post takes an
 * OkHttp Callback, and both callback paths hop back to the UI thread before touching the Activity.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.widget.Toast;

import selrerix.com.cn.entity.FastObjectBase;

import com.alibaba.fastjson.JSON;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;

/**
 * 优惠卡
 */
public class YouhuikaModel {

    /**
     * 用店铺名称和邀请码办卡. 提示服务器返回的 info, 成功后关闭页面.
     */
    public void registYouhuiika(final Activity activity, String shopName, String inviteCode) {
        FormBody.Builder builder = new FormBody.Builder();
        // The token cached at login identifies the user to the server.
        builder.add("token", CacheStore.get(activity, "token", ""));
        builder.add("shop_name", shopName);
        builder.add("shop_card_code", inviteCode);
        // The Activity is captured by the callback and used after the response returns, so it must
        // still be usable then.
        HttpClient.post(ApiUrls.submitCardUrl, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The toast is posted through runOnUiThread, so it runs on the main thread
                // whichever thread delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络错误，请重试!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx status is parsed. Any other status closes the response and shows
                // nothing to the user.
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it. The data field stays raw JSON
                    // text and is not read here.
                    final FastObjectBase base = JSON.parseObject(response.body().string(), FastObjectBase.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, base.getInfo(), Toast.LENGTH_SHORT).show();
                            // The server's info is shown for any code, but the page closes only on
                            // code 1, success. Other codes leave it open for another try.
                            if (base.getCode() == 1) {
                                activity.finish();
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
    }
}
