/*
 * A record converted to and from JSON by fastjson, mixing an int id and shuliang with String
 * fields such as jiage.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

/**
 * 添写订单设置商品
 */
public class TianxiedingdanList {
    public int id;
    public String title;
    public String miaoshu;
    public String jiage;
    /**
     * An int, so it reads 0 when the JSON omits it, while jiage stays unparsed text.
     */
    public int shuliang;
    public String imgUrl;
    public String shop_name;
    public String note;
    public String spec;
    public String shop_phone;

    /**
     * Returns a new parsed instance and never reads this one; a null s returns null.
     */
    public TianxiedingdanList fromJson(String s) {
        if (s == null) {
            return null;
        } else {
            return JSON.parseObject(s, TianxiedingdanList.class);
        }
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        // Prints only id, title, miaoshu, jiage, shuliang and imgUrl; shop_name, note, spec and
        // shop_phone are left out.
        return " id:" + id + " title:" + title + " miaoshu:" + miaoshu + " jiage:" + jiage + " shuliang:" + shuliang + " imgUrl:" + imgUrl;
    }
}
