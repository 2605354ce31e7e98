/*
 * Holds one order's contact details, money totals, payment status and goods, exposed as public
 * fields with matching getters and setters. The goods list is stored and returned by reference, so
 * changes made through the list from getProduct_db are seen by every holder of that same list.
 */
package selrerix.com.cn.entity;

import java.util.List;

public class OrderInfoEntity {

    public int id;
    public String linkman;
    public String address;
    public String phone;
    /**
     * total_money and pay_money are kept as unparsed text; compare or subtract them only after
     * parsing.
     */
    public String total_money;
    /**
     * An int, so it reads 0 when the source never set it.
     */
    public int pay_status;
    public String order_sn;
    public String pay_money;
    /**
     * May be null when not set; toString then prints product_db=null, while a non-null list prints
     * each OrderGoodsEntity through its own toString.
     */
    public List<OrderGoodsEntity> product_db;

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_money() {
        return pay_money;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPhone() {
        return phone;
    }

    public List<OrderGoodsEntity> getProduct_db() {
        return product_db;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and accepts null.
     */
    public void setProduct_db(List<OrderGoodsEntity> product_db) {
        this.product_db = product_db;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    @Override
    public String toString() {
        return "OrderInfoEntity{" +
                "id=" + id +
                ", linkman='" + linkman + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", total_money='" + total_money + '\'' +
                ", pay_status=" + pay_status +
                ", order_sn='" + order_sn + '\'' +
                ", pay_money='" + pay_money + '\'' +
                ", product_db=" + product_db +
                '}';
    }
}
