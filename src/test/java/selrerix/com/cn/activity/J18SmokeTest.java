package selrerix.com.cn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.BannerFragment;
import app.home.StreetShopFragment;
import selrerix.com.cn.TestApp;

@RunWith(RobolectricTestRunner.class)
public class J18SmokeTest {
    @Test public void all() {
        TestApp.server();
        ProfessionalStoresActivity a = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), ProfessionalStoresActivity.class));
        a.viewPager.setCurrentItem(2);
        TestApp.idle();
        BannerFragment page = (BannerFragment) a.fragments.get(2);
        page.viewPager.setCurrentItem(1);
        StreetShopFragment s = (StreetShopFragment) page.fragments.get(1);
        TestApp.waitFor(() -> s.shopAdapter != null);
        long end = System.currentTimeMillis() + 2000; TestApp.waitFor(() -> System.currentTimeMillis() > end);
        ListView lv = s.listView;
        System.out.println("J18 lv h=" + lv.getHeight() + " count=" + lv.getCount() + " children=" + lv.getChildCount() + " win=" + a.getWindow().getDecorView().getHeight());
        for (int i = 0; i < lv.getChildCount(); i++) System.out.println("J18 child " + i + " h=" + lv.getChildAt(i).getHeight() + " " + TestApp.texts(lv.getChildAt(i)));
        System.out.println("J18 page " + TestApp.texts(page.getView()));
    }
}
