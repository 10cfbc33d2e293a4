package com.valmerix.activity;

import android.content.Context;

/** An older sub-course screen; only its share link is still used. Later issues fill it in. */
public class SubCourseActivity__ extends BaseActivity {
    public Context context = this;
}
