/*
 * A serializable five-field record with fastjson conversion in both directions.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 惠星购物GridView list
 */
public class HxgwJiedaoGridViewList implements Serializable{

    public int id;
    public String name;
    public String imgUrl;
    public String jiage;
    public String address;

    /**
     * The receiver plays no part, so any instance, even a blank one, can parse text into a new
     * object. Null text gives null.
     */
    public HxgwJiedaoGridViewList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,HxgwJiedaoGridViewList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return  " id:" + id + " name:" + name + " imgUrl:" + imgUrl +
                " jiage:" + jiage + "address:" + address;
    }
}
