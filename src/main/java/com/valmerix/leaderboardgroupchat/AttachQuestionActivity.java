package com.valmerix.leaderboardgroupchat;

import com.valmerix.activity.BaseActivity;

/** Picks a question to attach to a study group message. Later issues fill it in. */
public class AttachQuestionActivity extends BaseActivity {
}
