/*
 * Logs non-null messages at debug level under the tag DebugLog; when DEBUG_THROW is true, each
 * such message is also thrown as a RuntimeException.
 */
package com.syvero.forum.content.lib.content.util;

import android.util.Log;

public class DebugLog {
    private static boolean DEBUG_THROW = false;
    public static void log(String s){
        if(s != null){
            Log.d("DebugLog",s);
            if(DEBUG_THROW){
                throw new RuntimeException(s);
            }
        }
    }
}
