package selrerix.com.cn.entity;

/**
 * 接口返回的外层 {code, info, data}: code 1 为成功, info 为提示文字, data 的类型由调用处的
 * TypeReference 给出.
 */
public class BaseData<T> {
    public int code;
    public String info;
    public T data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
