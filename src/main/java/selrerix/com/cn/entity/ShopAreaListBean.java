/*
 * One shop in a business area: id, name, address and thumb string, all assigned directly and
 * returned unchanged by the getters.
 */
package selrerix.com.cn.entity;

/**
 * 商圈里的店铺.
 */
public class ShopAreaListBean {
    public int id;
    public String name;
    public String address;
    public String thumb;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getThumb() {
        return thumb;
    }
}
