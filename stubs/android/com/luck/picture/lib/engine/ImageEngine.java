/* Stand-in for ImageEngine (PictureSelector v3, io.github.lucksiege, not served): the stand-in gallery shows no grid, so it
 * asks its image engine for nothing. */
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
