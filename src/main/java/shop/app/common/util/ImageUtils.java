package shop.app.common.util;

import android.graphics.Bitmap;

import app.util.BitmapUtils;

/** The second-version goods editor's name for {@link BitmapUtils}. */
public class ImageUtils extends BitmapUtils {
    public static String encodeToBase64(Bitmap bitmap) {
        return encodeBitmap(bitmap);
    }
}
