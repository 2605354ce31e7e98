/* Stand-in for OnSelectAnimListener (PictureSelector v3, io.github.lucksiege, not served): the stand-in gallery has no grid,
 * so it never calls this. */
package com.luck.picture.lib.interfaces;

import android.view.View;

public interface OnSelectAnimListener {

    long onSelectAnim(View view);
}
