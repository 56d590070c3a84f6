/*
 * Both checks ask the system on each call and keep nothing.
 */
package com.jalnoren.bbmodule.utils;

import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    /**
     * True when the external storage is mounted and can be read.
     */
    public static boolean checkSDCARD() {
        // Only MEDIA_MOUNTED counts, so storage that is mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkFileExist(String path) {
        return new File(path).exists();
    }
}
