/*
 * Reads one asset file into a UTF-8 string by copying 8 KB chunks into memory; an IOException on
 * open or read is printed and yields an empty string. read only forwards to readAsset.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a bundled asset (the region and industry lists) as UTF-8 text; "" when it can't be read. */
public class AssetReader {
    public String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after every byte is in, so a multi-byte character split across
            // two chunks stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String read(Context context, String fileName) {
        return readAsset(context, fileName);
    }
}
