/*
 * Shows the server's info text from a failed pay response as a toast on the callback's activity;
 * it is posted to the UI thread.
 */
package selrerix.com.cn.activity;

import android.widget.Toast;

import selrerix.com.cn.entity.FastObjectBase;

public class PayInfoToast implements Runnable {
    public final PayCallback callback;
    public final FastObjectBase base;

    public PayInfoToast(PayCallback callback, FastObjectBase base){
        this.callback = callback;
        this.base = base;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity,base.getInfo(),Toast.LENGTH_SHORT).show();
    }
}
