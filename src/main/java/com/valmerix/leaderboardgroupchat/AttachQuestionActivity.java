package com.valmerix.leaderboardgroupchat;

import com.valmerix.activity.BaseActivity;

/** Picks a question to attach to a study group message. No first-commit file holds its body; this holds only what its callers use. */
public class AttachQuestionActivity extends BaseActivity {
}
