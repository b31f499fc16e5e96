package com.dalrilix.samsunradarproject.Confirmation;

/**
 * An approved radar title written to RadarBildirim, from which the radar notifications are sent.
 * Firebase fills it through its setters and writes it through its getters, so the names follow the
 * database children.
 */
public class RadarNotification {
    /**
     * Only approvals in the radar tab add an entry here; the other three tabs write none.
     */
    private String title;
    private String key;

    /**
     * Firebase needs this empty constructor.
     */
    public RadarNotification() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
