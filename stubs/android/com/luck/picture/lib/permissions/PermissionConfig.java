/* Stand-in for PermissionConfig (PictureSelector v3, io.github.lucksiege, not served). */
package com.luck.picture.lib.permissions;

import android.Manifest;

public class PermissionConfig {

    public static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};
}
