/*
 * Response of the QR key status change, exposing a download URL read-only.
 */
package com.welreren.tuser.common.tnp;

public class PcToLoginOutput {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
