package com.syvero.interactive.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper that holds a list of InteractiveBean entries under the name tags.
 */
public class InteractiveListBean implements Serializable {
    private List<InteractiveBean> tags;

    public List<InteractiveBean> getTags() {
        return tags;
    }

    public void setTags(List<InteractiveBean> tags) {
        this.tags = tags;
    }
}
