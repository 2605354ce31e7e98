/*
 * Declares getIndexNfcpCun, an empty method; calling it does nothing.
 */
package selrerix.com.cn.model;

public class IndexNfcpCunModel {

    public void getIndexNfcpCun(int lx, int id) {
    }


}
