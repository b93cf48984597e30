/*
 * Parsed body of a topic shown in the activity style. Five of its parts use the nested Item type,
 * each holding one string, while location uses the richer TrendsLocationItem. Any part may be null
 * when unset. Reading the title text is therefore getTitle() and then getValue(), with a null
 * check at each step.
 */
package com.syvero.forum.content.bean;

/**
 * 活动样式的主题内容
 */
public class TrendsHomePageActivityContent {

    private Item title;

    private Item image;

    private Item time;

    private Item price;

    private Item from;

    private TrendsLocationItem location;

    public Item getTitle() {
        return title;
    }

    public void setTitle(Item title) {
        this.title = title;
    }

    public Item getImage() {
        return image;
    }

    public void setImage(Item image) {
        this.image = image;
    }

    public Item getTime() {
        return time;
    }

    public void setTime(Item time) {
        this.time = time;
    }

    public Item getPrice() {
        return price;
    }

    public void setPrice(Item price) {
        this.price = price;
    }

    public Item getFrom() {
        return from;
    }

    public void setFrom(Item from) {
        this.from = from;
    }

    public TrendsLocationItem getLocation() {
        return location;
    }

    public void setLocation(TrendsLocationItem location) {
        this.location = location;
    }

    /**
     * 一项文字
     */
    public static class Item {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
