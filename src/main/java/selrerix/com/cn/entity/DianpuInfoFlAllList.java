/*
 * Holds one record in public fields and converts it to and from JSON text with fastjson. toString
 * gives a labelled dump of every field for logging.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

/**
 * 店铺详细list
 */
public class DianpuInfoFlAllList {
    public int id;
    public String name;

    public String imgUrl;
    public String miaoshu;
    public String jiage;
    public String huiyuanjia;
    public int guanzhuliang;
    public int xiaoshouliang;
    public int liulanNum;
    public double app_price;
    public double discount_price;
    public int app_price_position;

    /**
     * Works as a factory even though it is an instance method. It ignores this and returns a new
     * object parsed from the text, or null when the text is null.
     */
    public DianpuInfoFlAllList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,DianpuInfoFlAllList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order. String fields are quoted, so a null name
        // prints as name='null'.
        return "DianpuInfoFlAllList{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", miaoshu='" + miaoshu + '\'' +
                ", jiage='" + jiage + '\'' +
                ", huiyuanjia='" + huiyuanjia + '\'' +
                ", guanzhuliang=" + guanzhuliang +
                ", xiaoshouliang=" + xiaoshouliang +
                ", liulanNum=" + liulanNum +
                ", app_price=" + app_price +
                ", discount_price=" + discount_price +
                ", app_price_position=" + app_price_position +
                '}';
    }

}
