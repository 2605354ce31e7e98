package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A serializable record of public fields with fastjson conversion. gouxuan is the only field given
 * an explicit initial value, so when the parsed JSON lacks that key it stays false.
 */
public class GoodsZujiGridViewList implements Serializable{

    public int id;
    public String name;
    public String imgUrl;
    public String jiage;
    public int uid;
    public int fid;
    public int myfid;
    public int product_id;
    /**
     * create_time is held as text here, not as a number.
     */
    public String create_time;
    public int product_uid;
    /**
     * A gouxuan key in parsed JSON overrides the false start, and toJson writes it back out.
     */
    public boolean gouxuan = false;

    public GoodsZujiGridViewList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,GoodsZujiGridViewList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return  " id:" + id + " name:" + name + " imgUrl:" + imgUrl +
                " jiage:" + jiage + " uid:" + uid + " fid:" + fid + " myfid:" + myfid
                + " product_id:" + product_id + " create_time:" + create_time + " product_uid:" + product_uid + " gouxuan:" + gouxuan;
    }
}
