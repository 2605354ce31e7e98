/*
 * Holds a card_num string and its create_time string, both public and also reachable through
 * getters and setters; each is null until set.
 */
package selrerix.com.cn.entity;

public class CodeInvitationEntity {
    public String card_num;
    public String create_time;

    public String getCard_num() {
        return card_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
