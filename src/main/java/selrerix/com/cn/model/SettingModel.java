/*
 * Cancels the signed-in account with a blocking POST and opens the main screen on success. The
 * form carries only the token and the user argument, which is sent under the password key. Code 1
 * leads to MainActivity; any other code toasts info.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import selrerix.com.cn.activity.MainActivity;

import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.CacheStore;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/*
   设置相关
 */
public class SettingModel {

    /**
     * Blocks the calling thread. Network and parse errors are only printed, and they neither
     * navigate nor toast.
     */
    public void zhuxiao(Activity context, String user){
        try {
            OkHttpClient client = HttpClient.buildClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("token", CacheStore.get(context, "token", ""))
                    .add("password", user)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.CANCEL_ACCOUNT_URL)
                    .post(formBody)
                    .build();
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            Log.i("settingzhuxiao==", responseData);
            JSONObject settingZhuxiaoRe = new JSONObject(responseData);
            int code = settingZhuxiaoRe.getInt("code");
            String info = settingZhuxiaoRe.getString("info");
            Log.i("settingzhuxiao==", code + "," + info);
            if (code == 1){
                String settingZhuxiaoData = settingZhuxiaoRe.getString("data");
                // data must parse as a JSON object even though it is not used; a missing or
                // non-object data throws and skips the navigation.
                JSONObject settingZhuxiaoDataObj = new JSONObject(settingZhuxiaoData);

                // Starts MainActivity without finishing the current activity or clearing the back
                // stack.
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
