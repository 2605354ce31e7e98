/*
 * Holds one Glide-backed ImageEngine for the picture selector and hands that same instance out
 * under six getter names, so every caller shares one engine.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** The picture selector's image engine, one for the six photo screens: pictures load through Glide. */
public class ConfigUtil {
    /**
     * Created once when the class loads; none of the getters builds another.
     */
    private static final ImageEngine ENGINE = new GlideEngine();

    public static ImageEngine create() {
        return ENGINE;
    }

    public static ImageEngine createEngine() {
        return ENGINE;
    }

    public static ImageEngine getAppConfig() {
        return ENGINE;
    }

    public static ImageEngine getImageEngine() {
        return ENGINE;
    }

    public static ImageEngine getMaxSelectNum() {
        return ENGINE;
    }

    public static ImageEngine getSandboxDir() {
        return ENGINE;
    }

    static class GlideEngine implements ImageEngine {
        public void loadImage(Context context, String url, ImageView imageView) {
            // The load is skipped when ActivityUtils.isContextAlive rejects the context, so Glide
            // is not started for a screen that has gone.
            if (ActivityUtils.isContextAlive(context)) {
                Glide.with(context).load(url).into(imageView);
            }
        }
    }
}
