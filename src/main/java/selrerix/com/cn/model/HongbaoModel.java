/*
 * Runs a two-step request chain and shows the outcome in a dialog. getHuodong sends the cached
 * token, and when the reply's code is 1 it passes data.crowd_no to getChufa. getChufa sends the
 * token and that value, then shows a dialog whose image depends on whether its own reply's code
 * was 1. Both requests use execute(), so the calling thread blocks through both of them. Any
 * IOException or JSONException ends the chain with no dialog and no toast.
 */
package selrerix.com.cn.model;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HongbaoModel {
    /**
     * Each showFuliDialog call replaces this field. The image's click listener reads it only when
     * tapped, so the tap dismisses the most recently created dialog.
     */
    public AlertDialog dialog;
    /**
     * The content view is built before the dialog exists; the listener inside it only works
     * because dialog is assigned before any tap can happen.
     */
    private void showFuliDialog(int dltype,int chargetype,Fragment mFragment){
        //创建构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(mFragment.getActivity());
        builder.setView(resultView(dltype, chargetype,mFragment));//设置内容
        // With cancel turned off, back and outside taps do nothing, so tapping the image is the
        // only way to close it.
        builder.setCancelable(false);

        dialog = builder.create();//创建dialog对话框
        dialog.show();//显示dialog
    }
    //红包结果界面
    private View resultView(int dltype,int chargetype,Fragment mFragment) {

        // Both callers in this class pass dltype 1, so the sizing and the click listener below are
        // always applied.
        View view = LayoutInflater.from(mFragment.getActivity()).inflate(2131427401, null);
        ImageView still_ding = (ImageView) view.findViewById(2131231177);

        if (dltype==1){
            // 10000, 20000 and 30000 each pick a different image; any other value keeps the
            // layout's default image. Only 10000 and 30000 are passed by the code in this class.
            if (chargetype == 10000) { //成功
                still_ding.setImageResource(2131165383);
            } else if (chargetype == 20000) {
                still_ding.setImageResource(2131165382);
            } else if (chargetype == 30000) {//失败
                still_ding.setImageResource(2131165381);
            }
            DisplayMetrics dm = mFragment.getActivity().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            ViewGroup.LayoutParams layoutParams = still_ding.getLayoutParams();
            // The cast assumes the image's parent is a LinearLayout; any other parent throws
            // ClassCastException here.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams; //取控件当前的布局参数
            // Uses pixels, so on a 1080x1920 screen the image becomes 1080 px tall.
            linearParams.height=width;// 控件的高设成屏幕宽度
            still_ding.setLayoutParams(linearParams);
            still_ding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at tap time rather than capturing a dialog when the listener
                    // is created.
                    dialog.dismiss();
                }
            });
        }
        return view;
    }

    /**
     * A missing token is sent as an empty string because the cache lookup defaults to "". Reply
     * code 1 shows the 10000 image; every other code shows the 30000 image.
     */
    public void getChufa(Fragment mFragment,String crow_no){
        try {
            OkHttpClient client = HttpClient.getClient();
            Request.Builder mRequestBuilder = new Request.Builder();
            mRequestBuilder.url(ApiUrls.HONGBAO_CHUFA+ "?token="+CacheStore.get(mFragment.getActivity(), "token","") +"&crowd_no="+crow_no);
            Response response=  client.newCall(mRequestBuilder.build()).execute();
            String result = response.body().string();
            Log.i("hongbaohuodong==",result);
            JSONObject resultObject = new JSONObject(result);
            // getInt and getString throw when a key is missing, which jumps to the empty catch
            // blocks and shows nothing.
            int code =  resultObject.getInt("code");
            String info =  resultObject.getString("info");
            Log.i("hongbaohuodong==",code+","+info);
            if (code == 1) {
                Log.i("hongbaohuodong==","suc");
                // On code 1 a missing or malformed data field throws before showFuliDialog, so no
                // dialog appears even though the code reported success.
                String data = resultObject.getString("data");
                JSONObject dataObject = new JSONObject(data);
                showFuliDialog(1,10000,mFragment);
            }else{
                Log.i("hongbaohuodong==","def");
                showFuliDialog(1,30000,mFragment);
            }
        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }

    /**
     * Entry point of the chain. On code 1 it calls getChufa on the same thread, so both requests
     * finish before this method returns.
     */
    public void getHuodong(Fragment mFragment){
        try {
            OkHttpClient client = HttpClient.getClient();
            Request.Builder mRequestBuilder = new Request.Builder();
            mRequestBuilder.url(ApiUrls.HONGBAO_HUODONG+ "?token="+CacheStore.get(mFragment.getActivity(), "token",""));
            Response response=  client.newCall(mRequestBuilder.build()).execute();
            String result = response.body().string();
            Log.i("hongbaohuodong==",result);
            JSONObject resultObject = new JSONObject(result);
            int code =  resultObject.getInt("code");
            String info =  resultObject.getString("info");
            Log.i("hongbaohuodong==",code+","+info);
            if (code == 1) {
                String data = resultObject.getString("data");
                JSONObject dataObject = new JSONObject(data);
                getChufa(mFragment,dataObject.getString("crowd_no"));
            }else{
                // Only a non-1 code shows the server's info text; network or parse failures stay
                // silent.
                Toast.makeText(mFragment.getActivity(),info,Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }
}
