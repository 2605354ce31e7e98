package selrerix.com.cn.utils;

import app.util.CountDownUtil;

/** The second-version register screen's name for {@link CountDownUtil}. */
public class DialogUtils extends CountDownUtil {
}
