/* Stand-in for MediaUtils (PictureSelector v3, io.github.lucksiege, not served): a file's width and height, read from the
 * file (0 when it cannot be read). */
package com.luck.picture.lib.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.luck.picture.lib.entity.MediaExtraInfo;

public class MediaUtils {

    public static MediaExtraInfo getImageSize(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        MediaExtraInfo info = new MediaExtraInfo();
        info.setWidth(Math.max(options.outWidth, 0));
        info.setHeight(Math.max(options.outHeight, 0));
        return info;
    }

    /**
     * Rotation metadata is not read here, so a video stored at 90 or 270 degrees reports its
     * stored width and height, where PictureSelector swaps them.
     */
    public static MediaExtraInfo getVideoSize(Context context, String path) {
        MediaExtraInfo info = new MediaExtraInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            info.setWidth(width == null ? 0 : Integer.parseInt(width));
            info.setHeight(height == null ? 0 : Integer.parseInt(height));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }
}
