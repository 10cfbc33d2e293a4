package com.valmerix.datamodels;

import java.util.ArrayList;

/** An exam's study group as its screen shows it: its name, join link and member count, and its answered doubts. */
public class GroupChatHistory {
    private String groupName;
    private String joinUrl;
    private int joinedCount;
    private ArrayList<AnsweredQuestion> list;

    public String getGroupName() {
        return groupName;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public ArrayList<AnsweredQuestion> getList() {
        return list;
    }
}
