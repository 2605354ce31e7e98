/*
 * Drives an XListView inside a bare Activity with synthetic touch sequences and counts how often
 * its listener is asked to refresh or to load more. A drag has to travel far enough to fire. Once
 * a refresh or a load has fired, it does not fire again until stopRefresh or stopLoadMore is
 * called, and turning pull load off stops further loads.
 */
package selrerix.com.cn.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A pull down at the top refreshes, a pull up at the end loads more, each once until stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {
    private XListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        // A bare Activity under the plain Application config keeps the app's own start-up out of
        // this test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        // Three short rows leave the list at its top and at its end at the same time, so both
        // pulls can start from the same position.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        // Idling the main looper lets the layout pass run before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(float... ys) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last UP and the rest MOVE, 10 ms apart at a fixed x;
            // the last two y values repeat, so the UP lands where the final move ended.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, 100, ys[i], 0));
        }
    }

    @Test
    public void pullDownPastTheHeaderRefreshes() {
        // A 40-pixel pull stays below the trigger.
        drag(50, 80, 90, 90);
        assertEquals(0, refreshes);
        // A 300-pixel pull fires onRefresh; the identical second pull does not, because the list
        // is still refreshing.
        drag(50, 150, 250, 350, 350);
        drag(50, 150, 250, 350, 350);
        assertEquals(1, refreshes);
        list.stopRefresh();
        // After stopRefresh the next long pull counts again, bringing the total to two.
        drag(50, 150, 250, 350, 350);
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void pullUpAtTheEndLoadsMore() {
        // A 20-pixel upward pull is too short, while a 200-pixel pull at the end fires onLoadMore
        // once.
        drag(100, 90, 80, 80);
        assertEquals(0, loads);
        drag(100, 0, -100, -100);
        drag(100, 0, -100, -100);
        assertEquals(1, loads);
        list.stopLoadMore();
        // With pull load off after the stop, the next long pull fires nothing.
        list.setPullLoadEnable(false);
        drag(100, 0, -100, -100);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
    }
}
