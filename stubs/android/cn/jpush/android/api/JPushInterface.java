/* Stand-in for JPush's JPushInterface (cn.jiguang push SDK, not served): no push service here, so
 * init and debug mode do nothing and the registration id is empty. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
