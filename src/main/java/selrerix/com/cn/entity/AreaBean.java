/*
 * A holder for a business area's id, name and street names. The fields are set directly and the
 * getters return them unchanged, including the same list.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈: 名称和所含街道.
 */
public class AreaBean implements Serializable {
    public int id;
    public String name;
    public List<String> streets;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getStreets() {
        return streets;
    }
}
