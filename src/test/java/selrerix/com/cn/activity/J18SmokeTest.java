package selrerix.com.cn.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selrerix.com.cn.TestApp;

@RunWith(RobolectricTestRunner.class)
public class J18SmokeTest {
    private void run(Class<?> cls, Object... extras) {
        TestApp.server();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) {
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (Integer) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        }
        try {
            Activity a = TestApp.start(i);
            long end = System.currentTimeMillis() + 3000; TestApp.waitFor(() -> System.currentTimeMillis() > end);
            System.out.println("SMOKE " + cls.getSimpleName() + " OK " + TestApp.texts(a.getWindow().getDecorView()));
        } catch (Throwable t) {
            System.out.println("SMOKE " + cls.getSimpleName() + " FAIL " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test public void all() {
        String only = System.getProperty("only", "");
        Object[][] list = {
            {ProfessionalStoresActivity.class}, {ShoppingActivity.class}, {DiscountActivity.class, "type", 0},
            {DiscountActivity.class, "type", 2}, {ShopAreaDetailActivity.class, "areaId", 1, "areaName", "区域A"},
            {AgrProductActivity.class}, {HelpActivity.class}, {GoodsCategoryActivity.class}, {RegistActivity.class},
            {BannerWebActivity.class, "url", "http://x/"}, {ZhaogongQiuzhiActivity.class}, {ConversationActivity.class}};
        for (Object[] o : list) {
            if (!only.isEmpty() && !((Class<?>) o[0]).getSimpleName().equals(only)) continue;
            Object[] ex = new Object[o.length - 1];
            System.arraycopy(o, 1, ex, 0, ex.length);
            run((Class<?>) o[0], ex);
        }
    }
}
