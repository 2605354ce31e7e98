/* Stand-in for LocalMedia (PictureSelector v3, io.github.lucksiege, not served): one picked file with the paths the
 * sandbox, crop and compress steps give it. */
package com.luck.picture.lib.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String sandboxPath;
    private String cutPath;
    private String compressPath;
    private boolean isCut;
    private boolean isCompressed;
    private String mimeType;
    private int width;
    private int height;

    /** The path to use: the compressed file, else the cropped one, else the sandbox copy, else the original. */
    public String getAvailablePath() {
        if (isCompressed && !TextUtils.isEmpty(compressPath)) {
            return compressPath;
        }
        if (isCut && !TextUtils.isEmpty(cutPath)) {
            return cutPath;
        }
        return TextUtils.isEmpty(sandboxPath) ? path : sandboxPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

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
