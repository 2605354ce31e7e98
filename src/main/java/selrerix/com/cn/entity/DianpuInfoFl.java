/*
 * Holds an id and a title, with fastjson conversion to and from JSON; fromJson returns null for
 * null input.
 */
package selrerix.com.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class DianpuInfoFl implements Serializable{
	public int id;
	public String title;

	public DianpuInfoFl fromJson(String json_str) {
		if(json_str == null) return null;
		return JSON.parseObject(json_str, DianpuInfoFl.class);
	}

	public String toJson() {
		String json_str = JSON.toJSONString(this);
		return json_str;
	}

	public String toString() {
		return " id:" + this.id + " title:" + this.title;
	}
}
