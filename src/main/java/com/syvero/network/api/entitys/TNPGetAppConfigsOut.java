/*
 * Holds the parsed CA configuration: a version string and a nested Config with two string maps.
 * Gson fills those maps by field name from the JSON keys CA_CONFIG and CA_KEYS. The outer getters
 * and setters pass straight through to that nested Config.
 */
package com.syvero.network.api.entitys;

import java.util.HashMap;

public class TNPGetAppConfigsOut {
    private Config configs;
    private String version;

    public String getVersion() {
        return version;
    }

    /**
     * Returns true when there is no CA_CONFIG map at all. Otherwise it returns true only when the
     * "localCAEnable" entry is exactly "1", so "0", "true" or a missing key all give false.
     */
    public boolean getLocalCAEnable() {
        HashMap<String, String> maps = configs.getCaConfig();
        if (maps == null)
            return true;
        return "1".equals(maps.get("localCAEnable"));
    }

    public HashMap<String, String> getCAKeys() {
        return configs.getCaKeys();
    }

    public HashMap<String, String> getCaConfig() {
        return configs.getCaConfig();
    }

    public void setCaConfig(HashMap<String, String> caConfig) {
        configs.setCaConfig(caConfig);
    }

    public void setCaKeys(HashMap<String, String> caKeys) {
        this.configs.setCaKeys(caKeys);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class Config {
        private HashMap<String, String> CA_CONFIG;
        private HashMap<String, String> CA_KEYS;

        public HashMap<String, String> getCaConfig() {
            return CA_CONFIG;
        }

        public HashMap<String, String> getCaKeys() {
            return CA_KEYS;
        }

        public void setCaConfig(HashMap<String, String> caConfig) {
            CA_CONFIG = caConfig;
        }

        public void setCaKeys(HashMap<String, String> caKeys) {
            CA_KEYS = caKeys;
        }
    }
}
