package app.base.common.util;

import app.util.StringUtils;

/** The goods-detail model's name for {@link StringUtils}. */
public class StringUtil extends StringUtils {
}
