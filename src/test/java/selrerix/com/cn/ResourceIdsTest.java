/*
 * Inflates layouts by the raw numeric ids used in the code and checks that the views and colours
 * at further numeric ids are present, with the expected classes. The first test sets AppTheme
 * before inflating. The second test inflates layouts and reads a colour from another id range.
 */
package selrerix.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numeric resource ids in the code resolve to the resources it expects, in both numberings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void baseLayoutHoldsTheTitleBarViewsAtTheirNumbers() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Inflation resolves theme attributes through this context, so the theme is set before any
        // layout is inflated.
        ctx.setTheme(R.style.AppTheme);
        // Both layouts must hold the same title-bar views under the same ids.
        for (int layout : new int[] {2131427364, 2131427360}) {
            View root = View.inflate(ctx, layout, null);
            assertNotNull(root.findViewById(2131231202));
            // Comparing getClass() requires the exact class, so a subclass of LinearLayout would
            // fail here.
            assertEquals(LinearLayout.class, root.findViewById(2131231454).getClass());
            for (int id : new int[] {2131231887, 2131231891, 2131231892}) {
                assertEquals(TextView.class, root.findViewById(id).getClass());
            }
        }
        // The colour must resolve to opaque black, 0xFF000000.
        assertEquals(0xFF000000, ContextCompat.getColor(ctx, 2131034167));
    }

    @Test
    public void secondNumberingResolves() {
        Context ctx = RuntimeEnvironment.getApplication();
        View regist = View.inflate(ctx, 2131492904, null);
        assertNotNull(regist.findViewById(2131296401));
        assertNotNull(regist.findViewById(2131297367));
        assertNotNull(View.inflate(ctx, 2131492893, null).findViewById(2131296406));
        // The result is not checked: the test passes as long as the id resolves to a colour and
        // getColor does not throw.
        ContextCompat.getColor(ctx, 2131099701);
    }
}
