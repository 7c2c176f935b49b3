/*
 * Writes tagged messages to standard output, and errors to standard error with any stack trace.
 */
package com.vm.common;

public class Log {
    public static void i(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        System.err.println(tag + ": " + msg);
        if (t != null) {
            t.printStackTrace();
        }
    }
}
