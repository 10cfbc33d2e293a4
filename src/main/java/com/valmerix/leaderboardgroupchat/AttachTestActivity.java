package com.valmerix.leaderboardgroupchat;

import com.valmerix.activity.BaseActivity;

/** Picks a test to attach to a study group message. Later issues fill it in. */
public class AttachTestActivity extends BaseActivity {
}
