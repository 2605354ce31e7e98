/* Stand-in for StyleUtils (PictureSelector v3, io.github.lucksiege, not served). */
package com.luck.picture.lib.utils;

public class StyleUtils {

    /** A style value counts as set when it is not 0. */
    public static boolean checkStyleValidity(int value) {
        return value != 0;
    }
}
