/*
 * Checks under Robolectric that CacheStore.get returns each stored value in the type of the
 * default it is given: an int stored earlier comes back as text when the default is a String. It
 * also checks that a list of beans is kept as JSON text, whether it is passed to putList or to
 * put, and that fastjson can parse that text back into objects keyed by the bean's field names.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** CacheStore hands values back in the type of the caller's default, as the screens cast them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStoreTest {
    /**
     * Its public fields are what fastjson writes, so the stored JSON carries the keys id, pid and
     * name that the list test reads back.
     */
    public static class Street {
        public int id;
        public int pid;
        public String name;

        Street(int id, int pid, String name) {
            this.id = id;
            this.pid = pid;
            this.name = name;
        }
    }

    @Test
    public void valuesComeBackInTheTypeOfTheDefault() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Before any put, get hands back the default itself: an empty string for text and false
        // for a flag.
        assertEquals("", CacheStore.get(ctx, "token", ""));
        assertFalse(CacheStore.get(ctx, "hasShop", false));

        CacheStore.put(ctx, "token", "t-123");
        CacheStore.put(ctx, "uid", 42);
        CacheStore.put(ctx, "hasShop", true);
        CacheStore.put(ctx, "loopTime", 5);
        assertEquals("t-123", CacheStore.get(ctx, "token", ""));
        assertTrue(CacheStore.get(ctx, "hasShop", false));
        // The cast unboxes the Integer that get infers from the default 3, so the stored 5, not
        // the default, must come back as a number.
        assertEquals(5, (int) CacheStore.get(ctx, "loopTime", 3));
        // login stores uid as an int; the scan and search calls read it as text
        assertEquals("42", (String) CacheStore.get(ctx, "uid", ""));

        // logout overwrites with "" and false
        CacheStore.put(ctx, "uid", "");
        CacheStore.put(ctx, "hasShop", false);
        assertEquals("", CacheStore.get(ctx, "uid", ""));
        // The default here is true, so false coming back shows that the stored value was read
        // rather than the default.
        assertFalse(CacheStore.get(ctx, "hasShop", true));
    }

    @Test
    public void listsAreKeptAsJsonText() {
        Context ctx = RuntimeEnvironment.getApplication();
        // putList turns the two beans into one JSON array string under the key.
        CacheStore.putList(ctx, "guangjieJiedaoTitles", Arrays.asList(new Street(1, 111, "一街道"), new Street(2, 112, "二街道")));
        // A List passed to plain put is expected to end up as the same JSON text, so both keys are
        // read with a String default.
        CacheStore.put(ctx, "huxiangJiedaoTitles", Arrays.asList(new Street(3, 113, "三街道")));

        JSONArray streets = JSON.parseArray(CacheStore.get(ctx, "guangjieJiedaoTitles", ""));
        assertEquals(2, streets.size());
        assertEquals("二街道", streets.getJSONObject(1).getString("name"));
        // The element at index 1 is the second Street, so its pid is 112.
        assertEquals(112, streets.getJSONObject(1).getIntValue("pid"));
        assertEquals(113, JSON.parseArray(CacheStore.get(ctx, "huxiangJiedaoTitles", "")).getJSONObject(0).getIntValue("pid"));
    }
}
