package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The user's weak topics, each with the practice it suggests. */
public class WeakTopicsModel {
    @SerializedName("actions")
    private List<Action> actions;

    public List<Action> getActions() {
        return actions;
    }

    /** A weak topic's practice. */
    public static class Action {
        @SerializedName("topicId")
        private String topicId;
        @SerializedName("title")
        private String title;

        public String getTopicId() {
            return topicId;
        }

        public String getTitle() {
            return title;
        }
    }
}
