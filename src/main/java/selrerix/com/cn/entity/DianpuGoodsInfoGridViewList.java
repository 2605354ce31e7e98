/*
 * Holds one product grid entry with id, name, image URL and a price kept as text, and converts to
 * and from JSON with fastjson.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 商品
 */
public class DianpuGoodsInfoGridViewList implements  Serializable{
	public int id;
	public String name;
	public String imgUrl;
	public String jiage;

	/**
	 * Returns a new parsed instance, or null when json_str is null; the receiver is not modified.
	 */
	public DianpuGoodsInfoGridViewList fromJson(String json_str) {
		if(json_str == null) return null;
		return JSON.parseObject(json_str, DianpuGoodsInfoGridViewList.class);
	}

	public String toJson() {
		String json_str = JSON.toJSONString(this);
		return json_str;
	}

	public String toString() {
		return " id:" + this.id + " name:" + this.name + " imgUrl:" + this.imgUrl + " jiage:" + this.jiage;
	}
}
