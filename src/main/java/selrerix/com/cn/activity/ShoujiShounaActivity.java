/*
 * Inflates a fixed layout with no title bar; bindViews calls init, which, like readIntentArgs and
 * loadContent, is empty, so the screen shows only the layout itself.
 */
package selrerix.com.cn.activity;

import android.view.View;

import selrerix.com.cn.R;

public class ShoujiShounaActivity extends BaseActivity {
    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_shouji_shouna,null);
    }

    @Override
    public void bindViews() {
        init();
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {

    }

    public void init(){

    }
}
