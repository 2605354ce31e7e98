/*
 * A saved search key record with int id, timestamp, status and uid, converted to and from JSON by
 * fastjson.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

public class SearchKeyList {
    public int id;
    public String search_key;
    /**
     * An int, so it holds whatever whole number the JSON gives and defaults to 0 when the key is
     * absent.
     */
    public int create_time;
    public int status;
    public int uid;

    /**
     * Builds a new object from s without touching this one; a null s returns null.
     */
    public SearchKeyList fromJson(String s) {
        if (s == null) {
            return null;
        } else {
            return JSON.parseObject(s, SearchKeyList.class);
        }
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return "SearchKeyList{" +
                "id=" + id +
                ", search_key='" + search_key + '\'' +
                ", create_time=" + create_time +
                ", status=" + status +
                ", uid=" + uid +
                '}';
    }
}
