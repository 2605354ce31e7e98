/*
 * A serializable pair of a name and an image url, set in the constructor and changeable later
 * through setters.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;

public class ProductListHeaderBean implements Serializable {
    private String proName;
    private String imgUrl;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with both values, which may be null.
     */
    public ProductListHeaderBean(String proName, String imgUrl) {
        this.proName = proName;
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getProName() {
        return proName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }
}
