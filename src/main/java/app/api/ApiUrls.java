/*
 * Holds every endpoint address as a static string, built once when the class loads from BASE_URL
 * plus a fixed path. Many names are aliases: a constant assigned from another holds the same
 * string, so changing a path where it is first defined moves every alias with it. Names and paths
 * often disagree, so the path a name holds decides which endpoint a caller reaches.
 */
package app.api;

/**
 * Every server address the app calls, on one origin. The origin is a setting: the system property
 * api.base.url, else http://shop.example. Some constants end in "?fid=", "?uid=", "?id=", "?" or
 * "?v=1" because their callers append the rest of the query.
 */
public class ApiUrls {
    public static final String BASE_URL = System.getProperty("api.base.url", "http://shop.example").replaceAll("/+$", "");
    /**
     * baseUrl, IMAGE_BASE_URL and imageBaseUrl are plain copies of BASE_URL under other names, so
     * pictures are fetched from the same origin as the API.
     */
    public static final String baseUrl = BASE_URL;
    public static final String IMAGE_BASE_URL = BASE_URL;
    public static final String imageBaseUrl = BASE_URL;

    // 用户
    public static final String SEND_CODE = BASE_URL + "/api/user/send_code";
    public static final String LOGIN = BASE_URL + "/api/user/login";
    public static final String PHONE_LOGIN = BASE_URL + "/api/user/login_sms";
    public static final String REGISTER = BASE_URL + "/api/user/register";
    public static final String RESET_PASSWORD = BASE_URL + "/api/user/reset_password";
    public static final String USER_INFO = BASE_URL + "/api/user/info";
    public static final String UPDATE_USER_INFO = BASE_URL + "/api/user/update";
    public static final String BIND_ALIPAY = BASE_URL + "/api/user/bind_alipay";
    public static final String LOGOUT_URL = BASE_URL + "/api/user/logout";
    public static final String CANCEL_ACCOUNT_URL = BASE_URL + "/api/user/cancel";

    // 收货地址
    public static final String ADDRESS_LIST = BASE_URL + "/api/address/list";
    public static final String ADD_ADDRESS = BASE_URL + "/api/address/add";
    public static final String EDIT_ADDRESS = BASE_URL + "/api/address/edit";
    public static final String ADDRESS_DETAIL = BASE_URL + "/api/address/detail";
    /**
     * ADDRESS_INFO and ADDRESS_INFO_URL are the same detail address as ADDRESS_DETAIL, not a
     * separate endpoint.
     */
    public static final String ADDRESS_INFO = ADDRESS_DETAIL;
    public static final String ADDRESS_INFO_URL = ADDRESS_DETAIL;
    public static final String DELETE_ADDRESS = BASE_URL + "/api/address/delete";

    // 店铺
    public static final String SHOP_LIST_URL = BASE_URL + "/api/shop/list?fid=";
    public static final String SHOP_LIST = SHOP_LIST_URL;
    public static final String jiedaoListUrl = SHOP_LIST_URL;
    public static final String jiedaoShopListUrl = SHOP_LIST_URL;
    public static final String JIEDAO_VP_LIST = SHOP_LIST_URL;
    public static final String dianpuInfoUrl = BASE_URL + "/api/shop/detail";
    public static final String AREA_LIST = BASE_URL + "/api/area/list";
    /**
     * Ends in a bare ?, so the caller supplies the whole query, for example "a=1&b=2", with no
     * leading ? or &.
     */
    public static final String SHOP_AREA_LIST_URL = BASE_URL + "/api/area/shops?";
    public static final String SHOP_INFO = BASE_URL + "/api/myshop/info";
    public static final String ADD_SHOP = BASE_URL + "/api/myshop/apply";
    public static final String SHOP_STATUS = BASE_URL + "/api/myshop/status";
    public static final String UPDATE_SHOP = BASE_URL + "/api/myshop/update";
    public static final String locationUrl = BASE_URL + "/api/myshop/location";
    public static final String storeTypeUrl = BASE_URL + "/api/myshop/types";
    public static final String VERIFY_PASSWORD_URL = BASE_URL + "/api/myshop/verify_boss_pw";

