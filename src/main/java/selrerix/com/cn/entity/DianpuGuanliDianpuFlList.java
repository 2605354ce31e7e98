/*
 * Holds one product category with id, name and parent id pid, converts to and from JSON with
 * fastjson, and declares both Serializable and Parcelable.
 */
package selrerix.com.cn.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 商品分类
 */
public class DianpuGuanliDianpuFlList implements Serializable, Parcelable{
	public int id;
	public String name;
	/**
	 * pid reads 0 when unset, as every int field does.
	 */
	public int pid;

	public DianpuGuanliDianpuFlList fromJson(String json_str) {
		if(json_str == null) return null;
		return JSON.parseObject(json_str, DianpuGuanliDianpuFlList.class);
	}

	public String toJson() {
		String json_str = JSON.toJSONString(this);
		return json_str;
	}

	public String toString() {
		return " id:" + this.id + " name:" + this.name+" pid:"+this.pid;
	}


	@Override
	public int describeContents() {
		// Returning 0 marks the contents as holding no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
