/*
 * Records the top, collected, essential and status values of one content item, plus a flag for
 * each that tells whether it differs from an earlier value. setResult fills in the values and
 * flags together from the new and old values.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class RichDetailForResultBean implements Serializable {
    private String isTop;
    private String isCollected;
    //精选
    private String isEssential;
    private String status;
    private boolean topChanged;
    private boolean collectedChanged;
    private boolean essentialChanged;
    private boolean statusChanged;
    private String contentId;

    /**
     * Sets only the content id. The values stay null and the flags false until setResult or the
     * setters run.
     */
    public RichDetailForResultBean(String contentId) {
        this.contentId = contentId;
    }

    /**
     * A null new value becomes "0" before the comparison. For example, top null with oldTop "0"
     * gives isTop "0" and no change, while top "1" with oldTop "0" sets topChanged. A null old
     * value always counts as a change, because equals(null) returns false.
     */
    public void setResult(String top, String collected, String essential, String status, String oldTop, String oldCollected, String oldEssential, String oldStatus) {
        isTop = top == null ? "0" : top;
        isCollected = collected == null ? "0" : collected;
        isEssential = essential == null ? "0" : essential;
        this.status = status == null ? "0" : status;

        // Flags are only ever set to true here, so a flag raised by an earlier call stays true
        // after a later call whose values match.
        if (!isTop.equals(oldTop)) {
            topChanged = true;
        }

        if (!isCollected.equals(oldCollected)) {
            collectedChanged = true;
        }
        if (!isEssential.equals(oldEssential)){
            essentialChanged = true;
        }
        if (!this.status.equals(oldStatus)){
            statusChanged = true;
        }
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getIsEssential() {
        return isEssential;
    }

    public void setIsEssential(String isEssential) {
        this.isEssential = isEssential;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isTopChanged() {
        return topChanged;
    }

    public void setTopChanged(boolean topChanged) {
        this.topChanged = topChanged;
    }

    public boolean isCollectedChanged() {
        return collectedChanged;
    }

    public void setCollectedChanged(boolean collectedChanged) {
        this.collectedChanged = collectedChanged;
    }

    public boolean isEssentialChanged() {
        return essentialChanged;
    }

    public void setEssentialChanged(boolean essentialChanged) {
        this.essentialChanged = essentialChanged;
    }

    public boolean isStatusChanged() {
        return statusChanged;
    }

    public void setStatusChanged(boolean statusChanged) {
        this.statusChanged = statusChanged;
    }

    /**
     * Lists every field, for logging.
     */
    @Override
    public String toString() {
        return "RichDetailForResultBean{" +
                "isTop='" + isTop + '\'' +
                ", isCollected='" + isCollected + '\'' +
                ", isEssential='" + isEssential + '\'' +
                ", status='" + status + '\'' +
                ", topChanged=" + topChanged +
                ", collectedChanged=" + collectedChanged +
                ", essentialChanged=" + essentialChanged +
                ", statusChanged=" + statusChanged +
                ", contentId='" + contentId + '\'' +
                '}';
    }
}
