/*
 * Carries card_data as one opaque string, open as a public field and through a getter and setter.
 */
package selrerix.com.cn.entity;

public class UserCardEntity {

    public String card_data;

    public String getCard_data() {
        return card_data;
    }

    public void setCard_data(String card_data) {
        this.card_data = card_data;
    }
}
