/*
 * Two private Integer counts behind getters and setters; being boxed, either is null when unset,
 * and unboxing a null throws.
 */
package selrerix.com.cn.entity;

public class VisitsBean {

    private Integer num;
    private Integer view;

    public Integer getNum() {
        return num;
    }

    public Integer getView() {
        return view;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setView(Integer view) {
        this.view = view;
    }
}
