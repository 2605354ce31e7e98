/* Stand-in for OnQueryFilterListener (PictureSelector v3, io.github.lucksiege, not served): true leaves a file out. */
package com.luck.picture.lib.interfaces;

import com.luck.picture.lib.entity.LocalMedia;

public interface OnQueryFilterListener {

    boolean onFilter(LocalMedia media);
}
