/*
 * Plain entity for one row of the feed table, keyed by a feedId string. It holds text columns for
 * titles, levels, keywords and tags, plus one nullable Integer, exchangeMode.
 */
package com.welreren.content.business.db.entity;

/**
 * 名片(feed表), 以feedId为键
 */
public class Feed {

    /**
     * The key is supplied by the caller, and this class has no generated numeric id.
     */
    private String feedId;
    private String title;
    /**
     * Kept next to the title, but nothing here derives it from the title, so calling setTitle
     * alone leaves it stale.
     */
    private String titlePinYin;
    private String subtitle;
    private String avatarId;
    /**
     * Version is text, so comparing it as a string ranks "10" below "9".
     */
    private String version;
    /**
     * The three level columns are strings, and this class gives their values no meaning.
     */
    private String consumeLevel;
    private String serviceLevel;
    private String socialLevel;
    /**
     * Stored as one string, and any separator inside it is set by whoever writes it.
     */
    private String keyword;
    /**
     * The only boxed non-key column. Null means unset, and unboxing it to int then throws a
     * NullPointerException.
     */
    private Integer exchangeMode;
    private String tag;
    /**
     * Opaque extra text that this class never reads.
     */
    private String reserved;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public Feed() {
    }

    /**
     * Thirteen positional arguments, twelve Strings plus exchangeMode as the eleventh, so swapping
     * two String arguments compiles silently. Keep the field order shown above.
     */
    public Feed(String feedId, String title, String titlePinYin, String subtitle, String avatarId, String version, String consumeLevel, String serviceLevel, String socialLevel, String keyword, Integer exchangeMode, String tag, String reserved) {
        this.feedId = feedId;
        this.title = title;
        this.titlePinYin = titlePinYin;
        this.subtitle = subtitle;
        this.avatarId = avatarId;
        this.version = version;
        this.consumeLevel = consumeLevel;
        this.serviceLevel = serviceLevel;
        this.socialLevel = socialLevel;
        this.keyword = keyword;
        this.exchangeMode = exchangeMode;
        this.tag = tag;
        this.reserved = reserved;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Pair this with setTitlePinYin so the two values stay in step.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    /**
     * Takes any text, with no check against the title.
     */
    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getConsumeLevel() {
        return consumeLevel;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    /**
     * Accepts null, which readers must handle before unboxing.
     */
    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }
}
