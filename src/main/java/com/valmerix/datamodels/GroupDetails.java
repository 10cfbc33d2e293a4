package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A study group: its members and what the user may do in it. */
public class GroupDetails {
    @SerializedName("users")
    private List<GroupUser> users;
    @SerializedName("groupInfo")
    private GroupInfo groupInfo;

    public List<GroupUser> getUsers() {
        return users;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /** The group's name and the user's role in it. */
    public static class GroupInfo {
        @SerializedName("classId")
        private int classId;
        @SerializedName("className")
        private String className;
        @SerializedName("isAdmin")
        private boolean admin;

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public boolean isAdmin() {
            return admin;
        }
    }

    /** A member of the group. */
    public static class GroupUser {
        @SerializedName("userId")
        private int userId;
        @SerializedName("name")
        private String name;
        @SerializedName("isAdmin")
        private boolean admin;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public boolean isAdmin() {
            return admin;
        }
    }
}
