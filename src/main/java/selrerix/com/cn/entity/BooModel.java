/*
 * Wraps a single is_delete flag, which is false until it is set.
 */
package selrerix.com.cn.entity;

public class BooModel {

    private boolean is_delete;

    public boolean isIs_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }
}
