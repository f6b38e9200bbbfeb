/*
 * Accepts a log message and does nothing with it.
 */
package com.lantaza.mingmfchangkge.utils;

public class LogUtil {

    public static void info(String log){
    }
}
