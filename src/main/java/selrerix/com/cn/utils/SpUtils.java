package selrerix.com.cn.utils;

import app.util.CacheStore;

/** The second-version screens' name for {@link CacheStore}: the same file, so the same token. */
public class SpUtils extends CacheStore {
}
