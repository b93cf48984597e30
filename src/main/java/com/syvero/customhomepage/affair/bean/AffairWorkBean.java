/*
 * Wraps a nested data class and its nested roles class in a serializable model; none of the three
 * declares any fields.
 */
package com.syvero.customhomepage.affair.bean;

import java.io.Serializable;

/**
 * 办事页身份信息
 */
public class AffairWorkBean implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * 身份
         */
        public static class RolesBean implements Serializable {
        }
    }
}
