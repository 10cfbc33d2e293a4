package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** What the call-back screen loads first: the purposes a user may pick for a call. */
public class ScheduleCallData {
    @SerializedName("purposes")
    private List<Purpose> purposes = new ArrayList<>();

    public List<Purpose> getPurposes() {
        return purposes;
    }

    /** One purpose of a call, by id and name. */
    public static class Purpose {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
