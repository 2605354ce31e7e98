/*
 * Declares getIndexScqyCun, an empty method; calling it does nothing.
 */
package selrerix.com.cn.model;

public class IndexScqyCunModel {

    public void getIndexScqyCun(int lx, int id) {


    }
}
