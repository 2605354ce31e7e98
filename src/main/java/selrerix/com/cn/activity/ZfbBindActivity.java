/*
 * Shows the account binding layout under its title; this class attaches no listeners and sends no
 * requests of its own.
 */
package selrerix.com.cn.activity;

import android.view.View;

import selrerix.com.cn.R;

public class ZfbBindActivity extends BaseActivity{
    @Override
    public View createContentView() {
        return View.inflate(this,R.layout.activity_zfbbind,null);
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void bindViews() {
        setTitle("绑定支付宝");
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {

    }
}
