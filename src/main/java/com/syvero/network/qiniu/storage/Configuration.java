/*
 * Holds the zone an UploadManager sends uploads to. It is built through Builder, whose zone is
 * zone1 unless zone() replaces it.
 */
package com.syvero.network.qiniu.storage;

import com.syvero.network.qiniu.common.Zone;

/**
 * Settings of an UploadManager: the zone uploads go to.
 */
public final class Configuration {
    public final Zone zone;

    private Configuration(Builder builder) {
        zone = builder.zone;
    }

    public static class Builder {
        private Zone zone = Zone.zone1;

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
