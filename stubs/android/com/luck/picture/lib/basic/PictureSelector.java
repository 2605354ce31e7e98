/* Stand-in for PictureSelector (PictureSelector v3, io.github.lucksiege, not served): opens the stand-in gallery and reads
 * its answer. */
package com.luck.picture.lib.basic;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class PictureSelector {

    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    public static PictureSelector create(FragmentActivity activity) {
        return new PictureSelector(activity);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity());
    }

    /**
     * The argument is ignored and images are always what pick looks for; the real selector uses it
     * to choose which media its gallery lists.
     */
    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(this);
    }

    /** The picked items an answer carries, empty when it carries none. */
    @SuppressWarnings("unchecked")
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return list instanceof ArrayList ? (ArrayList<LocalMedia>) list : new ArrayList<LocalMedia>();
    }
}
