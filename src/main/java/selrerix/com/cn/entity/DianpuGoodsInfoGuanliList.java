/*
 * Holds one product specification: its attribute text, price, image, stock count and SKU id, plus
 * app and VIP prices with int display and position settings. It converts itself to and from JSON
 * with fastjson.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 商品属性
 */
public class DianpuGoodsInfoGuanliList implements Serializable{
	public int id;

	public String shuxing;
	public String jiage;
	
	public String imgUrl;
	
	/**
	 * kucun and the display and position ints read 0 when never set, while the String prices read
	 * null.
	 */
	public int kucun;
	public String spec_sku_id;

	public String app_price;
	public int app_price_display;
	public int app_price_position;

	public String vip_price;
	public int vip_price_display;
	

	/**
	 * Returns a new parsed instance, or null for null input, without touching the receiver.
	 */
	public DianpuGoodsInfoGuanliList fromJson(String json_str) {
		if(json_str == null) return null;
		return JSON.parseObject(json_str, DianpuGoodsInfoGuanliList.class);
	}

	public String toJson() {
		String json_str =  JSON.toJSONString(this);
		return json_str;
	}

	public String toString() {
		return " id:" + this.id + " shuxing:" + this.shuxing + " jiage:" + this.jiage +
				" imgUrl:" + this.imgUrl + " kucun:" + this.kucun + " spec_sku_id:" + this.spec_sku_id +
				" app_price:"+this.app_price + " vip_price:"+this.vip_price;
	}

}
