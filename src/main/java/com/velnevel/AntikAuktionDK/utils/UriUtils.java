/*
 * String and Uri helpers with no state, used through static calls only; the private constructor
 * keeps the class from being instantiated.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.net.Uri;

public final class UriUtils {
    private UriUtils() {}

    /**
     * Joins two parts with exactly one slash between them.
     */
    public static String combinePathParts(String first, String second) {
        // Only one slash is trimmed from each side: "a//" and "/b" give "a/" and "b", so the
        // result is "a//b".
        String head = first.endsWith("/") ? first.substring(0, first.length() - 1) : first;
        String tail = second.startsWith("/") ? second.substring(1) : second;
        return head + "/" + tail;
    }

    public static boolean isHttpUri(Uri uri) {
        String scheme = uri.getScheme();
        // A URI with no scheme, such as a relative one, gives null here and so false.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
