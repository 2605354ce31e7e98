/* Stand-in for uCrop's UCrop (LuckSiege's uCrop fork, io.github.lucksiege, not served). There is no
 * crop screen: start() passes the picture through uncropped, copying the source file to the
 * destination. The options only change how the real crop screen looks and have no effect. */
package com.yalantis.ucrop;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class UCrop {

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public UCrop setImageEngine(UCropImageEngine engine) {
        return this;
    }

    /**
     * The library opens its crop screen and answers through onActivityResult with requestCode;
     * this stub copies the file uncropped at once and sends no result.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        if (source.getPath() == null || destination.getPath() == null) {
            return;
        }
        try {
            File target = new File(destination.getPath());
            target.getParentFile().mkdirs();
            Files.copy(new File(source.getPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every setter is empty here, where the library stores each value for its crop screen.
     */
    public static class Options {

        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setCircleDimmedLayer(boolean isCircle) {
        }

        public void withAspectRatio(float x, float y) {
        }

        public void isCropDragSmoothToCenter(boolean isCrop) {
        }

        public void setSkipCropMimeType(String... mimeTypes) {
        }

        public void isForbidCropGifWebp(boolean isForbid) {
        }

        public void isForbidSkipMultipleCrop(boolean isForbid) {
        }

        public void setMaxScaleMultiplier(float multiplier) {
        }

        public void isDarkStatusBarBlack(boolean isDark) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }
    }
}
