/*
 * A serializable id, name and mid triple with fastjson helpers. Its fields and methods mirror
 * HangyeFl and HxgwHangyeFl.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 高级购物行业分类
 */
public class GjgwHangyeFl implements Serializable{

    public int id;
    public String name;
    public int mid;

    /**
     * Returns null for null text, otherwise a new parsed instance.
     */
    public GjgwHangyeFl fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,GjgwHangyeFl.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return  " id:" + id + " name:" + name + " mid:" + mid;
    }
}
