/*
 * An id and title record that fastjson converts to and from JSON text.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ScqyXianFl implements Serializable {
    public int id;
    public String title;

    /**
     * Ignores the receiver and returns a new parsed instance; a null s returns null without
     * reaching fastjson.
     */
    public ScqyXianFl fromJson(String s) {
        if (s == null) {
            return null;
        } else {
            return JSON.parseObject(s, ScqyXianFl.class);
        }
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return " id:" + id + " title:" + title;
    }
}
