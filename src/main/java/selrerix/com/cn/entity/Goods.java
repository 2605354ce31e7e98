/*
 * A response wrapper in which code and info sit beside one DataBean, and the DataBean holds a list
 * of PicurlsBean entries. Every class in this chain implements Serializable, so default Java
 * serialization can reach the whole tree, provided the List implementation is serializable.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {

    /**
     * All fields here are private, and this class declares no accessors or conversion methods.
     */
    private int code;
    private DataBean data;
    private String info;


    public static class DataBean implements Serializable{

        private String app_price;
        private int app_price_position;
        private int city_id;
        private String content;
        private int create_time;
        private int discount_price;
        private int ext_id;
        private int ext_sys;
        private int fid;
        private int id;
        private int is_show;
        private int ispic;
        private int list;
        private int mid;
        private int myfid;
        private int pic_type;
        private String picurl;
        private String price;
        private int province_id;
        private int reply_num;
        private String spec_data;
        private int status;
        private int street_id;
        private String title;
        private int uid;
        private int update_time;
        private int view;
        private String vip_price;
        private int zone_id;
        private List<PicurlsBean> picurls;
        /**
         * _picurl is a separate field from picurl; only the leading underscore tells their names
         * apart.
         */
        private String _picurl;

        public static class PicurlsBean implements Serializable{

            private String picurl;
        }
    }
}
