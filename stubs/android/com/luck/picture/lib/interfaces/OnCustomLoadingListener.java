/* Stand-in for OnCustomLoadingListener (PictureSelector v3, io.github.lucksiege, not served): the stand-in gallery shows no
 * loading dialog. */
package com.luck.picture.lib.interfaces;

public interface OnCustomLoadingListener {
}
