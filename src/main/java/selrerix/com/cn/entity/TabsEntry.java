package selrerix.com.cn.entity;

/**
 * 行业或街道标签 (TabsBean) 的一项.
 */
public class TabsEntry {
}
