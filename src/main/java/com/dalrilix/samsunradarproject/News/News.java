/*
 * Carries one news entry as plain fields built through the empty constructor and filled by the
 * database mapping, which pairs each child name with the getter and setter of the same name.
 */
package com.dalrilix.samsunradarproject.News;

/**
 * A NewsData entry. Firebase fills it through its setters and writes it through its getters, so the
 * names follow the database children.
 */
public class News {
    private String title;
    private String date;
    private String time;
    /**
     * Primitive; without this child it stays 0, for which DateSinceAgo.getTimeAgo gives an empty
     * text.
     */
    private long time_ago;
    private String desc;
    private String image_url;
    /**
     * Primitive too, so an entry without this child reads as 0.
     */
    private int readValue;
    /**
     * Null unless the entry stores a key child; the node's own name is not copied in by the
     * mapping.
     */
    private String key;

    /**
     * Needed public and argument-free, because the mapping creates the object through it before
     * calling the setters.
     */
    public News() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTime_ago() {
        return time_ago;
    }

    public void setTime_ago(long time_ago) {
        this.time_ago = time_ago;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getReadValue() {
        return readValue;
    }

    public void setReadValue(int readValue) {
        this.readValue = readValue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