    // 商品
    public static final String GOODS_INFO_URL = BASE_URL + "/api/goods/detail";
    public static final String SHOP_GOODS_LIST = BASE_URL + "/api/shop/goods";
    /**
     * dianpuListUrl is this goods address, not a shop list.
     */
    public static final String dianpuListUrl = SHOP_GOODS_LIST;
    /**
     * Already carries ?v=1, so any further parameter a caller adds must start with & rather than
     * ?.
     */
    public static final String GOODS_LIST = BASE_URL + "/api/myshop/goods/list?v=1";
    public static final String goodsListUrl = GOODS_LIST;
    public static final String SHOP_GOODS_LIST_URL = GOODS_LIST;
    public static final String GOODS_MANAGE_LIST = GOODS_LIST;
    public static final String addGoodsUrl = BASE_URL + "/api/myshop/goods/add";
    public static final String ADD_SHOP_GOODS_URL = addGoodsUrl;
    public static final String updateGoodsUrl = BASE_URL + "/api/myshop/goods/update";
    public static final String UPDATE_SHOP_GOODS_URL = updateGoodsUrl;
    public static final String deleteGoodsUrl = BASE_URL + "/api/myshop/goods/delete";
    public static final String DELETE_GOODS_URL = deleteGoodsUrl;
    public static final String sortGoodsUrl = BASE_URL + "/api/myshop/goods/sort";
    public static final String SHOP_GOODS_INFO_URL = BASE_URL + "/api/myshop/goods/detail";
    public static final String SPEC_LIST = BASE_URL + "/api/myshop/goods/spec";
    public static final String specUrl = SPEC_LIST;
    public static final String addShuxingUrl = BASE_URL + "/api/myshop/goods/spec_group/add";
    public static final String ADD_SPEC_VALUE = BASE_URL + "/api/myshop/goods/spec_value/add";
    public static final String DELETE_SPEC_VALUE = BASE_URL + "/api/myshop/goods/spec_value/delete";
    public static final String DELETE_SPEC_GROUP = BASE_URL + "/api/myshop/goods/spec_group/delete";
    /**
     * SAVE_SPEC, SPEC_UPDATE_URL and addSpecUrl all name the one sku/save address, so adding and
     * updating a spec go to the same endpoint.
     */
    public static final String SAVE_SPEC = BASE_URL + "/api/myshop/goods/sku/save";
    public static final String SPEC_UPDATE_URL = SAVE_SPEC;
    public static final String addSpecUrl = SAVE_SPEC;

    // 购物车、订单
    public static final String addCartUrl = BASE_URL + "/api/cart/add";
    public static final String cartListUrl = BASE_URL + "/api/cart/list";
    public static final String updateCarNumUrl = BASE_URL + "/api/cart/num";
    public static final String deleteCartUrl = BASE_URL + "/api/cart/delete";
    public static final String settlementInfoUrl = BASE_URL + "/api/cart/settle";
    /**
     * ORDER_CONFIRM_INFO holds the cart settle address and ORDER_SUBMIT_PAY holds
     * create_from_cart; neither name matches its path.
     */
    public static final String ORDER_CONFIRM_INFO = settlementInfoUrl;
    public static final String createOrderUrl = BASE_URL + "/api/order/create_from_cart";
    public static final String ORDER_SUBMIT_PAY = createOrderUrl;
    /**
     * immeBuyUrl is the buy-now path, while immePayUrl, payOrderUrl and ORDER_PAY all hold the one
     * /api/order/pay address.
     */
    public static final String immeBuyUrl = BASE_URL + "/api/order/buy_now";
    public static final String immePayUrl = BASE_URL + "/api/order/pay";
    public static final String payOrderUrl = immePayUrl;
    public static final String ORDER_PAY = immePayUrl;
    public static final String orderListUrl = BASE_URL + "/api/order/list";
    /**
     * UNPAID_ORDER_LIST_URL is the general order list, so any filter for unpaid orders must come
     * from the caller's parameters.
     */
    public static final String UNPAID_ORDER_LIST_URL = orderListUrl;

    // 广告、首页
    public static final String AD_LIST_URL = BASE_URL + "/api/ad/list";
    public static final String BANNER_URL = AD_LIST_URL;
    public static final String GUANGGAO_LIST = AD_LIST_URL;
    public static final String GOODS_AD_LIST = BASE_URL + "/api/ad/goods";
    public static final String GRID_LIST = BASE_URL + "/api/home/grid";

