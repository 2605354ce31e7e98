/*
 * Runs Alipay's blocking payV2 with the entity's pay string on the thread it is started on, then
 * posts the result map to the callback activity's handler, using the callback's payType as
 * Message.what so the handler picks how to read it.
 */
package selrerix.com.cn.activity;

import android.os.Message;

import selrerix.com.cn.entity.PayEntity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayRunnable implements Runnable {
    public final PayCallback callback;
    public final PayEntity entity;

    public AlipayRunnable(PayCallback callback, PayEntity entity){
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {

        PayTask alipay = new PayTask(callback.activity);
        Map<String, String> result = alipay.payV2(entity.getPay(),true);
        Message msg = new Message();
        msg.what = callback.payType;
        msg.obj = result;

        callback.activity.handler.sendMessage(msg);
    }
}
