package com.valmerix.activity;

import com.valmerix.adapter.CountryAdapter;

/** Where a signed-in user picks the exams to prepare for. */
public class JoinNewCourseActivity extends BaseActivity {
    // Request code of the country picker sheet (ResultObserver type 0).
    public static int requestCode;
    // The country picked in the sheet; the sheet marks it as selected.
    public String isoCode;
    // Set when the country list failed to load; the sheet is then not shown.
    public boolean loadFailed;
    // The adapter of the country sheet while it is open.
    public CountryAdapter countryAdapter;
}
