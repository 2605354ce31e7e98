/*
 * Builds the main tabs' fragments and tab views in one index order: 0 home, 1 shop, 2 cart, 3
 * mine. The shop page and the cart page are chosen from the arguments and the cached token at the
 * moment setFragments runs, so a later change in login or shop state needs a new call.
 */
package app.core.base.factory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.home.CartFragment;
import app.home.HomeFragment;
import app.home.LoginPromptFragment;
import app.home.MineFragment;
import app.home.ShopInfoFragment2;
import app.home.ShopManageFragment2;
import app.home.ShopOpenFragment;
import app.util.CacheStore;
import selrerix.com.cn.R;

/**
 * MainActivity的四个Tab：首页、店铺、购物车、我的
 */
public class FragFactory {

    /**
     * [0] 首页; [1] 无店铺: 我要开店, 审核通过: 店铺管理, 待审核: 店铺信息;
     * [2] 购物车 (未登录: 登录提示); [3] 我的
     */
    public static Fragment[] setFragments(Context context, String tag, boolean hasShop, boolean isAuditPassed) {
        Fragment[] fragments = new Fragment[4];
        fragments[0] = new HomeFragment();
        if (!hasShop) {
            fragments[1] = ShopOpenFragment.newInstance("0", "0");
        } else if (isAuditPassed) {
            fragments[1] = ShopManageFragment2.newInstance("0", "0");
        } else {
            fragments[1] = ShopInfoFragment2.newInstance("0", "0");
        }
        String token = CacheStore.get(context, "token", "");
        // A null or empty token gives the login prompt instead of the cart.
        if (TextUtils.isEmpty(token)) {
            fragments[2] = LoginPromptFragment.newInstance(tag, "2");
        } else {
            fragments[2] = CartFragment.newInstance(tag, "2");
        }
        fragments[3] = MineFragment.newInstance();
        return fragments;
    }

    public static View createTabView(Activity activity, int position, boolean hasShop) {
        View view = View.inflate(activity, R.layout.tab_main_item, null);
        TextView title = view.findViewById(R.id.nav_title);
        // Tab 1's title depends only on hasShop, not on the audit state. A position outside 0 to 3
        // throws ArrayIndexOutOfBoundsException.
        String[] titles = {"首页", hasShop ? "我的店铺" : "我要开店", "购物车", "我的"};
        title.setText(titles[position]);
        return view;
    }
}
