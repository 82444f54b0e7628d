/*
 * Holds the folder path, under the public Downloads directory, where extracted APKs go.
 */
package com.welnora.extractor;

import android.os.Environment;

public class StoragePaths {
    public final static String extractPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ApkExtractor/";
}
