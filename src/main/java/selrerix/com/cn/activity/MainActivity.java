/*
 * Hosts the app's four bottom tabs and switches their fragments. onCreate relaxes StrictMode,
 * registers with EventBus, initialises push and calls initData, which asks DianpuGuanliAllModel
 * for the shop state and passes it handler. When handler gets what 0 (shop) or -1 (no shop), it
 * stores hasShop, builds the fragments array through FragFactory and creates the tabs. Selecting a
 * tab calls showFragment, which hides every fragment and shows the one at that index; a later
 * ShopUpdateChange event swaps only the tab at index 1.
 */
package selrerix.com.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import selrerix.com.cn.R;
import selrerix.com.cn.homefragment.MyMessage;
import selrerix.com.cn.model.AppVersionModel;
import selrerix.com.cn.model.DianpuGuanliAllModel;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.tabs.TabLayout;

import app.core.base.factory.FragFactory;
import app.home.CartFragment;
import app.home.HomeFragment;
import app.home.IndustryFragment;
import app.home.ShopInfoFragment;
import app.home.ShopInfoFragment2;
import app.home.ShopManageFragment;
import app.home.ShopManageFragment2;
import app.home.ShopOpenFragment;

import app.util.ActivityStack;
import app.core.base.util.AppSetup;
import app.util.CacheStore;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity
        implements HomeFragment.OnFragmentInteractionListener,
        ShopManageFragment2.OnFragmentInteractionListener,
        CartFragment.CartFragmentListener,
        ShopOpenFragment.FragmentInteractionListener,
        IndustryFragment.OnFragmentInteractionListener,
        ShopManageFragment.FragmentListener,
        ShopInfoFragment2.ShopInfoListener,
        ShopInfoFragment.OnFragmentInteractionListener {

    /**
     * Set on every onCreate; LoginActivity finishes the activity it points to before starting a
     * new one.
     */
    public static MainActivity instance;

    public TabLayout tabLayout;

    /**
     * Indexed by tab position 0 to 3; null until handler first builds it, and hideAllFragments,
     * showFragment and PageChange all dereference it.
     */
    public Fragment[] fragments;//Tab页面数组

    public boolean hasShop = false; //默认无店铺

    /**
     * Read from cache key shenhetongguo in initData and passed to FragFactory together with
     * hasShop.
     */
    public boolean isAuditPassed = false; //店铺的审核状态


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        //店铺信息画面切换
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both handled cases store hasShop in the field and in CacheStore, rebuild the whole
            // fragments array, then create the tabs; any other what value is ignored.
            switch (msg.what) {
                case 0:
                    //拥有店铺
                    CacheStore.put(MainActivity.this, "hasShop", true);
                    hasShop = true;
                    fragments = FragFactory.setFragments(getApplicationContext(), "TabLayout Tab", hasShop, isAuditPassed);
                    initTabLayout();
                    break;
                case -1: //无店
                    //没有店铺
                    hasShop = false;
                    CacheStore.put(MainActivity.this, "hasShop", false);
                    fragments = FragFactory.setFragments(getApplicationContext(), "TabLayout Tab", hasShop, isAuditPassed);
                    initTabLayout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread when the shop state changes after startup; only fragments[1] and the
     * second tab are replaced, and the other three are kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PageChange(MyMessage.ShopUpdateChange sc) {

        CacheStore.put(this, "hasShop", sc.isHasShop());
        hasShop = sc.isHasShop();

        //切换fragment
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The old fragment is removed before its array slot is overwritten, because no reference
        // to it remains afterwards.
        ft.remove(fragments[1]);
        ft.commit();

        if (hasShop) {
            // Shop owners get the shop-management page, others get the open-a-shop page.
            fragments[1] = ShopManageFragment2.newInstance("0", "0");
        } else {
            fragments[1] = ShopOpenFragment.newInstance("0", "0");
        }

        tabLayout.removeTabAt(1);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(FragFactory.createTabView(this, 1, hasShop));
        // Inserting at index 1 with setSelected true selects the new tab, so onTabSelected shows
        // the new fragments[1] and adds it to the container.
        tabLayout.addTab(tab, 1, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when slot 0 holds a HomeFragment.
        if (fragments != null && fragments[0] instanceof HomeFragment) {
            fragments[0].onActivityResult(requestCode, resultCode, data);
        }
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    //二维码里面内容
                    String result = data.getStringExtra("codedContent");
                    //二维码照片
                    Bitmap bitmap = data.getParcelableExtra("codedBitmap");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = MainActivity.this;
        //沉浸式状态栏代码
        StatusBarUtils.setStatusBar(this, false, R.color.blue);
        if (Build.VERSION.SDK_INT > 9) {
            // permitAll lifts the thread-policy checks for the main thread, under which UI
            // handlers such as LoginActivity's login click make blocking network calls.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // eventbus注册(将MainActivity当做订阅者)
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration lets PageChange receive ShopUpdateChange events; onDestroy unregisters
            // it.
            EventBus.getDefault().register(this);
        }
        ActivityStack.getInstance().addActivity(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        initData();
        AppSetup.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // eventbus解除注册
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //对于Tab切换进行特殊处理。不执行back处理。强制切换到Tab的第一页。
            if (tabLayout == null || tabLayout.getSelectedTabPosition() == 0) {
                onBackPressed();
            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                tab.select();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 7, a toast appears only when the first permission in the result is
        // granted; a denial shows nothing.
        if (requestCode == 7) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "权限已开通，请继续操作！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void selectFirstTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.select();
    }

    /**
     * 隐藏所有Fragment
     */
    public final void hideAllFragments(FragmentTransaction tx) {
        for (int i = 0; i < fragments.length; ++i) {
            // Null slots are skipped, so a partly filled array is tolerated.
            if (fragments[i] != null) {
                tx.hide(fragments[i]);
            }
        }
    }

    public final void initData() {
        //获取店铺信息，根据店铺信息确定各Tab所选择的页面
        DianpuGuanliAllModel dianpuGuanliAllModel = new DianpuGuanliAllModel(); //获取店铺信息
        // The answer comes back through handler, whose what value decides hasShop and therefore
        // which fragments and tab views are built.
        dianpuGuanliAllModel.getDianpuGuanli2(this, handler);
        final String token = CacheStore.get(this, "token", "");
        isAuditPassed = CacheStore.get(MainActivity.this, "shenhetongguo", false);
        AppVersionModel model = new AppVersionModel();
        model.getAppVersion(MainActivity.this);

        // The rongyunFirst flag is read and then set to true on every start, so only the very
        // first start reads false.
        boolean rqyRoot = CacheStore.get(MainActivity.this, "rongyunFirst", false);
        CacheStore.put(MainActivity.this, "rongyunFirst", true);

    }

    public final void initTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
                Log.d("onTabSelected", tab.toString());
                TextView title;
                // Recolours every tab title, red for the selected position and black for the rest;
                // each custom tab view must contain nav_title.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    title = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.nav_title);
                    if (i == tab.getPosition()) {
                        title.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    } else {
                        title.setTextColor(getResources().getColor(android.R.color.black));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //创建4个Tab按钮，并且设置按钮内容
        for (int i = 0; i <= 3; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(FragFactory.createTabView(this, i, hasShop));
            // Adding the first tab to an empty layout selects it, so the listener above calls
            // showFragment(0) and the first page appears.
            tabLayout.addTab(tab);
        }

    }

    public void showFragment(int position) {
        Log.d("onTabItemSelected2", "" + position);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideAllFragments(ft);
        Fragment fragment = fragments[position];
        // For a null slot nothing is committed, so the hide calls queued above are dropped too.
        if (fragment != null) {
            //只有没添加时（没载入内存），才添加。
            if (!fragment.isAdded()) {
                ft.add(R.id.container, fragment);
            }
            ft.show(fragment);
            ft.commit();
        }
    }
}
