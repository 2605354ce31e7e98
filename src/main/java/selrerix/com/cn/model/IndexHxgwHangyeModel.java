/*
 * Declares getIndexHxgwHangye, whose body is empty, so calls do nothing.
 */
package selrerix.com.cn.model;

public class IndexHxgwHangyeModel {

    public void getIndexHxgwHangye(int lx, int id) {
    }
}
