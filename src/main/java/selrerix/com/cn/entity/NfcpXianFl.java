/*
 * An id and title record that fastjson converts to and from JSON text.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class NfcpXianFl implements Serializable{
    public int id;
    public String title;

    /**
     * Returns a new parsed instance and never reads or changes this object; a null string returns
     * null before fastjson is called.
     */
    public NfcpXianFl fromJson(String s) {
        if (s == null) {
            return null;
        } else {
            return JSON.parseObject(s, NfcpXianFl.class);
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
