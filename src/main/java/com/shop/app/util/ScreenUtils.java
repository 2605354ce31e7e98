package com.shop.app.util;

import app.util.DensityUtil;

/** The application's name for {@link DensityUtil}. */
public class ScreenUtils extends DensityUtil {
}
