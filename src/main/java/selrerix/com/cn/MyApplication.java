package selrerix.com.cn;

import android.app.Application;
import android.content.Context;

import app.util.AppInitializer;
import app.util.DensityUtil;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so nothing should read it earlier.
     */
    public static Context appContext;

    public static int contentWidth = 0;

    static {
        new MyApplication();
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the width calculation below, which reads it through getAppContext.
        appContext = this.getApplicationContext();

        AppInitializer.getInstance().init(this.getApplicationContext(), this.getClass());
        // A screen that Android recreates after killing the process starts before MainActivity,
        // and its synchronous network calls need the same main-thread policy.
        AppInitializer.init();

        // Content width is the screen width minus 32 dp of side margin, in pixels; for example, a
        // 1080 px screen at density 3 gives 1080 - 96 = 984.
        contentWidth = DensityUtil.getScreenWidth(MyApplication.this) - DensityUtil.dpToPx(MyApplication.getAppContext(), 32);

    }
}
