/*
 * Offers a static log call whose body ignores both tag and message.
 */
package com.pelnerex.mcqnotes.utils;

public final class LogUtils {
    public static void log(String tag, String message){
    }
}
