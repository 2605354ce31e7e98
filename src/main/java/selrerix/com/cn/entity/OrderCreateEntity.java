/*
 * Carries an order id and an amount as plain strings, open both as public fields and through bean
 * getters and setters; money is never parsed here.
 */
package selrerix.com.cn.entity;

public class OrderCreateEntity {

    public String order_id;
    public String money;

    public String getMoney() {
        return money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
