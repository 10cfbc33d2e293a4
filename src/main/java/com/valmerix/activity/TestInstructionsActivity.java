package com.valmerix.activity;

import com.valmerix.databinding.ActivityTestInstructionsBinding;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/** A test's instructions and the course content that comes next (G1). No first-commit file holds its body; this holds only what its callers use. */
public class TestInstructionsActivity extends BaseActivity {
    public ActivityTestInstructionsBinding binding;
    /** The course content after this test, as GetCourseNextContent answers it. */
    public final ArrayList<ContentPageList> contentList = new ArrayList<>();
    public FirebaseAnalytics firebaseAnalytics;
    public int bundleId;
    public long testId;
}
