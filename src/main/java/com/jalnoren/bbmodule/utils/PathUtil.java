/*
 * checkPath sorts a path by its text alone and never touches the file system.
 */
package com.jalnoren.bbmodule.utils;

public class PathUtil {

    /** An absolute file path, which MediaPlayer opens by name. */
    public static final int PATH_IS_FILE = 17;
    /** A URL such as http://..., which MediaPlayer opens by name. */
    public static final int PATH_IS_URL = 18;
    /** A path inside the app's assets. */
    public static final int PATH_IS_FROM_ASSETS = 19;
    /** No path at all: null or empty. */
    public static final int PATH_IS_NONE = 0;

    public static int checkPath(String path) {
        if (path == null || path.isEmpty()) {
            return PATH_IS_NONE;
        }
        if (path.startsWith("/")) {
            return PATH_IS_FILE;
        }
        if (path.contains("://")) {
            return PATH_IS_URL;
        }
        return PATH_IS_FROM_ASSETS;
    }
}
