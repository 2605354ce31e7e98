package selrerix.com.cn.entity;

import java.io.Serializable;

/**
 * 商圈店铺列表 (AreaShopTotalBean) 的一项.
 */
public class AreaShopBean implements Serializable {
}
