package com.dalrilix.samsunradarproject.Confirmation;

/**
 * An entry waiting for approval, read from RadarData, mapDikkat, mapKaza or mapTrafikDurum.
 * Firebase fills it through its setters and writes it through its getters, so the names follow the
 * database children.
 */
public class ConfirmData {
    private String title;
    private String date;
    private String time;
    private String desc;
    private String image_url;
    /**
     * Null when the entry has no key child; approving such an entry only shows a warning and
     * leaves it pending and listed.
     */
    private String key;

    /**
     * Firebase needs this empty constructor to build the object before it calls the setters.
     */
    public ConfirmData() {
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
