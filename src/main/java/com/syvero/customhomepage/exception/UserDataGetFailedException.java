/*
 * Checked exception with a message, thrown when user data cannot be obtained.
 */
package com.syvero.customhomepage.exception;

/**
 * 取不到用户信息
 */
public class UserDataGetFailedException extends Exception {

    public UserDataGetFailedException(String message) {
        super(message);
    }
}
