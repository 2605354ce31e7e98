/*
 * Has the same id, name and mid shape as HangyeFl, is serializable, and offers fastjson conversion
 * both ways.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 惠星购物行业分类
 */
public class HxgwHangyeFl implements Serializable{

    public int id;
    public String name;
    public int mid;

    /**
     * Null text returns null without calling the parser; otherwise a new instance is returned.
     */
    public HxgwHangyeFl fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,HxgwHangyeFl.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return  " id:" + id + " name:" + name + "mid:" + mid;
    }
}
