package com.minolor.onekey.babybase.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts images into the gallery folders.
 */
public class GalleryUtils {

    /**
     * Copies the image at srcFilePath to destDir/fileName, making destDir if needed and replacing a
     * file of that name. Failures are only printed. The caller asks the media scanner to pick the
     * copy up.
     */
    public static void insertImage(String srcFilePath, String destDir, String fileName, Context context) {
        File dir = new File(destDir);
        // The result is ignored. If the folder cannot be made, opening the output stream throws
        // and the catch below prints it.
        dir.mkdirs();
        // Try-with-resources closes both streams, also when the copy fails part way.
        try (InputStream in = new FileInputStream(srcFilePath);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int n;
            // read may return fewer bytes than the buffer holds, so only the first n are written.
            // It returns -1 only at end of file.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
