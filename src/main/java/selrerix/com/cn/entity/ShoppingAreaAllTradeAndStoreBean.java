/*
 * Maps the whole business-area detail response as one object graph. The outer level holds code and
 * data, and the nested classes hold the industry tags, a wrapped shop count and the
 * ShopAreaListBean rows.
 */
package selrerix.com.cn.entity;

import java.util.List;

/**
 * 商圈详情接口: data 含行业标签 hy, 店铺总数 total 和店铺列表 list.
 */
public class ShoppingAreaAllTradeAndStoreBean {
    public int code;
    public DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Static nested classes, so a JSON parser can build them without an enclosing instance.
     */
    public static class DataDTO {
        public List<HyDTO> hy;
        /**
         * The count is wrapped in its own object, so it is read as
         * getData().getTotal().getTotal().
         */
        public TotalDTO total;
        public List<ShopAreaListBean> list;

        public List<HyDTO> getHy() {
            return hy;
        }

        public TotalDTO getTotal() {
            return total;
        }

        public List<ShopAreaListBean> getList() {
            return list;
        }

        public static class HyDTO {
            public int id;
            public String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TotalDTO {
            public int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
