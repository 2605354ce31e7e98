/*
 * Carries a record in public fields, with fastjson conversion both ways. It has the same fields as
 * DianpuInfoFlAllList except discount_price.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

/**
 * 店铺详细list
 */
public class DianpuInfoFlList {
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
    public int app_price_position;

    /**
     * Ignores this and returns a freshly parsed object. A null argument yields null instead of
     * reaching the parser.
     */
    public DianpuInfoFlList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,DianpuInfoFlList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        // Covers only eight fields. guanzhuliang, app_price and app_price_position appear in
        // toJson output but not here.
        return  " id:" + id + " name:" + name + " imgUrl:" + imgUrl +
                " miaoshu:" + miaoshu + " jiage:" + jiage + " huiyuanjia:" + huiyuanjia +
                " xiaoshouliang:" + xiaoshouliang + " liulanNum:" + liulanNum;
    }

}
