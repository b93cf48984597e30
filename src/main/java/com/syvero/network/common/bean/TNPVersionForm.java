package com.syvero.network.common.bean;

/**
 * Body of the domain router request: the route table version the app holds.
 */
public class TNPVersionForm {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}
