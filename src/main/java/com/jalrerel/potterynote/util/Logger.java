/*
 * Writes to the Android log at info or error level. Each line is tagged with the calling file and
 * prefixed with the calling method and line number. Both public methods are synchronized because
 * the caller details sit in static fields between steps.
 */
package com.jalrerel.potterynote.util;

import android.util.Log;

public class Logger {

    static String callerFile;
    static String callerMethod;
    static int callerLine;
    static boolean enabled = true;

    public static synchronized void error(String message) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.e(callerFile, formatMessage(message));
        }
    }

    private static void recordCaller(StackTraceElement[] elements) {
        // Index 0 is error or info itself, where the Throwable was made, so index 1 is their
        // caller.
        callerFile = elements[1].getFileName();
        callerMethod = elements[1].getMethodName();
        callerLine = elements[1].getLineNumber();
    }

    private static String formatMessage(String message) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[")
                .append(callerMethod)
                .append(":")
                .append(callerLine)
                .append("]")
                .append(message);
        return buffer.toString();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static synchronized void info(String message) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.i(callerFile, formatMessage(message));
        }
    }
}
