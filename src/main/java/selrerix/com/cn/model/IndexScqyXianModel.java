/*
 * Declares one method taking an id and a page number; its body does nothing.
 */
package selrerix.com.cn.model;

public class IndexScqyXianModel {

    // Intentionally empty.
    public void getIndexScqyXian(int myfId, int page) {
    }
}
