/*
 * Declares getIndexNfcpXian, an empty method; calling it does nothing.
 */
package selrerix.com.cn.model;

public class IndexNfcpXianModel {

    public void getIndexNfcpXian(int lx, int id) {
    }
}
