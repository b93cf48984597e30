/*
 * Plain data holder for one recommended topic in the header module: id, image address, topic name
 * and participant count. Each is a String read and written through a getter and setter pair, and
 * the class is Serializable, so a whole instance can go into a Bundle.
 */
package com.syvero.topline.bean;

import java.io.Serializable;

/**
 * 头部的推荐话题
 */
public class HotTalkBean implements Serializable {
    private String subjectsId;
    private String imageUrl;
    private String topicName;
    private String participationNumber;

    public String getSubjectsId() {
        return subjectsId;
    }

    public void setSubjectsId(String subjectsId) {
        this.subjectsId = subjectsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getParticipationNumber() {
        return participationNumber;
    }

    public void setParticipationNumber(String participationNumber) {
        this.participationNumber = participationNumber;
    }
}
