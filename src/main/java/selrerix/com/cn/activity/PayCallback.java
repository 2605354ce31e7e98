/*
 * OkHttp callback for the order-pay request. On an HTTP success whose JSON code is 1, it parses
 * data into a PayEntity and starts Alipay on a new thread; any other code shows the server's info
 * text on the UI thread.
 */
package selrerix.com.cn.activity;

import android.util.Log;

import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.PayEntity;

import com.alibaba.fastjson.JSON;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class PayCallback implements Callback{
        public final OrderPayActivity activity ;
        /**
         * Becomes the Message.what sent to the activity's handler, so 1 reaches its pay-result
         * branch.
         */
        public final int payType  ;

        public PayCallback(OrderPayActivity activity, int payType){
            this.activity = activity ;
            this.payType = payType ;
        }
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.isSuccessful()){
            try {
                String result = response.body().string();
                Log.e("ZYY", "result:" + result);
                final FastObjectBase base = JSON.parseObject(result, FastObjectBase.class);
                if(base.getCode() == 1) {
                    final PayEntity entity = JSON.parseObject(base.getData(), PayEntity.class);

                    AlipayRunnable runnable = new AlipayRunnable(this, entity);
                    new Thread(runnable).start();
                }else{
                    PayInfoToast runnable = new PayInfoToast(this, base) ;
                    activity.runOnUiThread(runnable);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            // Unsuccessful responses are closed unread and show nothing to the user.
            response.close();
        }
    }
}
