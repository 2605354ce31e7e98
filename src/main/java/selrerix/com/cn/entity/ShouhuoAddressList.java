/*
 * An address record whose region ids and moren flag are ints while id is a String, converted to
 * and from JSON by fastjson.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

public class ShouhuoAddressList {
    public int city_id;
    public String id;
    public String shoujianren;
    public int province_id;
    public String shoujihao;
    public int zone_id;
    public String address;
    public int street_id;
    public String infoAddress;
    /**
     * moren and the other int fields read 0 when the JSON omits them.
     */
    public int moren;
    public int village_id;

    /**
     * Returns a new parsed object and leaves this one as it was; a null s returns null.
     */
    public ShouhuoAddressList fromJson(String s) {
        if (s == null) {
            return null;
        } else {
            return JSON.parseObject(s, ShouhuoAddressList.class);
        }
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        // Leaves out the five int fields city_id, province_id, zone_id, street_id and village_id,
        // so the output does not show the region.
        return " id:" + id + " shoujianren:" + shoujianren + " shoujihao:" + shoujihao + " address:" + address + " infoAddress:" + infoAddress + " moren:" + moren;
    }
}
