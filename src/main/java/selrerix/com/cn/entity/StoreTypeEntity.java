/*
 * Gson model for a reply holding a code, an info message and a list of strings, each field bound
 * to the JSON key named in its annotation.
 */
package selrerix.com.cn.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreTypeEntity {

    /**
     * Integer rather than int, so a reply without code leaves it null, and unboxing that null
     * throws a NullPointerException.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("info")
    private String info;
    /**
     * Null when the reply has no data key, not an empty list.
     */
    @SerializedName("data")
    private List<String> data;

    public Integer getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<String> getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
