/*
 * Pairs a list of AreaBean items with a total count; total is set on its own and is not derived
 * from the list's size.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;
import java.util.List;

public class AreaTotalBean implements Serializable {

    private List<AreaBean> list;
    private int total;

    public List<AreaBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<AreaBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
