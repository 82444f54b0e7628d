/*
 * Copies an installed app's APK into an "ApkExtractor" folder under the public Downloads
 * directory. extractApk builds the target path from the app label, and uniqueFile creates the
 * folder and picks a free name. copyFile then moves the bytes through file channels, and
 * extractApk returns the written path as a string.
 */
package com.welnora.extractor;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ApkFileUtils {
    // Creates the parent directory if needed and appends "-N" to the name until it is free.
    private static File uniqueFile(File file) throws IOException {
        // Throws when the parent can't be created or exists but is not a directory.
        if (!file.getParentFile().exists()
                && !file.getParentFile().mkdirs()
                ||
                !file.getParentFile().isDirectory())
            throw new IOException("Can't create directory: "
                    + file.getParentFile().getAbsolutePath());

        if (file.exists()) {
            String filename = file.getName();
            // The extension is split at the last dot, so "Maps.apk" becomes "Maps" and ".apk".
            int idx = filename.lastIndexOf(".");
            String name = filename.substring(0, idx);
            String ext = filename.substring(idx);
            int i = 0;
            File testFile = file;
            // Counting starts at 0: if "Maps.apk" and "Maps-0.apk" both exist, the loop returns
            // "Maps-1.apk".
            while (testFile.exists()) {
                testFile = new File(file.getParentFile(), name + "-" + String.valueOf(i) + ext);
                i++;
            }
            return testFile;
        } else
            return file;
    }

    public static String extractApk(AppInfo app) throws Exception {
        File sourceFile = new File(app.getApplicationInfo().sourceDir);
        File destFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ApkExtractor/" + app.getLabel() + ".apk");
        destFile = uniqueFile(destFile);
        try {
            copyFile(sourceFile, destFile);
        } catch (IOException e) {
            // The IOException is rethrown as a plain Exception carrying only its message.
            throw new Exception(e.getMessage());
        }

        if (!destFile.exists())
            throw new Exception("Can't extract file. You need to root your device");

        return destFile.toString();
    }

    private static void copyFile(File sourceFile, File destFile)
            throws IOException {
        try (FileInputStream inStream = new FileInputStream(sourceFile);
             FileOutputStream outStream = new FileOutputStream(destFile)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();

            // Asks for the whole source, from offset 0 to its size, to go into the output channel;
            // try-with-resources closes both streams.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }
}
