/* Stand-in for PictureSelectionModel (PictureSelector v3, io.github.lucksiege, not served). There is
 * no gallery screen: forResult takes the image files in the folder named by the system property
 * "picture.dir" (sorted by name, those the query filter keeps, at most the max select number, 1 in
 * single mode) and runs the engines on them in the real selector's order: the crop engine (from a
 * blank fragment on the calling activity; the stand-in UCrop passes the file through) unless the
 * mime type is one to skip, then the compress engine, then the sandbox engine. It then launches the
 * stand-in gallery screen with them; its answer reaches the launcher's callback. An unset or empty
 * folder answers with nothing. Settings that only change how the real gallery looks are accepted
 * and have no effect. */
package com.luck.picture.lib.basic;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnCustomLoadingListener;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PictureSelectionModel {

    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private boolean singleMode;
    private OnQueryFilterListener queryFilterListener;
    private CompressFileEngine compressEngine;
    private CropFileEngine cropEngine;
    private List<String> skipCropMimeTypes = new ArrayList<>();
    private UriToFileTransformEngine sandboxEngine;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel setSelectorUIStyle(PictureSelectorStyle uiStyle) {
        return this;
    }

    /**
     * The engine is dropped: the real selector loads its grid thumbnails through it, and this stub
     * draws no grid.
     */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel setVideoPlayerEngine(VideoPlayerEngine engine) {
        return this;
    }

    public PictureSelectionModel setCropEngine(CropFileEngine engine) {
        cropEngine = engine;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        compressEngine = engine;
        return this;
    }

    public PictureSelectionModel setSandboxFileEngine(UriToFileTransformEngine engine) {
        sandboxEngine = engine;
        return this;
    }

    public PictureSelectionModel setCameraInterceptListener(OnCameraInterceptListener listener) {
        return this;
    }

    public PictureSelectionModel setPermissionDescriptionListener(OnPermissionDescriptionListener listener) {
        return this;
    }

    public PictureSelectionModel setCustomLoadingListener(OnCustomLoadingListener listener) {
        return this;
    }

    public PictureSelectionModel setQueryFilterListener(OnQueryFilterListener listener) {
        queryFilterListener = listener;
        return this;
    }

    public PictureSelectionModel setGridItemSelectAnimListener(OnGridItemSelectAnimListener listener) {
        return this;
    }

    public PictureSelectionModel setSelectAnimListener(OnSelectAnimListener listener) {
        return this;
    }

    /** 1 is single mode (one file), 2 multiple. */
    public PictureSelectionModel setSelectionMode(int selectionMode) {
        singleMode = selectionMode == 1;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setSkipCropMimeType(String... mimeTypes) {
        skipCropMimeTypes = Arrays.asList(mimeTypes);
        return this;
    }

    public PictureSelectionModel setRecyclerAnimationMode(int animationMode) {
        return this;
    }

    /**
     * Ignored here; in the real selector these items start out checked in the gallery, while this
     * stub answers only with the files that pick finds.
     */
    public PictureSelectionModel setSelectedData(List<LocalMedia> selectedList) {
        return this;
    }

    public PictureSelectionModel isAutoVideoPlay(boolean isAutoPlay) {
        return this;
    }

    public PictureSelectionModel isLoopAutoVideoPlay(boolean isLoopAutoPlay) {
        return this;
    }

    public PictureSelectionModel isPageSyncAlbumCount(boolean isPageSyncAlbumCount) {
        return this;
    }

    public PictureSelectionModel isOriginalControl(boolean isOriginalControl) {
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean isClickSound) {
        return this;
    }

    public PictureSelectionModel isFastSlidingSelect(boolean isFastSlidingSelect) {
        return this;
    }

    public PictureSelectionModel isWithSelectVideoImage(boolean isWithVideoImage) {
        return this;
    }

    public PictureSelectionModel isPreviewFullScreenMode(boolean isFullScreenModel) {
        return this;
    }

    public PictureSelectionModel isPreviewZoomEffect(boolean isPreviewZoomEffect) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean isPreviewImage) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean isPreviewVideo) {
        return this;
    }

    public PictureSelectionModel isPreviewAudio(boolean isPreviewAudio) {
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean isMaxSelectEnabledMask) {
        return this;
    }

    public PictureSelectionModel isDirectReturnSingle(boolean isDirectReturn) {
        return this;
    }

    /**
     * Ignored here, so GIF files in the folder are still picked; the real selector leaves GIFs out
     * of its gallery when this is false.
     */
    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    /**
     * Unlike the real call, this neither shows a gallery nor waits for the user: every engine is
     * started before the launcher runs, so only results an engine reports before its call returns
     * reach the answer.
     */
    public void forResult(ActivityResultLauncher<Intent> launcher) {
        final ArrayList<LocalMedia> result = pick();
        if (cropEngine != null && selector.context instanceof FragmentActivity && !result.isEmpty()) {
            crop(result, (FragmentActivity) selector.context);
        }
        if (compressEngine != null && !result.isEmpty()) {
            final ArrayList<Uri> source = new ArrayList<>();
            for (LocalMedia media : result) {
                source.add(Uri.fromFile(new File(media.getAvailablePath())));
            }
            compressEngine.onStartCompress(selector.context, source, new OnKeyValueResultCallbackListener() {
                @Override
                public void onCallback(String srcPath, String resultPath) {
                    int index = source.indexOf(Uri.parse(srcPath));
                    if (index >= 0 && resultPath != null) {
                        result.get(index).setCompressPath(resultPath);
                        result.get(index).setCompressed(true);
                    }
                }
            });
        }
        if (sandboxEngine != null) {
            for (final LocalMedia media : result) {
                sandboxEngine.onUriToFileAsyncTransform(selector.context, media.getPath(), media.getMimeType(),
                        new OnKeyValueResultCallbackListener() {
                            @Override
                            public void onCallback(String srcPath, String resultPath) {
                                media.setSandboxPath(resultPath);
                            }
                        });
            }
        }
        Intent intent = new Intent(selector.context, PictureSelectorSupporterActivity.class);
        launcher.launch(intent.putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result));
    }

    /** Each item's crop goes to a new file in the cache folder; the item's cut path is that file once it exists. */
    private void crop(ArrayList<LocalMedia> result, FragmentActivity activity) {
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "PictureSelector").commitNowAllowingStateLoss();
        for (LocalMedia media : result) {
            if (skipCropMimeTypes.contains(media.getMimeType())) {
                continue;
            }
            String path = media.getAvailablePath();
            File out = new File(activity.getCacheDir(), DateUtils.getCreateFileName("CROP_") + path.substring(path.lastIndexOf('.')));
            ArrayList<String> dataSource = new ArrayList<>();
            dataSource.add(path);
            // 69 is UCrop's crop request code. The stub checks the output file as soon as the call
            // returns, so an engine that crops on another screen, as one that starts UCrop's
            // activity does, leaves the item uncut; the real selector waits for that screen's
            // result instead.
            cropEngine.onStartCrop(host, Uri.fromFile(new File(path)), Uri.fromFile(out), dataSource, 69);
            if (out.isFile()) {
                media.setCutPath(out.getAbsolutePath());
                media.setCut(true);
            }
        }
        activity.getSupportFragmentManager().beginTransaction().remove(host).commitNowAllowingStateLoss();
    }

    private ArrayList<LocalMedia> pick() {
        ArrayList<LocalMedia> result = new ArrayList<>();
        String dir = System.getProperty("picture.dir", "");
        File[] files = dir.isEmpty() ? null : new File(dir).listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        int max = singleMode ? 1 : maxSelectNum;
        for (File file : files) {
            if (result.size() >= max) {
                break;
            }
            if (!file.isFile() || !PictureMimeType.isUrlHasImage(file.getName())) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType(PictureMimeType.getImageMimeType(file.getName()));
            if (queryFilterListener == null || !queryFilterListener.onFilter(media)) {
                result.add(media);
            }
        }
        return result;
    }
}
