/*
 * Base network callback in which every method is empty, so subclasses override only what they
 * need. The two-argument onFail forwards only the code to onFail(int).
 */
package com.welreren.content.business.network;

public class PhenixCallback<T> {

    public void onSuccess(PhenixMeta meta, T data) {
    }

    public void onFail(int code) {
    }

    public void onFail(int code, String msg) {
        this.onFail(code);
    }
}
