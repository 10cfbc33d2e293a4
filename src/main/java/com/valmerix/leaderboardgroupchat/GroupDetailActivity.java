package com.valmerix.leaderboardgroupchat;

import com.valmerix.activity.BaseActivity;
import com.valmerix.datamodels.GroupDetails;

/** A study group's details: members, leaving and deleting. Later issues fill it in. */
public class GroupDetailActivity extends BaseActivity {
    public GroupDetails groupData;
    public GroupDetails.GroupInfo groupInfo;

    /** Leaves the group: "1" as its admin, "2" as a member. */
    public void exitGroup(String userType) {
    }

    /** Deletes the group (its only member is the user). */
    public void deleteGroup() {
    }

    /** Goes on with the action the user confirmed in the dialog. */
    public void proceedAfterDialog() {
    }
}
