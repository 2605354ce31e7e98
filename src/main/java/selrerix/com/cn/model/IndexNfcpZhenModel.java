/*
 * Declares getIndexNfcpZhen, an empty method; calling it does nothing.
 */
package selrerix.com.cn.model;

public class IndexNfcpZhenModel {

    public void getIndexNfcpZhen(int lx, int id) {

    }
}
