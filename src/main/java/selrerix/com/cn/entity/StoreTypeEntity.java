package selrerix.com.cn.entity;

import g.f.b.q.c;

import java.util.List;

public class StoreTypeEntity {

    /**
     * code is boxed, so it stays null when never set, and unboxing it to int then throws
     * NullPointerException.
     */
    @c("code")
    private Integer code;
    @c("info")
    private String info;
    @c("data")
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
