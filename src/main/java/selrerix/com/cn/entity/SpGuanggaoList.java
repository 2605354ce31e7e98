/*
 * A serializable record of a name, image url, content and int type, uid and value, converted to
 * and from JSON by fastjson.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SpGuanggaoList implements Serializable {
    public int id;
    public String name;
    public String imgUrl;
    public String content;
    public int type;
    public int uid;
    public int value;

    /**
     * Returns a new instance parsed from s without reading this one; a null s returns null.
     */
    public SpGuanggaoList fromJson(String s) {
        if (s == null) {
            return null;
        } else {
            return JSON.parseObject(s, SpGuanggaoList.class);
        }
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        // Prints name under the label title, and the value and uid labels follow the previous
        // value with no space before them.
        return " id:" + id + " title:" + name + " content:" + content + " imgUrl:" + imgUrl + " type:" + type+ "value:" + value+ "uid:" + uid;
    }
}
