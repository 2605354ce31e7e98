/*
 * Holds one card record with text parts body, card, title, sub_title and foot, plus its creation
 * time, uid, shop_id, numeric id and an is_delete marker. Every field is public and also has a
 * getter and setter.
 */
package selrerix.com.cn.entity;

public class CardInfo {
    public String body;

    public String card;

    public String create_time;

    public String foot;

    public int id;

    /**
     * is_delete is an int here, unlike the boolean in BooModel, so callers compare it as a number;
     * it reads 0 until set.
     */
    public int is_delete;

    /**
     * shop_id and uid are Strings while id is an int, so they start as null rather than 0.
     */
    public String shop_id;

    public String sub_title;

    public String title;

    public String uid;

    public String getBody() {
        return body;
    }

    public String getCard() {
        return card;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFoot() {
        return foot;
    }

    public int getId() {
        return id;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
