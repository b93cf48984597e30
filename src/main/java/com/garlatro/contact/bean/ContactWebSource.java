/*
 * Read-only description of a web-based contact source, with getters only for its address, signing
 * key and name.
 */
package com.garlatro.contact.bean;

import java.io.Serializable;

/**
 * 网页形式的联系人来源: 地址和签名用的key
 */
public class ContactWebSource implements Serializable {

    private String url;
    private String signKey;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getName() {
        return name;
    }
}
