/*
 * Holds the two string fields of the storage-token request.
 */
package com.syvero.network.tooncloud.request;

/**
 * Body of /user/obtainUserStoken.
 */
public class TokenInPut {
    public String isWriteAble;
    public String appType;
}
