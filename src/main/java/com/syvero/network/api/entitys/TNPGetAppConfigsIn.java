package com.syvero.network.api.entitys;

/**
 * Query of /user/getCAConfigs: the module codes wanted and the version held.
 */
public class TNPGetAppConfigsIn {
    private String moduleCode;
    private String version;

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
