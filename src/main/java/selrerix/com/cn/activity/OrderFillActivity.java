/*
 * Builds its view from a layout and, once content loads, puts a checkout fragment into that
 * layout's container. It has no title bar and reads its Intent extras in loadContent, leaving
 * readIntentArgs empty.
 */
package selrerix.com.cn.activity;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import selrerix.com.cn.R;

import app.home.CheckoutFragment;

/**
 * Hosts CheckoutFragment with the "price" and "orderid" extras from the launching Intent.
 */
public class OrderFillActivity extends BaseActivity {


    @Override
    public View createContentView() {
        return View.inflate(this,R.layout.activity_order_fill,null);
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void loadContent() {
        String price = getIntent().getStringExtra("price") ;
        String orderid = getIntent().getStringExtra("orderid") ;
        Log.e("ids", orderid);
        Fragment fragment = CheckoutFragment.newInstance(price,orderid,0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in fragment_layout, so a repeated loadContent
        // leaves one checkout fragment rather than stacking them; commit is asynchronous, so the
        // fragment attaches on a later main-thread pass.
        transaction.replace(R.id.fragment_layout,fragment);
        transaction.commit();

    }

    @Override
    public void bindViews() {
        setTitle("填写订单");
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

}
