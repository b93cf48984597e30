package com.syvero.network.utils.scould.bean;

/**
 * Body of /downloadFile: the storage id of the file.
 */
public class TNPDownloadInputForm {
    private String stoid;

    public String getStoid() {
        return stoid;
    }
}
