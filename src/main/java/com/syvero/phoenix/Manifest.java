/*
 * Holds permission name strings as compile-time constants in a nested permission class, so code
 * can refer to each permission by field rather than repeating its literal text.
 */
package com.syvero.phoenix;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE         = "com.syvero.foshantoon.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG    = "com.syvero.foshantoon.permission.PROCESS_PUSH_MSG";
        public static final String MESSAGE = "com.syvero.foshantoon.push.permission.MESSAGE";
        public static final String center = "com.syvero.foshantoon.permission.service.center";
        public static final String C2D_MESSAGE = "com.syvero.foshantoon.permission.C2D_MESSAGE";
    }
}
