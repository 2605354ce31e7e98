/*
 * Describes one goods line of an order as mostly text fields, read and written either directly
 * through public fields or through matching getters and setters, so bean-style tools can bind it
 * by property name. Every value except product_num is a String, so prices, ids, flags and
 * timestamps arrive unconverted, and any arithmetic or comparison must parse them first.
 * OrderInfoEntity keeps a list of these, and its toString prints each one through the toString
 * below.
 */
package selrerix.com.cn.entity;

public class OrderGoodsEntity {

    /**
     * Kept as a String, unlike the int id of OrderInfoEntity, so the two cannot be compared
     * without a conversion.
     */
    public String id;
    public String mid;
    public String fid;
    public String title;
    public String ispic;
    public String uid;
    public String view;
    public String status;
    public String reply_num;
    /**
     * Both timestamps are stored as the raw text received; no format or time zone is applied here.
     */
    public String create_time;
    public String update_time;
    /**
     * list, spec_data and picurl are opaque text to this class; any structure inside them is left
     * to callers to decode.
     */
    public String list;
    public String picurl;
    /**
     * The four region ids are Strings here, whereas ShouhuoAddressList keeps province_id, city_id,
     * zone_id and street_id as ints.
     */
    public String province_id;
    public String city_id;
    public String zone_id;
    public String street_id;
    public String ext_sys;
    public String ext_id;
    /**
     * price and vip_price are text; the caller must parse them, e.g. "12.50" with a product_num of
     * 2 gives 25.00 only after conversion.
     */
    public String price;
    public String myfid;
    public String spec_data;
    public String is_show;
    public String vip_price;
    /**
     * The only numeric field, so it defaults to 0 when never set, while every String field
     * defaults to null.
     */
    public int product_num;
    public String shop_name;

    public String getCity_id() {
        return city_id;
    }

    /**
     * Accessor names copy the underscored field names, so a bean-based mapper sees the property as
     * create_time, matching the public field.
     */
    public String getCreate_time() {
        return create_time;
    }

    public String getExt_id() {
        return ext_id;
    }

    public String getExt_sys() {
        return ext_sys;
    }

    public String getFid() {
        return fid;
    }

    public String getId() {
        return id;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getIspic() {
        return ispic;
    }

    public String getList() {
        return list;
    }

    public String getMid() {
        return mid;
    }

    public String getMyfid() {
        return myfid;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the primitive count, so an unset value cannot be told apart from an explicit 0.
     */
    public int getProduct_num() {
        return product_num;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getReply_num() {
        return reply_num;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getSpec_data() {
        return spec_data;
    }

    public String getStatus() {
        return status;
    }

    public String getStreet_id() {
        return street_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getView() {
        return view;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExt_id(String ext_id) {
        this.ext_id = ext_id;
    }

    public void setExt_sys(String ext_sys) {
        this.ext_sys = ext_sys;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setIspic(String ispic) {
        this.ispic = ispic;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMyfid(String myfid) {
        this.myfid = myfid;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Accepts any int, including zero or negative counts; no range check is made.
     */
    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setSpec_data(String spec_data) {
        this.spec_data = spec_data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    @Override
    public String toString() {
        // Each String is wrapped in single quotes and a null one prints as 'null', so a missing
        // value and the literal text null look alike; product_num is printed bare, and the fields
        // appear in declaration order.
        return "OrderGoodsEntity{" +
                "id='" + id + '\'' +
                ", mid='" + mid + '\'' +
                ", fid='" + fid + '\'' +
                ", title='" + title + '\'' +
                ", ispic='" + ispic + '\'' +
                ", uid='" + uid + '\'' +
                ", view='" + view + '\'' +
                ", status='" + status + '\'' +
                ", reply_num='" + reply_num + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", list='" + list + '\'' +
                ", picurl='" + picurl + '\'' +
                ", province_id='" + province_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", zone_id='" + zone_id + '\'' +
                ", street_id='" + street_id + '\'' +
                ", ext_sys='" + ext_sys + '\'' +
                ", ext_id='" + ext_id + '\'' +
                ", price='" + price + '\'' +
                ", myfid='" + myfid + '\'' +
                ", spec_data='" + spec_data + '\'' +
                ", is_show='" + is_show + '\'' +
                ", vip_price='" + vip_price + '\'' +
                ", product_num=" + product_num +
                ", shop_name='" + shop_name + '\'' +
                '}';
    }
}
