/*
 * A Glide transformation that first center-crops the bitmap to the target size and then rounds its
 * corners, so the rounding falls on the visible area. equals, hashCode and the disk cache key
 * depend only on the radius, so two instances with an equal radius share Glide's cached results.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.util.DensityUtil;

/** Glide: crops the picture to fill the view, then rounds its corners (radius in px, or in dp with a context). */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID_TEXT = "app.transform.RoundedCornersTransform";
    /**
     * The class name's bytes, fed into the disk cache key so these entries differ from those of
     * other transformations.
     */
    private static final byte[] ID = ID_TEXT.getBytes(StandardCharsets.UTF_8);

    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    public RoundedCornersTransform(Context context, int radiusDp) {
        this(DensityUtil.dip2px(context, radiusDp));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID_TEXT.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // Adds the radius as four bytes, so radius 8 and radius 16 produce different cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
