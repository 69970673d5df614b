/*
 * Reads a package's stored PNG icon from the data folder, and writes text to a stream in a given
 * charset.
 */
package helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import data.Settings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public abstract class CommonUtils {
    /**
     * The icon stored for the package as icons/PACKAGE.png under the data folder, or null.
     */
    public static Bitmap getStoredIcon(String packageName) {
        File file = new File(Settings.dataDir, "icons/" + packageName + ".png");
        // A missing file or a folder gives null; decodeFile also returns null for data it cannot
        // decode.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static void writeText(OutputStream output, String text, Charset charset) throws IOException {
        // The stream is left open, and closing it is up to the caller.
        output.write(text.getBytes(charset));
    }
}
