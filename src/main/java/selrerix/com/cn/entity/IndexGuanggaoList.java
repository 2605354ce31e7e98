/*
 * A serializable record whose fields are public and also wrapped by getter and setter pairs, plus
 * fastjson conversion. Because the fields are public, callers can skip the setters, which do
 * nothing beyond assignment.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 首页 广告list
 */
public class IndexGuanggaoList implements Serializable{

    public int id;
    public String title;
    public int type;

    /**
     * imgUrl and picurl are two separate String fields, and nothing here copies one into the
     * other.
     */
    public String imgUrl;
    public String picurl;
    public String value;

    public int format;
    /**
     * slide_way appears in toJson output but is left out of toString.
     */
    public int slide_way;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    /**
     * Under JavaBean naming rules the getter getSlide_way maps to a property called slide_way,
     * matching the field.
     */
    public int getSlide_way() {
        return slide_way;
    }

    public void setSlide_way(int slide_way) {
        this.slide_way = slide_way;
    }

    /**
     * Returns a new instance and leaves this one unchanged; null text gives null.
     */
    public IndexGuanggaoList fromJson(String jsonString){
        if (jsonString == null) return null;
        return JSON.parseObject(jsonString, IndexGuanggaoList.class);
    }


    public String toJson(){
        return JSON.toJSONString(this);
    }


    @Override
    public String toString() {
        // Prints seven of the eight fields, from id through format, and quotes the strings.
        return "IndexGuanggaoList{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", imgUrl='" + imgUrl + '\'' +
                ", picurl='" + picurl + '\'' +
                ", value='" + value + '\'' +
                ", format=" + format +
                '}';
    }
}
