package com.syvero.network.qiniu.auth;

/**
 * Signing an upload token failed, e.g. for want of an access key.
 */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
