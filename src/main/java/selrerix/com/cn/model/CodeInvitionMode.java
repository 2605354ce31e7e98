/*
 * Fetches card data over asynchronous POST requests and reports results to a caller's Handler.
 * Both methods send the cached token and parse the reply with fastjson into FastObjectBase. They
 * then parse its data string into an entity and turn a timestamp into a yyyy-MM-dd date. Success
 * reaches the Handler as what 100 with code and time strings in the Bundle. getUserCode also sends
 * 102 on failure, while GetCard sends nothing on failure.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import selrerix.com.cn.entity.CardInfo;
import selrerix.com.cn.entity.CodeInvitationEntity;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.UserCardEntity;

import com.alibaba.fastjson.JSON;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.PhoneUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Date;

public class CodeInvitionMode {


    /**
     * The time argument is sent as shop_code. Callbacks run on an OkHttp background thread, so the
     * toast is posted to the UI thread while the Handler delivers message 100 on its own looper.
     */
    public static void GetCard(final Activity activity,String time,final Handler handler){

        String url= ApiUrls.SHOP_CARD_URL;
        FormBody.Builder builder=new FormBody.Builder();
        String token=CacheStore.get(activity,"token","");
        builder.add("token",token);
        builder.add("shop_code",time);

        HttpClient.post(url, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }



            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String string=response.body().string();
                    // Final because the toast Runnable below reads its info after onResponse moves
                    // on.
                    final FastObjectBase baseEntity=( JSON.parseObject(string,FastObjectBase.class));
                    if (baseEntity.getCode()==1){
                        CodeInvitationEntity entity=JSON.parseObject(baseEntity.getData(),CodeInvitationEntity.class);
                        String time = entity.getCreate_time();
                        String nyr="";
                        // seconds to milliseconds
                        if (time.length() == 10) {
                            time = time + "000";
                        }

                        // A 10-digit seconds value such as 1600000000 becomes 1600000000000 ms
                        // before the Date is built. Any other length is read as milliseconds as it
                        // stands, and non-numeric text throws NumberFormatException.
                        long c= new Long(time);
                        nyr= PhoneUtils.formatDate(new Date(c),"yyyy-MM-dd");
                        android.os.Message message = android.os.Message.obtain();
                        message.what = 100;
                        Bundle data = new Bundle();
                        data.putString("code", entity.getCard_num());
                        data.putString("time", nyr);
                        message.setData(data);

                        // 手机端Handler对象发送消息
                        handler.sendMessage(message);

                    }
                    // The server's info text is shown for every successful HTTP response, whether
                    // code is 1 or not.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,baseEntity.getInfo(),Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    // A non-2xx response is closed and the Handler receives no message.
                    response.close();
                }
            }
        });

    }


    /**
     * Every path that completes normally sends one message. That is 100 with code and time on
     * success, and 102 on network failure, a non-2xx status or a code other than 1.
     */
    public static void getUserCode(final Activity activity, final Handler handler){

        String url= ApiUrls.USER_CARD_URL;
        String token=CacheStore.get(activity,"token","");
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token",token);

        HttpClient.post(url, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = 102;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String string=response.body().string();
                    FastObjectBase baseEntity=(FastObjectBase) JSON.parseObject(string,FastObjectBase.class);
                    Message message = new Message();
                    if (baseEntity.getCode()==1){
                        UserCardEntity entity=JSON.parseObject(baseEntity.getData(),UserCardEntity.class);
                        // card_data is a JSON string nested inside data, so it is parsed a third
                        // time into CardInfo.
                        CardInfo cardInfo=JSON.parseObject(entity.getCard_data(),CardInfo.class);

                        String code = cardInfo.getCard();
                        String time = cardInfo.getCreate_time();
                        String nyr="";
                        // A time already containing a dash is taken as a formatted date and passed
                        // through unchanged.
                        if (time.contains("-")){
                            nyr=time;
                        }else {
                            // only a 10-digit seconds timestamp is formatted, anything else stays empty
                            if (time.length() == 10) {
                                time = time + "000";
                                long c= new Long(time);
                                nyr= PhoneUtils.formatDate(new Date(c),"yyyy-MM-dd");
                            }
                        }
                        message.what = 100;
                        Bundle data = new Bundle();
                        data.putString("code", code);
                        data.putString("time", nyr+"");
                        message.setData(data);
                    }else {
                        message.what = 102;
                    }

                    // 手机端Handler对象发送消息
                    handler.sendMessage(message);

                }else {
                    // The unread body is closed before 102 is reported.
                    response.close();
                    Message message = new Message();
                    message.what = 102;
                    handler.sendMessage(message);
                }
            }
        });
    }
}
