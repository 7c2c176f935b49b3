/*
 * True when the string is null or has zero length.
 */
package com.vm.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
