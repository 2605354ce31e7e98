/*
 * Asks a server whether a newer app version exists and, if so, offers a dialog that opens the
 * download link. getAppVersion fetches and parses the version JSON and stores the server's
 * app_count value in CacheStore. It then compares version numbers and calls askUser, which builds
 * the dialog around the view from resultView and keeps it in the dialog field. A reply code other
 * than 1 shows the server's info text as a toast instead.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import selrerix.com.cn.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionModel {
    /**
     * Null until askUser first runs; each later call replaces it with the newly created dialog.
     */
    public AlertDialog dialog;
    /**
     * Inflates the version layout and fills its text view with the version, a blank line, then the
     * message.
     */
    private View resultView(Activity activity, String appVersion, String appMsg, String appUrl){
        View view = LayoutInflater.from(activity).inflate(R.layout.preference_dialog_ver, null);

        TextView msgTV = view.findViewById(R.id.preference_dialog_text);
        msgTV.setText("版本："+appVersion+"\n\n"+appMsg);
        return view;
    }

    /**
     * The positive button passes appUrl to the system as an ACTION_VIEW intent, and startActivity
     * throws ActivityNotFoundException if no app handles that URI. The neutral button only closes
     * the dialog.
     */
    public void askUser(final Activity activity, String appVersion, final String appUrl, String appMsg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("发现新版本").setView(resultView(activity, appVersion, appMsg, appUrl))
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Uri uri = Uri.parse(appUrl);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("以后安装",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        });
        this.dialog = dialog.create();
        this.dialog.show();
    }


    public void getAppVersion(Activity activity){
        try {
            OkHttpClient okHttpClient = HttpClient.buildClient();
            Request basicRequest = new Request.Builder()
                    .url(ApiUrls.APP_VERSION_URL)
                    .build();
            // execute() blocks the calling thread until the whole response has arrived.
            Response response = okHttpClient.newCall(basicRequest).execute();
            String string = response.body().string();
            JSONObject jsonObject = new JSONObject(string);
            int code = jsonObject.getInt("code");
            String info = jsonObject.getString("info");
            // Only code 1 counts as success. In that case data is itself a JSON object string, and
            // a missing key in it throws JSONException, which ends the check quietly below.
            if (code==1){

                String data = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(data);
                String appVersion = jsonObject1.getString("app_ver");
                String appMsg = jsonObject1.getString("app_msg");
                String appUrl = jsonObject1.getString("app_down");
                int fangwenliang=jsonObject1.getInt("app_count");

                CacheStore.put(activity,"appFangwenliang",fangwenliang);
                String versionName="4.1.0";
                // Versions are compared by removing the dots and reading the rest as one integer.
                // Local 4.1.0 gives 410 and a server 4.2.0 gives 420; since 410 < 420 the dialog
                // opens, while an equal or lower server number shows nothing.
                int localVersion = Integer.parseInt(versionName.replace(".", ""));
                int serverVersion = Integer.parseInt(appVersion.replace(".", ""));
                if (localVersion<serverVersion) {
                    askUser(activity, appVersion, appUrl, appMsg);
                }
            }else {
                Toast.makeText(activity,info,Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            // Network and parse errors are only printed; no dialog or toast appears.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
