/* Stand-in for SelectMainStyle (PictureSelector v3, io.github.lucksiege, not served): default values (0 = not set). */
package com.luck.picture.lib.style;

public class SelectMainStyle {

    public int getStatusBarColor() {
        return 0;
    }

    public boolean isDarkStatusBarBlack() {
        return false;
    }
}
