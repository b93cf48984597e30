package com.syvero.interactive.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper that holds a list of RecommendedChannelBean entries under the name data.
 */
public class RecommendedChannelBeanOutput implements Serializable {
    private List<RecommendedChannelBean> data;

    public List<RecommendedChannelBean> getData() {
        return data;
    }

    public void setData(List<RecommendedChannelBean> data) {
        this.data = data;
    }
}
