/*
 * Holds one shop list entry: id, car_num, name, image, zhuanchang, dianhua, dizhi, jingdu and
 * weidu, with fastjson conversion to and from JSON. Unlike most neighbouring classes, it does not
 * implement Serializable.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

/**
 * 店铺列表
 */
public class DianpuGuanliAllList {
	public int id;
	public int car_num;
	public String name;
	public String imgUrl;
	public String zhuanchang;
	public String dianhua;
	public String dizhi;
	/**
	 * jingdu and weidu are Strings, so callers must parse them before any numeric use.
	 */
	public String jingdu;
	public String weidu;

	public DianpuGuanliAllList fromJson(String json_str) {
		if(json_str == null) return null;
		return JSON.parseObject(json_str, DianpuGuanliAllList.class);
	}

	public String toJson() {
		String json_str = JSON.toJSONString(this);
		return json_str;
	}

	public String toString() {
		return " id:" + this.id + " car_num:"+this.car_num +
				" name:" + this.name + " imgUrl:" + this.imgUrl + " zhuanchang:" + this.zhuanchang +
				" dianhua:" + this.dianhua + " dizhi:" + this.dizhi + " jingdu:" + this.jingdu +" weidu:"+this.weidu;
	}

}
