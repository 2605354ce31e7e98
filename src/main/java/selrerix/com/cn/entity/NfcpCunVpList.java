/*
 * A seven-field record with fastjson conversion; it does not implement Serializable.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

/**
 * 村品
 */
public class NfcpCunVpList {

    public int id;
    public String name;
    public String imgUrl;
    public String address;
    /**
     * jingdu and weidu are Strings, so any numeric use needs parsing first.
     */
    public String jingdu;
    public String weidu;
    public String phone;

    /**
     * Null text returns null; otherwise a new instance is parsed.
     */
    public NfcpCunVpList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,NfcpCunVpList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return  " id:" + id + " name:" + name + " imgUrl:" + imgUrl +
                " address:" + address + " jingdu:" + jingdu + " weidu:" + weidu +
                " phone:" + phone;
    }
}
