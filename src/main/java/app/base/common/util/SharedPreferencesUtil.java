package app.base.common.util;

import app.util.CacheStore;

/** The goods-detail model's name for {@link CacheStore}: the same file, so the same token. */
public class SharedPreferencesUtil extends CacheStore {
}
