/*
 * Declares one method taking a page number and an id; its body does nothing.
 */
package selrerix.com.cn.model;

public class IndexScqyZhenModel {

    // Intentionally empty.
    public void getIndexScqyZhen(int page, int myfid) {
    }
}
