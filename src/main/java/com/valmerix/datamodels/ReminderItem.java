package com.valmerix.datamodels;

/** One scheduled reminder notification: its texts and when it is due (epoch ms). */
public class ReminderItem {
    private final String title;
    private final String description;
    private final long time;

    public ReminderItem(String title, String description, long time) {
        this.title = title;
        this.description = description;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getTime() {
        return time;
    }
}