    // 行业、街道、店内分类
    public static final String industryUrl = BASE_URL + "/api/industry/tabs";
    public static final String INDUSTRY_LIST = industryUrl;
    public static final String TABS = industryUrl;
    public static final String INDUSTRY_LIST_URL = BASE_URL + "/api/industry/list";
    public static final String HANGYE_LIST = INDUSTRY_LIST_URL;
    public static final String STREET_LIST_URL = BASE_URL + "/api/street/list";
    /**
     * JIEDAO_LIST is the street list, not jiedaoListUrl above, which is the shop list by fid.
     */
    public static final String JIEDAO_LIST = STREET_LIST_URL;
    /**
     * The three category-list names are one address; add has two names and delete has one.
     */
    public static final String categoryListUrl = BASE_URL + "/api/myshop/category/list";
    public static final String SHOP_CATEGORY_LIST_URL = categoryListUrl;
    public static final String SHOP_GOODS_CATEGORY_URL = categoryListUrl;
    public static final String addCategoryUrl = BASE_URL + "/api/myshop/category/add";
    public static final String ADD_SHOP_CATEGORY_URL = addCategoryUrl;
    public static final String DELETE_SHOP_CATEGORY_URL = BASE_URL + "/api/myshop/category/delete";

    // 搜索
    public static final String SEARCH = BASE_URL + "/api/search";
    public static final String SEARCH_URL = SEARCH;
    /**
     * Callers append the user id after ?uid=; the delete address below takes the history entry's
     * id after ?id=.
     */
    public static final String SEARCH_HISTORY = BASE_URL + "/api/search/history?uid=";
    public static final String DELETE_SEARCH_HISTORY = BASE_URL + "/api/search/history/delete?id=";

    // 收藏、关注、足迹
    public static final String collectShopUrl = BASE_URL + "/api/collect/add";
    public static final String COLLECT_LIST_URL = BASE_URL + "/api/collect/list";
    public static final String COLLECT_DELETE_URL = BASE_URL + "/api/collect/delete";
    /**
     * This count address and zujiCountUrl carry ?v=1, so extra parameters follow with &.
     * FOLLOW_COUNT_URL has no query and takes ? instead.
     */
    public static final String COLLECT_NUM_URL = BASE_URL + "/api/collect/count?v=1";
    public static final String zujiListUrl = BASE_URL + "/api/history/list";
    public static final String BROWSE_HISTORY_LIST_URL = zujiListUrl;
    public static final String BROWSE_HISTORY_DELETE_URL = BASE_URL + "/api/history/delete";
    public static final String zujiCountUrl = BASE_URL + "/api/history/count?v=1";
    public static final String FOLLOW_SHOP = BASE_URL + "/api/follow/add";
    public static final String CANCEL_FOLLOW = BASE_URL + "/api/follow/remove";
    public static final String CHECK_FOLLOW = BASE_URL + "/api/follow/check";
    public static final String FOLLOW_LIST = BASE_URL + "/api/follow/list";
    public static final String DELETE_FOLLOW = BASE_URL + "/api/follow/delete";
    public static final String FOLLOW_COUNT_URL = BASE_URL + "/api/follow/count";

    // 设置、版本
    public static final String APP_CONFIG = BASE_URL + "/api/app/config";
    /**
     * APP_VERSION_URL is the same config address, so a version check and a config fetch call one
     * endpoint.
     */
    public static final String APP_VERSION_URL = APP_CONFIG;

    // 卡券、红包、平台
    public static final String userCardUrl = BASE_URL + "/api/card/scan";
    /**
     * userCardUrl, GET_CARD and CARD hold the scan address, while USER_CARD_URL, CARD_INFO_URL and
     * cardInfoUrl hold the mine address. The lower-case and upper-case card names are therefore
     * not interchangeable.
     */
    public static final String GET_CARD = userCardUrl;
    public static final String CARD = userCardUrl;
    public static final String USER_CARD_URL = BASE_URL + "/api/card/mine";
    public static final String CARD_INFO_URL = USER_CARD_URL;
    public static final String cardInfoUrl = USER_CARD_URL;
    public static final String submitCardUrl = BASE_URL + "/api/card/submit";
    public static final String DELETE_CARD_URL = BASE_URL + "/api/card/delete";
    /**
     * deleteCardUrl is the same address as DELETE_CARD_URL; SHOP_CARD_URL is a separate
     * by_shop_code path.
     */
    public static final String deleteCardUrl = DELETE_CARD_URL;
    public static final String SHOP_CARD_URL = BASE_URL + "/api/card/by_shop_code";
    public static final String COUPON_COUNT_URL = BASE_URL + "/api/coupon/count";
    public static final String HONGBAO_HUODONG = BASE_URL + "/api/hongbao/activity";
    public static final String HONGBAO_CHUFA = BASE_URL + "/api/hongbao/draw";
    public static final String PLATFORM_FEE = BASE_URL + "/api/platform/fee";
    public static final String VISITS = BASE_URL + "/api/stats/visits";
}
