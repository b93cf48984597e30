/*
 * Result of a launcher request: a success payload string or a failure message.
 */
package com.syvero.launcher.uitls.net;

public interface INetCallBack {

    void onSuccess(String data);

    void onFailure(String message);
}
