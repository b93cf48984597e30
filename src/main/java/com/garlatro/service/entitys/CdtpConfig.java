/*
 * Pairs a module name with its raw value string; both are fixed by the constructor, and the value
 * is not parsed here.
 */
package com.garlatro.service.entitys;

/**
 * 模块配置的一项, iValue为JSON
 */
public class CdtpConfig {

    private String module;
    private String iValue;

    public CdtpConfig(String module, String iValue) {
        this.module = module;
        this.iValue = iValue;
    }

    public String getModule() {
        return module;
    }

    public String getiValue() {
        return iValue;
    }
}
