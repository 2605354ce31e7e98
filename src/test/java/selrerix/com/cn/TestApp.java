package selrerix.com.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test support: the stand-in server, the start from the launcher, the main looper, views by text. */
public final class TestApp {
    private static StubServer server;

    private TestApp() {
    }

    /** One stand-in server per sandbox: ApiUrls reads api.base.url once. */
    public static StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /**
     * The sandbox keeps static fields between tests, and the screens of earlier tests are never
     * destroyed, so they stay subscribed to the default EventBus; a new app process starts afresh.
     */
    private static void newProcess() {
        server();
        app.util.HttpClient.shopType = 1;
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, letting time pass, until the condition holds (answers come on OkHttp threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            awaitAnswers();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    /** Lets the answers in flight arrive before the user moves on, as a screen loads before it is left. */
    public static void settle() {
        awaitAnswers();
        idle();
    }

    /** The main looper waits while answers are handled: the app fills its lists on OkHttp's threads. */
    private static void awaitAnswers() {
        long end = System.currentTimeMillis() + 15000;
        while (app.util.HttpClient.getClient().dispatcher().runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answers");
            }
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity as the device would: the package manager's launch intent. */
    public static Activity launch() {
        newProcess();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity an Intent names. */
    public static <T extends Activity> T start(Intent intent) {
        settle();
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the activity to start another one, and starts it. */
    public static <T extends Activity> T next(Activity from) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(found[0]);
    }

    /** The launcher, the privacy dialog agreed on first run, and MainActivity with its tabs. */
    public static selrerix.com.cn.activity.MainActivity startToMain() {
        Activity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        selrerix.com.cn.activity.MainActivity main = next(splash);
        waitFor(() -> main.tabLayout != null && main.tabLayout.getTabCount() == 4);
        idle();
        return main;
    }

    /** Logs in through LoginActivity as a user would, and returns the MainActivity it opens. */
    public static selrerix.com.cn.activity.MainActivity login(String phone, String password) {
        newProcess();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), selrerix.com.cn.activity.LoginActivity.class));
        ((TextView) login.findViewById(R.id.login_zhanghao)).setText(phone);
        ((TextView) login.findViewById(R.id.logins)).setText(password);
        ((android.widget.CompoundButton) login.findViewById(R.id.check_box)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        selrerix.com.cn.activity.MainActivity main = next(login);
        waitFor(() -> main.tabLayout != null && main.tabLayout.getTabCount() == 4);
        idle();
        return main;
    }

    /** The first shown view whose text is the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts on screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
