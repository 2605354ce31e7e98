package app.base.common.config;

import app.api.ApiUrls;

/** The goods-detail model's name for {@link ApiUrls}. */
public class ApiConfig extends ApiUrls {
}
