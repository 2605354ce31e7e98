/*
 * A two-field record of id and title that supports Java serialization and, through fastjson,
 * conversion to and from JSON.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 订单管理
 *
 */
public class DingdanGuanli implements Serializable{

    public int id;
    public String title;

    /**
     * Null text returns null. Otherwise a new instance is parsed and this one is left untouched.
     */
    public DingdanGuanli fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,DingdanGuanli.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return  " id:" + id + " title:" + title;
    }
}
