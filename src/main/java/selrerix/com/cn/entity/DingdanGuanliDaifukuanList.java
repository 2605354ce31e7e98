/*
 * Has the same goods fields as the item class plus a list of its own type, so instances can nest
 * to any depth. Unlike its neighbours, it does not implement Serializable.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 待付款
 *
 */
public class DingdanGuanliDaifukuanList{

    public int id;
    public int dianpuId;
    public String dianpuName;
    public String goodsName;
    public String imgUrl;
    public String miaoshu;
    public String jiage;
    public int shuliang;
    /**
     * The element type is this class itself, so fastjson parses nested arrays recursively into the
     * same shape.
     */
    public List<DingdanGuanliDaifukuanList> list;

    public DingdanGuanliDaifukuanList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,DingdanGuanliDaifukuanList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        // Recurses into list via List.toString, so the nesting must form a tree with no instance
        // containing itself.
        return  " id:" + id + " dianpuId:" + dianpuId + " dianpuName:" + dianpuName +
                " goodsName:" + goodsName + " imgUrl:" + imgUrl + " miaoshu:" + miaoshu +
                " jiage:" + jiage + " shuliang:" + shuliang + "list:" + list;
    }
}
