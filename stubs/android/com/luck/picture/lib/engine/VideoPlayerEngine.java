/* Stand-in for VideoPlayerEngine (PictureSelector v3, io.github.lucksiege, not served): the stand-in gallery plays no video. */
package com.luck.picture.lib.engine;

public interface VideoPlayerEngine {
}
