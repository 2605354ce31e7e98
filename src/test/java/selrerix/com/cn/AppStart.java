package selrerix.com.cn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import selrerix.com.cn.activity.MainActivity;

/**
 * The app's start in its host, Robolectric (README "Start"): the stand-in server, the launch Intent
 * from the manifest, the privacy dialog agreed, MainActivity with its tabs. Prints the texts on the
 * screen reached and writes it to target/start-screen.png. Not a test: it asserts nothing and runs
 * alone (mvn test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + TestApp.server().baseUrl());
        MainActivity main = TestApp.startToMain();
        long until = System.currentTimeMillis() + 3000;
        TestApp.waitFor(() -> System.currentTimeMillis() > until);
        View decor = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getName() + ", texts on screen:");
        for (String text : TestApp.texts(decor)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
