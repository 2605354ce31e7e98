/*
 * Models a paged result: an ArrayList of ListDTO rows plus one PaginateDTO describing the page.
 * Every field is private and reached through a getter and setter pair, so each one reads as a
 * JavaBean property. Numbers use wrapper types throughout, so an unset value stays null instead of
 * becoming 0, and callers that unbox them must check for null first. No setter validates or
 * copies, so the bean holds exactly the references and values it was given.
 */
package selrerix.com.cn.entity;

import java.util.ArrayList;

public class GoodsBean {

    /**
     * Holds the same ArrayList instance passed to setList, and is null until that setter runs.
     */
    private ArrayList<ListDTO> list;
    /**
     * Null until setPaginate is called. Nothing links it to the size of list.
     */
    private PaginateDTO paginate;

    /**
     * Returns the stored reference, so adding or removing rows through it changes this bean.
     */
    public ArrayList<ListDTO> getList() {
        return list;
    }

    /**
     * Returns the stored PaginateDTO itself, so changes made through it are visible here.
     */
    public PaginateDTO getPaginate() {
        return paginate;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to it show through
     * getList.
     */
    public void setList(ArrayList<ListDTO> list) {
        this.list = list;
    }

    /**
     * Stores the reference as given; passing null clears it.
     */
    public void setPaginate(PaginateDTO paginate) {
        this.paginate = paginate;
    }

    /**
     * One row of the list. Each of its 31 fields has a getter and a setter that store values
     * exactly as given, and toString prints them all.
     */
    public static class ListDTO {

        /**
         * id is an Integer, so a row built without it reports null rather than 0.
         */
        private Integer id;
        private Integer mid;
        private Integer fid;
        private String title;
        private Integer ispic;
        private Integer uid;
        private Integer view;
        private Integer status;
        private Integer replyNum;
        /**
         * createTime and updateTime are plain Integers like the other counters, and this class
         * performs no conversion on them.
         */
        private Integer createTime;
        private Integer updateTime;
        /**
         * This list is a single Integer, unrelated in type to the outer GoodsBean.list collection.
         */
        private Integer list;
        private String picurl;
        private String content;
        private Integer provinceId;
        private Integer cityId;
        private Integer zoneId;
        private Integer streetId;
        private Integer extSys;
        private Integer extId;
        /**
         * price, vipPrice and appPrice are Strings while the display fields beside them are
         * Integers, so comparing prices means parsing text first.
         */
        private String price;
        private Integer myfid;
        private String specData;
        private Integer isShow;
        private String vipPrice;
        private String appPrice;
        private Integer appPricePosition;
        /**
         * picType and the other flag-like fields are plain Integers, and this class gives no
         * meaning to their values.
         */
        private Integer picType;
        private Integer vipPriceDisplay;
        private Integer appPriceDisplay;
        private Integer shopType;

        /**
         * Getters return the wrapper as stored. Unboxing a null result, as in int i = getId(),
         * throws NullPointerException.
         */
        public Integer getId() {
            return id;
        }

        public Integer getMid() {
            return mid;
        }

        public Integer getFid() {
            return fid;
        }

        public String getTitle() {
            return title;
        }

        public Integer getIspic() {
            return ispic;
        }

        public Integer getUid() {
            return uid;
        }

        public Integer getView() {
            return view;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getReplyNum() {
            return replyNum;
        }

        public Integer getCreateTime() {
            return createTime;
        }

        public Integer getUpdateTime() {
            return updateTime;
        }

        /**
         * Returns the Integer list field, not the row collection that GoodsBean.getList returns.
         */
        public Integer getList() {
            return list;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getContent() {
            return content;
        }

        public Integer getProvinceId() {
            return provinceId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public Integer getZoneId() {
            return zoneId;
        }

        public Integer getStreetId() {
            return streetId;
        }

        public Integer getExtSys() {
            return extSys;
        }

        public Integer getExtId() {
            return extId;
        }

        public String getPrice() {
            return price;
        }

        public Integer getMyfid() {
            return myfid;
        }

        public String getSpecData() {
            return specData;
        }

        public Integer getIsShow() {
            return isShow;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public String getAppPrice() {
            return appPrice;
        }

        public Integer getAppPricePosition() {
            return appPricePosition;
        }

        public Integer getPicType() {
            return picType;
        }

        public Integer getVipPriceDisplay() {
            return vipPriceDisplay;
        }

        public Integer getAppPriceDisplay() {
            return appPriceDisplay;
        }

        public Integer getShopType() {
            return shopType;
        }

        /**
         * Setters assign with no range or null check, so null clears a field and a negative number
         * is kept as is.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public void setMid(Integer mid) {
            this.mid = mid;
        }

        public void setFid(Integer fid) {
            this.fid = fid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIspic(Integer ispic) {
            this.ispic = ispic;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public void setView(Integer view) {
            this.view = view;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setReplyNum(Integer replyNum) {
            this.replyNum = replyNum;
        }

        public void setCreateTime(Integer createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(Integer updateTime) {
            this.updateTime = updateTime;
        }

        public void setList(Integer list) {
            this.list = list;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setProvinceId(Integer provinceId) {
            this.provinceId = provinceId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public void setZoneId(Integer zoneId) {
            this.zoneId = zoneId;
        }

        public void setStreetId(Integer streetId) {
            this.streetId = streetId;
        }

        public void setExtSys(Integer extSys) {
            this.extSys = extSys;
        }

        public void setExtId(Integer extId) {
            this.extId = extId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setMyfid(Integer myfid) {
            this.myfid = myfid;
        }

        public void setSpecData(String specData) {
            this.specData = specData;
        }

        public void setIsShow(Integer isShow) {
            this.isShow = isShow;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public void setAppPrice(String appPrice) {
            this.appPrice = appPrice;
        }

        public void setAppPricePosition(Integer appPricePosition) {
            this.appPricePosition = appPricePosition;
        }

        public void setPicType(Integer picType) {
            this.picType = picType;
        }

        public void setVipPriceDisplay(Integer vipPriceDisplay) {
            this.vipPriceDisplay = vipPriceDisplay;
        }

        public void setAppPriceDisplay(Integer appPriceDisplay) {
            this.appPriceDisplay = appPriceDisplay;
        }

        public void setShopType(Integer shopType) {
            this.shopType = shopType;
        }

        /**
         * Prints all 31 fields in declaration order. String fields are wrapped in single quotes,
         * so a title abc prints as title='abc' and a null title as title='null', while a null
         * Integer prints as id=null.
         */
        @Override
        public String toString() {
            return "ListDTO{" +
                    "id=" + id +
                    ", mid=" + mid +
                    ", fid=" + fid +
                    ", title='" + title + '\'' +
                    ", ispic=" + ispic +
                    ", uid=" + uid +
                    ", view=" + view +
                    ", status=" + status +
                    ", replyNum=" + replyNum +
                    ", createTime=" + createTime +
                    ", updateTime=" + updateTime +
                    ", list=" + list +
                    ", picurl='" + picurl + '\'' +
                    ", content='" + content + '\'' +
                    ", provinceId=" + provinceId +
                    ", cityId=" + cityId +
                    ", zoneId=" + zoneId +
                    ", streetId=" + streetId +
                    ", extSys=" + extSys +
                    ", extId=" + extId +
                    ", price='" + price + '\'' +
                    ", myfid=" + myfid +
                    ", specData='" + specData + '\'' +
                    ", isShow=" + isShow +
                    ", vipPrice='" + vipPrice + '\'' +
                    ", appPrice='" + appPrice + '\'' +
                    ", appPricePosition=" + appPricePosition +
                    ", picType=" + picType +
                    ", vipPriceDisplay=" + vipPriceDisplay +
                    ", appPriceDisplay=" + appPriceDisplay +
                    ", shopType=" + shopType +
                    '}';
        }
    }

    /**
     * Page metadata stored as given. Nothing ties next, prev, hasPrev or hasNext to page and
     * pages, so whoever fills the object must keep them consistent. There is no toString override,
     * so printing it shows Object's class-and-hash form.
     */
    public static class PaginateDTO {

        /**
         * These are wrapper types too, so any of them can be null when never set.
         */
        private Integer page;
        private Integer perPage;
        /**
         * pages and total are kept as separate values, and this class never derives pages from
         * total and perPage.
         */
        private Integer pages;
        private Integer total;
        private Integer next;
        private Integer prev;
        /**
         * These are Boolean wrappers, so if (getHasNext()) throws NullPointerException when the
         * flag was never set. Test for null or use Boolean.TRUE.equals instead.
         */
        private Boolean hasPrev;
        private Boolean hasNext;

        public Integer getPage() {
            return page;
        }

        public Integer getPerPage() {
            return perPage;
        }

        public Integer getPages() {
            return pages;
        }

        public Integer getTotal() {
            return total;
        }

        public Integer getNext() {
            return next;
        }

        public Integer getPrev() {
            return prev;
        }

        /**
         * Returns null, not false, when hasPrev was never set.
         */
        public Boolean getHasPrev() {
            return hasPrev;
        }

        public Boolean getHasNext() {
            return hasNext;
        }

        /**
         * Like the row setters, these assign directly with no validation.
         */
        public void setPage(Integer page) {
            this.page = page;
        }

        public void setPerPage(Integer perPage) {
            this.perPage = perPage;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setNext(Integer next) {
            this.next = next;
        }

        public void setPrev(Integer prev) {
            this.prev = prev;
        }

        public void setHasPrev(Boolean hasPrev) {
            this.hasPrev = hasPrev;
        }

        public void setHasNext(Boolean hasNext) {
            this.hasNext = hasNext;
        }
    }


}
