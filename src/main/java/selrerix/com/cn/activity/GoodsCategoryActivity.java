/*
 * Shows the goods-category layout as a screen without a title bar and leaves each BaseActivity
 * hook for loading data, reading intent extras and binding views empty.
 */
package selrerix.com.cn.activity;

import android.view.View;

import selrerix.com.cn.R;

public class GoodsCategoryActivity extends BaseActivity {

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_goods_category, null);
    }
    @Override
    public boolean hasTitleBar() {
        return false;
    }
    @Override
    public void loadContent() {

    }
    @Override
    public void readIntentArgs() {

    }
    @Override
    public void bindViews() {

    }

}
