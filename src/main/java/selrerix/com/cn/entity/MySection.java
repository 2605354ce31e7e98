/*
 * An entry for a sectioned list adapter. isHeader reports the flag given at construction, and
 * getObject returns an untyped payload that must be read according to that flag.
 */
package selrerix.com.cn.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * 分组列表的一项: 头部时 object 是日期文字, 否则是该行的数据.
 */
public class MySection extends JSectionEntity {
    private final boolean header;
    private final Object object;

    public MySection(boolean header, Object object) {
        this.header = header;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public Object getObject() {
        return object;
    }
}
