/*
 * An id, name and pid triple with fastjson conversion. Unlike JiedaoFl and GjgwJiedaoFl, it does
 * not implement Serializable.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

/**
 * 惠星购物街道分类
 */
public class HxgwJiedaoFl {
    public int id;
    public String name;
    public int pid;

    /**
     * Returns a new parsed object, or null for null text.
     */
    public HxgwJiedaoFl fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,HxgwJiedaoFl.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return  " id:" + id + " name:" + name + "pid:" + pid;
    }
}
