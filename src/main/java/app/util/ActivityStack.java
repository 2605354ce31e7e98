/*
 * A single shared list of open activities. addActivity records each one after dropping entries
 * that are already collected or finishing, and exitApp finishes the rest and empties the list.
 * Both methods are synchronized on the instance.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The open screens, so that leaving the app can close them all. */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();

    /**
     * Weak references, so a listed activity that is otherwise gone can still be collected.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    protected ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        prune();
        activities.add(new WeakReference<>(activity));
    }

    /** Finishes every open screen, the newest first. */
    public synchronized void exitApp(Context context) {
        // Walks from the end, so the most recently added activity is finished first; activities
        // already finishing are skipped.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    private void prune() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity == null || activity.isFinishing()) {
                activities.remove(i);
            }
        }
    }
}
