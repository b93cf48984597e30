/*
 * Holds the app list returned by the custom-service comparison, exposed through a getter only.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已定制服务的比对结果
 */
public class ContrastCustomResponse implements Serializable {

    private List<FirstPageInfo> apps;

    public List<FirstPageInfo> getApps() {
        return apps;
    }
}
