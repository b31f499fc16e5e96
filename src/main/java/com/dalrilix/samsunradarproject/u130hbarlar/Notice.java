package com.dalrilix.samsunradarproject.u130hbarlar;

/**
 * A notice bound by noticeRecyclerViewAdapter. Firebase fills it through its setters and writes it
 * through its getters, so the names follow the database children.
 */
public class Notice {
    private String title;
    private String time;
    /**
     * Epoch millis of the notice, turned into its shown age by DateSinceAgo.
     */
    private long time_ago;
    private String image_url;

    /**
     * Firebase needs this empty constructor to build the object before it calls the setters.
     */
    public Notice() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
