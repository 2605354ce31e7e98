/*
 * A serializable id and title pair that fastjson can read from and write to JSON text.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 村分类
 *
 */
public class NfcpCunFl implements Serializable{
    public int id;
    public String title;

    public NfcpCunFl fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString,NfcpCunFl.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }

    /**
     * For example, id 4 with title t prints as " id:4 title:t".
     */
    @Override
    public String toString() {
        return  " id:" + id + " title:" + title;
    }
}
