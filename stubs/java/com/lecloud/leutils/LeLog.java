/*
 * Stand-in for the LeCloud player SDK (not served by any registry): its log; the stand-in keeps
 * no log categories, so clearing them does nothing.
 */
package com.lecloud.leutils;

public class LeLog {

    public static void clearLogCate() {
    }
}
