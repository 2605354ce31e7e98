/*
 * One followed shop row. The public fields are filled from JSON, while the private select flag
 * starts false and changes only through setSelect.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;

/**
 * 收藏/关注的店铺. id 是收藏记录的 id (删除用), shop_id 用来打开店铺; select 只在本地编辑时用.
 */
public class CollectBean implements Serializable {
    public int id;
    public int shop_id;
    public String title;
    public String picurl;
    public String create_time;
    private boolean select;

    public int getId() {
        return id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    // 只取日期部分（yyyy-MM-dd）
    public String getCreateTime() {
        // Throws if create_time is null or shorter than 10 characters; a 19-character timestamp
        // returns its first 10 characters.
        return create_time.substring(0, 10);
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
