/* Stand-in for PictureSelectorStyle (PictureSelector v3, io.github.lucksiege, not served): the default theme. */
package com.luck.picture.lib.style;

public class PictureSelectorStyle {

    private final SelectMainStyle selectMainStyle = new SelectMainStyle();
    private final TitleBarStyle titleBarStyle = new TitleBarStyle();

    public SelectMainStyle getSelectMainStyle() {
        return selectMainStyle;
    }

    public TitleBarStyle getTitleBarStyle() {
        return titleBarStyle;
    }
}
