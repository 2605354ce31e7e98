/*
 * Pairs a list of AreaShopBean items with a total count; total is stored separately and is not
 * computed from the list's size.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;
import java.util.List;

public class AreaShopTotalBean implements Serializable {

    private List<AreaShopBean> list;
    private int total;

    public List<AreaShopBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<AreaShopBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
