package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import okhttp3.Request;
import okhttp3.Response;

/** Pictures for upload (base64 JPEG text in a form field) and for sharing. */
public class BitmapUtils {
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** PNG bytes, as the share SDK wants its thumbnail; recycle frees the bitmap afterwards. */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** Fetches a picture, blocking the calling thread; null when it can't be had. */
    public Bitmap downloadBitmap(String url) {
        try (Response response = HttpClient.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
