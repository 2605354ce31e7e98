package selrerix.com.cn.entity;

/**
 * 商品排序: 商品 id 和它的权重, 权重大的排在前面.
 */
public class GoodsSortBean {
    public int id;
    public int sort;

    public GoodsSortBean(int id, int sort) {
        this.id = id;
        this.sort = sort;
    }
}
