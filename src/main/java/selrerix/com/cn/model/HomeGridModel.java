/*
 * Plain data holders with no logic: Bean groups a list of ListDTO rows with one PaginateDTO block.
 * Each nested type stores exactly what its setters receive and returns it unchanged from its
 * getters. Nothing is validated or computed, so object references start as null, ints as 0 and
 * booleans as false until something sets them.
 */
package selrerix.com.cn.model;

import java.util.List;

/**
 * HomeGridModel has no fields or methods of its own; it only encloses Bean and its nested types.
 */
public class HomeGridModel {

    /**
     * Bean holds the rows and the paging block side by side. Neither setter checks the other, so a
     * page can carry rows with no paging data or the reverse.
     */
    public static class Bean {
        /**
         * Stays null until setList is called; setList keeps the caller's list object itself, so
         * later changes to that list show up here.
         */
        private List<ListDTO> list;
        /**
         * Stays null until setPaginate is called, so a caller must handle a missing paging block.
         */
        private PaginateDTO paginate;

        public List<ListDTO> getList() {
            return list;
        }

        public PaginateDTO getPaginate() {
            return paginate;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setPaginate(PaginateDTO paginate) {
            this.paginate = paginate;
        }

        /**
         * ListDTO is one row. Its int fields default to 0, so a value never set and an explicit 0
         * read the same.
         */
        public static class ListDTO {
            private int city_id;
            private String content;
            /**
             * Both time fields are 32-bit ints, so any value they hold must fit in the int range.
             */
            private int create_time;
            private int ext_id;
            private int ext_sys;
            private int fid;
            private int id;
            private int ispic;
            /**
             * This int field shares the name list with Bean's List field, so getList returns an
             * int here and a List on Bean.
             */
            private int list;
            private int mid;
            private int my_fid;
            /**
             * picurl, content, title and url stay null until set; nothing here substitutes an
             * empty string.
             */
            private String picurl;
            private int province_id;
            private int reply_num;
            private int status;
            private int street_id;
            private String title;
            private int uid;
            private int update_time;
            private String url;
            private int view;
            private int zone_id;

            public int getCity_id() {
                return city_id;
            }

            public String getContent() {
                return content;
            }

            public int getCreate_time() {
                return create_time;
            }

            public int getExt_id() {
                return ext_id;
            }

            public int getExt_sys() {
                return ext_sys;
            }

            public int getFid() {
                return fid;
            }

            public int getId() {
                return id;
            }

            public int getIspic() {
                return ispic;
            }

            /**
             * Returns the int field, not a collection.
             */
            public int getList() {
                return list;
            }

            public int getMid() {
                return mid;
            }

            public int getMy_fid() {
                return my_fid;
            }

            public String getPicurl() {
                return picurl;
            }

            public int getProvince_id() {
                return province_id;
            }

            public int getReply_num() {
                return reply_num;
            }

            public int getStatus() {
                return status;
            }

            public int getStreet_id() {
                return street_id;
            }

            public String getTitle() {
                return title;
            }

            public int getUid() {
                return uid;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public String getUrl() {
                return url;
            }

            public int getView() {
                return view;
            }

            public int getZone_id() {
                return zone_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setExt_id(int ext_id) {
                this.ext_id = ext_id;
            }

            public void setExt_sys(int ext_sys) {
                this.ext_sys = ext_sys;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIspic(int ispic) {
                this.ispic = ispic;
            }

            public void setList(int list) {
                this.list = list;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setMy_fid(int my_fid) {
                this.my_fid = my_fid;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public void setProvince_id(int province_id) {
                this.province_id = province_id;
            }

            public void setReply_num(int reply_num) {
                this.reply_num = reply_num;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStreet_id(int street_id) {
                this.street_id = street_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setView(int view) {
                this.view = view;
            }

            public void setZone_id(int zone_id) {
                this.zone_id = zone_id;
            }
        }

        /**
         * Each paging value is stored independently. hasNext and hasPrev are flags set from
         * outside, never derived from page and pages, and the setters accept inconsistent values
         * such as page 3 with pages 2.
         */
        public static class PaginateDTO {
            private boolean hasNext;
            private boolean hasPrev;
            private int next;
            private int page;
            private int pages;
            private int perPage;
            private int prev;
            private int total;

            /**
             * Nothing computes next from page, so it is only what the setter last stored.
             */
            public int getNext() {
                return next;
            }

            public int getPage() {
                return page;
            }

            public int getPages() {
                return pages;
            }

            public int getPerPage() {
                return perPage;
            }

            public int getPrev() {
                return prev;
            }

            public int getTotal() {
                return total;
            }

            /**
             * The boolean getters use the "is" prefix, so the property names read hasNext and
             * hasPrev.
             */
            public boolean isHasNext() {
                return hasNext;
            }

            public boolean isHasPrev() {
                return hasPrev;
            }

            public void setHasNext(boolean hasNext) {
                this.hasNext = hasNext;
            }

            public void setHasPrev(boolean hasPrev) {
                this.hasPrev = hasPrev;
            }

            public void setNext(int next) {
                this.next = next;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            public void setPerPage(int perPage) {
                this.perPage = perPage;
            }

            public void setPrev(int prev) {
                this.prev = prev;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }
    }
}
