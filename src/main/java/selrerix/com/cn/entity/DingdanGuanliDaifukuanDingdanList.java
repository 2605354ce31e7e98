/*
 * Groups a list of DingdanGuanliDaifukuanDingdanItemList entries with contact fields and
 * total_money. When parsing, fastjson fills the nested list element by element from a JSON array.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 待付款订单
 *
 */
public class DingdanGuanliDaifukuanDingdanList implements Serializable{

    public int id;
    public String linkman;
    public List<DingdanGuanliDaifukuanDingdanItemList> list;
    public String address;
    public String phone;
    /**
     * total_money is kept as text, so any arithmetic on it needs an explicit parse.
     */
    public String total_money;

    public DingdanGuanliDaifukuanDingdanList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,DingdanGuanliDaifukuanDingdanList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        // The list prints through List.toString, which calls each item's toString in turn.
        return  " id:" + id + " linkman:" + linkman + " list:" + list +
                " address:" + address + " phone:" + phone + " total_money:" + total_money;
    }
}
