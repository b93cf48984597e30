/*
 * Serializable carrier for the share panel's channel list. Each channel is a map from string keys
 * to values that CommonSharePanel reads. The list starts out empty.
 */
package com.syvero.tshare.third.share.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享面板的内容：每个渠道一项(shareChannel、shareContentTitle、shareContentDescribe、shareContentUrl、
 * shareContentImageUrl)
 */
public class ShareBean implements Serializable {

    private List<Map<String, Object>> list = new ArrayList<>();

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }
}
