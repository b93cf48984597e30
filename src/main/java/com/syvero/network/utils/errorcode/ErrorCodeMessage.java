package com.syvero.network.utils.errorcode;

/**
 * The text of an error code: innerMessage for the log, userMessage for the user.
 */
public class ErrorCodeMessage {
    public final int code;
    public String innerMessage;
    public String userMessage;

    public ErrorCodeMessage(int code) {
        this.code = code;
    }
}
