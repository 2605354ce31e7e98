/* Stand-in for SandboxTransformUtils (PictureSelector v3, io.github.lucksiege, not served): copies a picked file into the
 * app's own storage. */
package com.luck.picture.lib.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SandboxTransformUtils {

    /** The copy's path, or null when the file cannot be copied. */
    public static String copyPathToSandbox(Context context, String url, String mineType) {
        File source = new File(url);
        File dir = new File(context.getFilesDir(), "Sandbox");
        File target = new File(dir, source.getName());
        try {
            dir.mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
