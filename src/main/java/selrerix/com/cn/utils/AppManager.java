package selrerix.com.cn.utils;

import app.util.ActivityStack;

/** The second-version screens' name for {@link ActivityStack}. */
public class AppManager extends ActivityStack {
}
