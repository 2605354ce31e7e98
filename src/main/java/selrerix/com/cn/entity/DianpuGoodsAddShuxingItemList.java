/*
 * Describes one selectable attribute option with an id, a name and two UI flags, and converts
 * itself to and from JSON with fastjson.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 商品属性增加
 */
public class DianpuGoodsAddShuxingItemList implements Serializable {
	/**
	 * isSelect starts false and isCanSelect starts true on every new instance.
	 */
	public boolean isSelect = false;
	public boolean isCanSelect = true;
	
	public int id;
	public String name;

	/**
	 * Ignores the receiver and returns a new parsed instance, or null when json_str is null.
	 */
	public DianpuGoodsAddShuxingItemList fromJson(String json_str) {
		if(json_str == null) return null;
		return JSON.parseObject(json_str, DianpuGoodsAddShuxingItemList.class);
	}

	public String toJson() {
		String json_str = JSON.toJSONString(this);
		return json_str;
	}

	public String toString() {
		return " id:" + this.id + " title:" + this.name + " isSelect:" + this.isSelect + " isCanSelect:" + this.isCanSelect;
	}
}
