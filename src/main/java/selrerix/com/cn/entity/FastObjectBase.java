package selrerix.com.cn.entity;

/**
 * 接口返回的外层 {code, info, data}, data 保留为 JSON 文本, 由调用处再解析一次.
 */
public class FastObjectBase {
    public int code;
    public String info;
    public String data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }
}
