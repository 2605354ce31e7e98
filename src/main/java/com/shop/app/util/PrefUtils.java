package com.shop.app.util;

import app.util.CacheStore;

/** The address and farm-product screens' name for {@link CacheStore}: the same file, so the same token. */
public class PrefUtils extends CacheStore {
}
