/*
 * A flat text record with an int id, converted to and from JSON by fastjson; unlike the Fl classes
 * it does not implement Serializable.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

public class ScqyCunVpList {
    public int id;
    public String name;
    public String imgUrl;
    public String address;
    /**
     * jingdu and weidu stay Strings, so numeric use needs parsing first.
     */
    public String jingdu;
    public String weidu;
    public String phone;

    /**
     * Returns a new instance parsed from s and leaves this object untouched; a null s returns
     * null.
     */
    public ScqyCunVpList fromJson(String s) {
        if (s == null) {
            return null;
        } else {
            return JSON.parseObject(s, ScqyCunVpList.class);
        }
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return " id:" + id + " name:" + name +" imgUrl:" + imgUrl + " address:" + address +" jingdu:" + jingdu + " weidu:" + weidu + " phone:" + phone;
    }
}
