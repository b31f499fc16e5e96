/*
 * Carries one report as plain fields; FormPageActivity builds one through the setters and writes
 * it with setValue, and the same shape is read back from any of the report branches. Getters and
 * setters are paired by name so that each field maps to one database child in both directions.
 */
package com.dalrilix.samsunradarproject.Radar;

/**
 * A report shown on the map and in the notices list: a radar (RadarData) or a mapSabitRadar,
 * mapKaza, mapDikkat or mapTrafikDurum entry. Firebase fills it through its setters and writes it
 * through its getters, so the names follow the database children.
 */
public class Radar {
    private String title;
    private String date;
    private String time;
    private String desc;
    private String image_url;
    private int readValue;
    /**
     * Together with longitude, 0 and 0 means no point: FormPageActivity refuses to send such a
     * report.
     */
    private double latitude;
    private double longitude;
    /**
     * FormPageActivity sets it only for the radar category, taken from its SPEED_LIMITS; other
     * reports keep 0, which is still written as a child.
     */
    private int speedLimit;
    /**
     * Epoch milliseconds of submission, from new Date().getTime() in FormPageActivity, which
     * DateSinceAgo.getTimeAgo turns into an age.
     */
    private long time_ago;
    /**
     * One of the words in FormPageActivity's CATEGORIES, chosen by the same spinner index as the
     * branch.
     */
    private String category;
    private String key;
    /**
     * Written as false by the form; approval sets it to true, and ConfirmationActivityTest lists
     * only entries still false.
     */
    private boolean permission;

    public Radar() {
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

    public int getReadValue() {
        return readValue;
    }

    public void setReadValue(int readValue) {
        this.readValue = readValue;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public long getTime_ago() {
        return time_ago;
    }

    public void setTime_ago(long time_ago) {
        this.time_ago = time_ago;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The mapping accepts the is prefix for a boolean getter, so this still maps to the child
     * named permission.
     */
    public boolean isPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }
}
