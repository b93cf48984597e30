/*
 * Holds the settings for one rich-text editor session: a limit object for each insertable element
 * (text, map, image, voice, video, title), switches for location, promotion and sync with its
 * default checked state, a source channel number, an extra string map and a feed id. A null limit
 * object means that element is not offered, and the isAdd* methods report this with plain null
 * checks. Limits can be set directly or parsed from JSON through JsonConversionUtil. The visit
 * feed id falls back to the logged-in user's id when none was set.
 */
package com.welreren.content.business.oldeditor;

import android.text.TextUtils;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.login.util.LoginUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 *富文本编辑器配置
 */
public class RichEditConfig implements Serializable {

    /**
     * 可编辑文本的数量限制
     */
    private RichEditCountLimit text;

    /**
     * 可以插入地图的数量限制
     */
    private RichEditCountLimit map;

    /**
     * 可以插入图片的数量限制
     */
    private RichEditCountLimit image;

    /**
     * 可以插入语音的数量限制
     */
    private RichEditVoice voice;

    /**
     * 可以插入视频的数量限制
     */
    private RichEditVideo video;

    /**
     * 是否有title
     */
    private RichEditTitleLimit title;

    /**
     * 发表页面存在定位
     */
    private boolean locationEnable = true;

    /**
     *发表页面存在推广
     */
    private boolean spreadEnable = true;

    /**
     *微信 同步朋友圈 开关
     */
    private boolean trendsSynchronizedEnable = false;

    /**
     *微信 同步朋友圈 默认开关是否打开
     */
    private boolean isTrendsSynchronizedChecked = true;

    /**
     * 来源频道
     */
    private int sourceCannel = 0;

    /**
     * Stays null until setExtra is called; the getter returns the stored map itself, so changes a
     * caller makes to it show up here.
     */
    private HashMap<String, String> extra;

    /**
     * Null and empty are treated alike by getVisitFeedId, so setting "" behaves the same as never
     * setting a value.
     */
    private String visitFeedId ;

    /**
     * An empty or null string leaves the current text limit untouched, whereas the image, voice,
     * video, map and title JSON setters below reset their field to null in that case.
     */
    public void setTextJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            text = JsonConversionUtil.fromJson(json, RichEditCountLimit.class);
        }
    }

    /**
     * Empty input clears the limit, so isAddImage turns false; for example setImageJson("") after
     * a successful parse disables image insertion. Voice, video, map and title follow the same
     * clear-on-empty rule.
     */
    public void setImageJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            image = JsonConversionUtil.fromJson(json, RichEditCountLimit.class);
        } else {
            image = null;
        }
    }

    public void setVoiceJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            voice = JsonConversionUtil.fromJson(json, RichEditVoice.class);
        } else {
            voice = null;
        }
    }

    public void setVideoJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            video = JsonConversionUtil.fromJson(json, RichEditVideo.class);
        } else {
            video = null;
        }
    }

    public void setMapJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            map = JsonConversionUtil.fromJson(json, RichEditCountLimit.class);
        } else {
            map = null;
        }
    }

    public void setTitleJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            title = JsonConversionUtil.fromJson(json, RichEditTitleLimit.class);
        } else {
            title = null;
        }
    }

    public RichEditCountLimit getImage() {
        return image;
    }

    public boolean isLocationEnable() {
        return locationEnable;
    }

    public RichEditCountLimit getMap() {
        return map;
    }

    public boolean isSpreadEnable() {
        return spreadEnable;
    }

    public RichEditCountLimit getText() {
        return text;
    }

    public RichEditTitleLimit getTitle() {
        return title;
    }

    public RichEditVoice getVoice() {
        return voice;
    }

    public RichEditVideo getVideo() {
        return video;
    }

    /**
     * Each isAdd* check is only a null test on the matching limit object; the min and max values
     * inside it play no part here.
     */
    public boolean isAddImage(){
        return image != null;
    }
    public boolean isAddMap(){
        return map != null;
    }
    public boolean isAddText(){
        return text != null;
    }
    public boolean isAddTitle(){
        return title != null;
    }
    public boolean isAddVideo(){
        return video != null;
    }

    public boolean isAddVoice(){
        return voice != null;
    }

    /**
     * Passing null to these setters disables the element as far as the isAdd* checks are
     * concerned.
     */
    public void setImage(RichEditCountLimit image) {
        this.image = image;
    }

    public void setLocationEnable(boolean locationEnable) {
        this.locationEnable = locationEnable;
    }

    public void setMap(RichEditCountLimit map) {
        this.map = map;
    }

    public void setSpreadEnable(boolean spreadEnable) {
        this.spreadEnable = spreadEnable;
    }

    public void setText(RichEditCountLimit text) {
        this.text = text;
    }

    public void setTitle(RichEditTitleLimit title) {
        this.title = title;
    }

    public void setVideo(RichEditVideo video) {
        this.video = video;
    }

    public void setVoice(RichEditVoice voice) {
        this.voice = voice;
    }


    public int getSourceCannel() {
        return sourceCannel;
    }

    public void setSourceCannel(int sourceCannel) {
        this.sourceCannel = sourceCannel;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public boolean isTrendsSynchronizedEnable() {
        return trendsSynchronizedEnable;
    }

    public void setTrendsSynchronizedEnable(boolean trendsSynchronizedEnable) {
        this.trendsSynchronizedEnable = trendsSynchronizedEnable;
    }

    public boolean isTrendsSynchronizedChecked() {
        return isTrendsSynchronizedChecked;
    }

    public void setTrendsSynchronizedChecked(boolean trendsSynchronizedChecked) {
        isTrendsSynchronizedChecked = trendsSynchronizedChecked;
    }

    /**
     * The id passed to setVisitFeedId; without one, the current login id from LoginUtils.
     */
    public String getVisitFeedId() {
        return TextUtils.isEmpty(visitFeedId) ? LoginUtils.getInstance().getId() : visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }
}
