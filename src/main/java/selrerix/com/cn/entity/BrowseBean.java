/*
 * Holds one browsed product record: ids for the record, product, shop and users, its picture,
 * price text, title and creation time, plus an isSelect flag. isSelect starts false and is changed
 * only through setSelect, separately from the record's other data.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;

public class BrowseBean implements Serializable {

    private String create_time;
    private int fid;
    private int id;
    private int myfid;
    private String picurl;
    /**
     * price is kept as text, not a number, so callers must parse it before doing any arithmetic.
     */
    private String price;
    private int product_id;
    private int product_uid;
    private int shop_id;
    private String title;
    private int uid;

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCreate_time() {
        return create_time;
    }

    // 只取日期部分（yyyy-MM-dd）
    public String getCreateTime(){
        // create_time must be non-null and at least ten characters long: a null value throws
        // NullPointerException and a shorter string throws StringIndexOutOfBoundsException. For a
        // value shaped yyyy-MM-dd HH:mm:ss, characters 0 through 9 are kept, giving yyyy-MM-dd.
        return create_time.substring(0,10);
    }

    public int getFid() {
        return fid;
    }

    public int getId() {
        return id;
    }

    public int getMyfid() {
        return myfid;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPrice() {
        return price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getProduct_uid() {
        return product_uid;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMyfid(int myfid) {
        this.myfid = myfid;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_uid(int product_uid) {
        this.product_uid = product_uid;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
