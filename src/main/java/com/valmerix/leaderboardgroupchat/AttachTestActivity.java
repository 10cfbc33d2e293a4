package com.valmerix.leaderboardgroupchat;

import com.valmerix.activity.BaseActivity;

/** Picks a test to attach to a study group message. No first-commit file holds its body; this holds only what its callers use. */
public class AttachTestActivity extends BaseActivity {
}
