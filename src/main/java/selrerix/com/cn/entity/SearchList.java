/*
 * A named search entry with int ids, converted to and from JSON by fastjson.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

public class SearchList {
    public int id;
    public String name;
    public int mid;
    public int fid;
    public int uid;

    /**
     * Returns a new instance parsed from s, leaving this one unchanged; a null s returns null
     * before parsing.
     */
    public SearchList fromJson(String s) {
        if (s == null) {
            return null;
        } else {
            return JSON.parseObject(s, SearchList.class);
        }
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return " id:" + id + " name:" + name + " mid:" + mid + " fid:" + fid + " uid:" + uid;
    }
}
