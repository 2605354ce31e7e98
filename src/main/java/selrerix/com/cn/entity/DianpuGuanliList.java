/*
 * Holds one product list entry with id, name, image, description, price, member price and two
 * counts, and converts to and from JSON with fastjson.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

/**
 * 商品列表
 */
public class DianpuGuanliList {
	public int id;
	public String name;
	public String imgUrl;
	public String miaoshu;
	/**
	 * jiage and huiyuanjia are ints, so prices here are whole numbers and read 0 when absent.
	 */
	public int jiage;
	public int huiyuanjia;
	public int xiaoshouliang;
	public int guanzhuliang;

	public DianpuGuanliList fromJson(String json_str) {
		if(json_str == null) return null;
		return JSON.parseObject(json_str, DianpuGuanliList.class);
	}

	public String toJson() {
		String json_str = JSON.toJSONString(this);
		return json_str;
	}

	public String toString() {
		return " id:" + this.id + " name:" + this.name + " imgUrl:" + this.imgUrl + " miaoshu:" +this.miaoshu
				 + " jiage:" + this.jiage + " huiyuanjia:"+this.huiyuanjia + " xiaoshouliang:"+this.xiaoshouliang;
	}

}
