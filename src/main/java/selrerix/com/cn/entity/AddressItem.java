/*
 * Holds one delivery address as a plain data object: String fields for the record id, recipient,
 * phone, address text, the is_often flag and a title, plus int ids for province, city, zone,
 * street and village. Every field is public and also has a getter and setter, so callers can read
 * or write either way and see the same value.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressItem implements Serializable {

    public String id;
    public String user;
    public String phone;
    public String address;
    public String is_often;
    public String title;
    /**
     * The five region ids are primitives, so an address built without them reads 0 rather than
     * null, while every String field starts as null.
     */
    public int province_id;
    public int city_id;
    public int zone_id;
    public int street_id;
    public int village_id;

    public String getAddress() {
        return address;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_often() {
        return is_often;
    }

    public String getPhone() {
        return phone;
    }

    public int getProvince_id() {
        return province_id;
    }

    public int getStreet_id() {
        return street_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }

    public int getVillage_id() {
        return village_id;
    }

    public int getZone_id() {
        return zone_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_often(String is_often) {
        this.is_often = is_often;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setStreet_id(int street_id) {
        this.street_id = street_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVillage_id(int village_id) {
        this.village_id = village_id;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not, so an unset id prints as
        // id='null' and an unset province prints as province_id=0.
        return "AddressItem{" +
                "id='" + id + '\'' +
                ", user='" + user + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", is_often='" + is_often + '\'' +
                ", title='" + title + '\'' +
                ", province_id=" + province_id +
                ", city_id=" + city_id +
                ", zone_id=" + zone_id +
                ", street_id=" + street_id +
                ", village_id=" + village_id +
                '}';
    }
}
