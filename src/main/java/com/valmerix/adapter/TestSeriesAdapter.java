package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.Test;

import java.util.List;

/**
 * Placeholder: no first-commit file holds this adapter's body; it holds only what its callers use.
 * The class attach search's test series: each row shows the test's name and category. Its one
 * caller passes null for the last three arguments, and nothing shows what they hold.
 */
public class TestSeriesAdapter extends TwoLineRowAdapter<Test> {

    public TestSeriesAdapter(Activity activity, List<Test> tests, Object unused1, Object unused2, Object unused3) {
        super(activity, tests);
    }

    @Override
    protected CharSequence firstLine(Test test) {
        return test.getTestName();
    }

    @Override
    protected CharSequence secondLine(Test test) {
        return test.getCategoryName();
    }
}
