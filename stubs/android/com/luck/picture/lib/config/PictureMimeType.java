/* Stand-in for PictureMimeType (PictureSelector v3, io.github.lucksiege, not served): mime type and path checks. */
package com.luck.picture.lib.config;

import java.util.Locale;

public class PictureMimeType {

    public static String ofGIF() {
        return "image/gif";
    }

    public static String ofWEBP() {
        return "image/webp";
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isHasHttp(String path) {
        return path != null && (path.startsWith("http") || path.startsWith("https"));
    }

    public static boolean isUrlHasImage(String path) {
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".heic");
    }

    public static boolean isUrlHasGif(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /** The image mime type its file name implies, image/jpeg when the name says nothing. */
    public static String getImageMimeType(String path) {
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        String suffix = lower.substring(lower.lastIndexOf('.') + 1);
        switch (suffix) {
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + suffix;
            default:
                return "image/jpeg";
        }
    }
}
