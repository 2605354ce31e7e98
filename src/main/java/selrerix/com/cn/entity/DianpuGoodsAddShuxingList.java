/*
 * Groups attribute options under one named attribute with an id, and converts to and from JSON
 * with fastjson, the options nested in list.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性增加
 */
public class DianpuGoodsAddShuxingList implements Serializable {
	public int id;
	public String name;
	
	public List<DianpuGoodsAddShuxingItemList> list;

	/**
	 * Returns a new instance parsed from json_str, with the nested options included, or null for
	 * null input; the receiver is left unchanged.
	 */
	public DianpuGoodsAddShuxingList fromJson(String json_str) {
		if(json_str == null) return null;
		return JSON.parseObject(json_str, DianpuGoodsAddShuxingList.class);
	}

	public String toJson() {
		String json_str = JSON.toJSONString(this);
		return json_str;
	}

	public String toString() {
		return " id:" + this.id + " title:" + this.name + " list:" + this.list;
	}
}
