/*
 * A record of public fields with fastjson conversion. It carries shuliang and num, and also
 * isCheck and is_choose, as independent fields that nothing in this class keeps in step.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

public class GouwucheList {

    public int id;
    public String title;
    public String miaoshu;
    public String jiage;
    public int shuliang;
    public String imgUrl;
    /**
     * A plain boolean, so it is false unless the parsed JSON sets it.
     */
    public boolean isCheck;
    public int product_id;
    public String spec_sku_id;
    public int num;
    public int is_choose;
    public int uid;
    

    public GouwucheList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,GouwucheList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        // Prints all twelve fields, each preceded by a space and its name.
        return  " id:" + id + " title:" + title + " miaoshu:" + miaoshu +
                " jiage:" + jiage + " shuliang:" + shuliang + " imgUrl:" + imgUrl +
                " isCheck:" + isCheck +
                " product_id:" + product_id + " spec_sku_id:" + spec_sku_id +
                " num:" + num + " is_choose:" + is_choose + " uid:" + uid;
    }


}
