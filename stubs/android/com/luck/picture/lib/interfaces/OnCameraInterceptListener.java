/* Stand-in for OnCameraInterceptListener (PictureSelector v3, io.github.lucksiege, not served): the stand-in gallery has no
 * camera entry. */
package com.luck.picture.lib.interfaces;

public interface OnCameraInterceptListener {
}
