/*
 * Groups four small holder classes, each carrying one or two values. Each constructor fills every
 * field, and matching getters and setters read and replace them. No argument is checked, so null
 * values are stored as given.
 */
package selrerix.com.cn.homefragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import selrerix.com.cn.entity.VisitsBean;
import selrerix.com.cn.model.HomeGridModel;

public class MyMessage {
    /**
     * Holds a SwipeRefreshLayout reference so a receiver can act on that refresh widget; while
     * this object is referenced, the view stays reachable too.
     */
    public static class ShopInfoChange {
        private SwipeRefreshLayout srf;

        public ShopInfoChange(SwipeRefreshLayout srf) {
            this.srf = srf;
        }

        public SwipeRefreshLayout getSrf() {
            return srf;
        }

        public void setSrf(SwipeRefreshLayout srf) {
            this.srf = srf;
        }
    }

    /**
     * Carries a single flag set at construction; isHasShop returns it unchanged.
     */
    public static class ShopUpdateChange {
        private boolean hasShop;

        public ShopUpdateChange(boolean has) {
            this.hasShop = has;
        }

        public boolean isHasShop() {
            return hasShop;
        }

        public void setHasShop(boolean hasShop) {
            this.hasShop = hasShop;
        }
    }

    /**
     * Pairs a position with a list item; the constructor takes the position first, then the item.
     * The index is not checked against any list size.
     */
    public static class PageChange {
        private int index;
        private HomeGridModel.Bean.ListDTO dto;

        public PageChange(int position, HomeGridModel.Bean.ListDTO dto) {
            this.dto = dto;
            this.index = position;
        }

        public HomeGridModel.Bean.ListDTO getDto() {
            return dto;
        }

        public int getIndex() {
            return index;
        }

        public void setDto(HomeGridModel.Bean.ListDTO dto) {
            this.dto = dto;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }


    public static class Statistics {
        /**
         * Public as well as exposed through the getter and setter, so it can be replaced directly
         * without calling setVisitsModel.
         */
        public VisitsBean visitsModel;

        public Statistics(VisitsBean visitsModel) {
            this.visitsModel = visitsModel;
        }

        public VisitsBean getVisitsModel() {
            return visitsModel;
        }

        public void setVisitsModel(VisitsBean visitsModel) {
            this.visitsModel = visitsModel;
        }
    }


}
