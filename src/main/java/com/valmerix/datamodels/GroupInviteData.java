/*
 * Holds a group invitation's id and name; Gson fills both from the groupId and groupName keys, and
 * no setter changes them.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** An invitation to a study group. */
public class GroupInviteData {
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("groupName")
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
