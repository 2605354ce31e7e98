/* Stand-in for SelectMimeType (PictureSelector v3, io.github.lucksiege, not served): which media the gallery offers. */
package com.luck.picture.lib.config;

public class SelectMimeType {

    public static int ofImage() {
        return 1;
    }
}
