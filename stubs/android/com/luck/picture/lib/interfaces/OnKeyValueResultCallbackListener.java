/* Stand-in for OnKeyValueResultCallbackListener (PictureSelector v3, io.github.lucksiege, not served). */
package com.luck.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {

    void onCallback(String srcPath, String resultPath);
}
