/*
 * Describes one entry with dianpuId, dianpuName, goods details and a count.
 * DingdanGuanliDaifukuanDingdanList holds these in its list field, and being Serializable lets
 * them be serialized along with that parent.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 待付款订单 item
 *
 */
public class DingdanGuanliDaifukuanDingdanItemList implements Serializable{

    public int id;
    public int dianpuId;
    public String dianpuName;
    public String goodsName;
    public String imgUrl;
    public String miaoshu;
    public String jiage;
    /**
     * shuliang is a plain int, so if the parsed JSON lacks the key it stays at 0.
     */
    public int shuliang;

    public DingdanGuanliDaifukuanDingdanItemList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,DingdanGuanliDaifukuanDingdanItemList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return  " id:" + id + " dianpuId:" + dianpuId + " dianpuName:" + dianpuName +
                " goodsName:" + goodsName + " imgUrl:" + imgUrl + " miaoshu:" + miaoshu +
                " jiage:" + jiage + " shuliang:" + shuliang;
    }
}
