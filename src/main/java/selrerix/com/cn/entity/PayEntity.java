/*
 * Wraps one pay string, reachable as a public field or through getPay and setPay.
 */
package selrerix.com.cn.entity;

public class PayEntity {

    public String pay;

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }
}
