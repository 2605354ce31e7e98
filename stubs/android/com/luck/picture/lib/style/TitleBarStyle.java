/* Stand-in for TitleBarStyle (PictureSelector v3, io.github.lucksiege, not served): default values (0 = not set). */
package com.luck.picture.lib.style;

public class TitleBarStyle {

    public int getTitleTextColor() {
        return 0;
    }
}
