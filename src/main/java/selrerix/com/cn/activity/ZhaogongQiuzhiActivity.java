/*
 * Shows the job-seeking screen's layout with a styled status bar; the only control wired here is
 * the back image, which finishes the activity.
 */
package selrerix.com.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StatusBarUtils;

/**
 * 找工求职页面
 * */
public class ZhaogongQiuzhiActivity extends AppCompatActivity {
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492910);
        StatusBarUtils.setStatusBar(this, false, 2131099701);
        initView();
    }

    /**
     * initView must run after setContentView, since findViewById looks up the back image in that
     * layout.
     */
    public void initView(){
        backButton = (ImageView) findViewById(2131296638);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
