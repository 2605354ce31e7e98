/*
 * An industry option that keeps a display name and an id. Its toString returns only the name, so
 * an adapter that shows toString lists plain names.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;

/**
 * 下拉框里的行业选项, 显示 name.
 */
public class HangyeSelect implements Serializable {
    public String name;
    public int id;

    public HangyeSelect(String name, int id, String code) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
