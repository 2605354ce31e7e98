/*
 * Wraps the list of OrderInfoEntity rows carried in the order API's data object.
 */
package selrerix.com.cn.entity;

import java.util.List;

/**
 * 订单列表接口的 data: {list: [订单]}.
 */
public class OrderEntity {
    public List<OrderInfoEntity> list;

    public List<OrderInfoEntity> getList() {
        return list;
    }
}
