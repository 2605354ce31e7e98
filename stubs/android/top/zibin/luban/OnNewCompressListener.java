/* Stand-in for Luban's OnNewCompressListener (LuckSiege's compress, io.github.lucksiege, not served). */
package top.zibin.luban;

import java.io.File;

public interface OnNewCompressListener {

    void onStart();

    void onSuccess(String source, File compressFile);

    void onError(String source, Throwable e);
}
