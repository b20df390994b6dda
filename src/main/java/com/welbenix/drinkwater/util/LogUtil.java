/*
 * Logging entry points taking a tag and a message; every body is empty, so nothing is output.
 */
package com.welbenix.drinkwater.util;

public class LogUtil {
    public static void error(String TAG, String message) {
    }

    public static void debug(String TAG, String message) {
    }

    public static void info(String TAG, String message) {
    }
}
