/*
 * Three private strings behind getters and setters, so a binder must go through the accessors or
 * reflection rather than direct field access.
 */
package selrerix.com.cn.entity;

/**
 * 微信支付时返回的
 */
public class PlatformBean {

    private String msg;
    private String wechatCode;
    /**
     * Mixes camelCase wechatCode with underscored wechat_fee; property names follow these
     * spellings exactly.
     */
    private String wechat_fee;

    public String getMsg() {
        return msg;
    }

    public String getWechatCode() {
        return wechatCode;
    }

    public String getWechat_fee() {
        return wechat_fee;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setWechatCode(String wechatCode) {
        this.wechatCode = wechatCode;
    }

    public void setWechat_fee(String wechat_fee) {
        this.wechat_fee = wechat_fee;
    }
}
