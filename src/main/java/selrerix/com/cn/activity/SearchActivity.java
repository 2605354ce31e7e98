/*
 * Hosts a SearchFragment. loadContent reads the "shop_type" extra and creates the fragment with it
 * and an empty second argument. It then puts the fragment into the container with a committed
 * transaction.
 */
package selrerix.com.cn.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.home.SearchFragment;

import selrerix.com.cn.R;

@SuppressLint("NewApi")
public class SearchActivity extends BaseActivity {

    @Override
    public View createContentView() {
        View v = View.inflate(this, R.layout.activity_search, null);
        return v;
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void loadContent() {
        String cateId = getIntent().getStringExtra("id");
        // shopType can be null if the starting intent has no "shop_type" extra, and it is passed
        // to the fragment as is.
        shopType = getIntent().getStringExtra("shop_type");
        shopFragment = SearchFragment.newInstance(shopType, "");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace rather than add, so the container never holds more than one fragment, even if
        // loadContent runs again.
        transaction.replace(R.id.fragment_container, shopFragment);
        transaction.commit();


    }

    @Override
    public void bindViews() {
        FrameLayout fragment_container = findViewById(R.id.fragment_container);
        setTitle("搜索");
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    public String shopType;
    public SearchFragment shopFragment;

}
