/* Stand-in for MediaExtraInfo (PictureSelector v3, io.github.lucksiege, not served): a file's width and height. */
package com.luck.picture.lib.entity;

public class MediaExtraInfo {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
