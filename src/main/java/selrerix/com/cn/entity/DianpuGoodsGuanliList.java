/*
 * Holds one product with an id, name, image URL, description and a double price, and converts to
 * and from JSON with fastjson.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 商品
 */
public class DianpuGoodsGuanliList implements Serializable{
	public int id;
	public String name;
	public String imgUrl;
	/**
	 * jiage is a double here, while DianpuGoodsInfoGridViewList keeps it as a String.
	 */
	public double jiage;
	public String miaoshu;

	public DianpuGoodsGuanliList fromJson(String json_str) {
		if(json_str == null) return null;
		return JSON.parseObject(json_str, DianpuGoodsGuanliList.class);
	}

	public String toJson() {
		String json_str = JSON.toJSONString(this);
		return json_str;
	}

	public String toString() {
		return " id:" + this.id + " name:" + this.name + " jiage:" + this.jiage
				+ " imgUrl:" + this.imgUrl + " miaoshu:" + this.miaoshu;
	}

}
