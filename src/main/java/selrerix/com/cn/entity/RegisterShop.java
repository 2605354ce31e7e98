/*
 * A read-only view of a shop application: contact and address strings plus an integer review
 * status, all set directly and exposed only through getters.
 */
package selrerix.com.cn.entity;

/**
 * 申请开的店铺及其审核状态 status.
 */
public class RegisterShop {
    public String title;
    public String linkman;
    public String phone;
    public String address;
    public int status;

    public String getTitle() {
        return title;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }
}
