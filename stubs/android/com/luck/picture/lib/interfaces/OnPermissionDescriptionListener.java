/* Stand-in for OnPermissionDescriptionListener (PictureSelector v3, io.github.lucksiege, not served): the stand-in gallery
 * asks for no permission, so it never calls this. */
package com.luck.picture.lib.interfaces;

import androidx.fragment.app.Fragment;

public interface OnPermissionDescriptionListener {

    void onPermissionDescription(Fragment fragment, String[] permissionArray);

    void onDismiss(Fragment fragment);
}
