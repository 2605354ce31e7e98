/*
 * Shows a static layout with its title; it reads no extras and loads nothing.
 */
package selrerix.com.cn.activity;

import android.view.View;

import selrerix.com.cn.R;

public class RecruitActivity extends BaseActivity {

    @Override
    public View createContentView() {
        View v = View.inflate(this, R.layout.activity_recruit, null);
        return v;
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void loadContent() {

    }

    @Override
    public void bindViews() {
        setTitle("招工求职");
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
