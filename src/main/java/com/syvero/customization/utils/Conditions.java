/*
 * Null-tolerant helpers. isEmpty treats null as empty, and close skips null and prints an
 * IOException instead of throwing it.
 */
package com.syvero.customization.utils;

import java.io.Closeable;
import java.io.IOException;

public class Conditions {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
