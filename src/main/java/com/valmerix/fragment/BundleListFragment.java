/*
 * Holds the bundle-list screen state that other classes read: an analytics handle, the default
 * preferences, the attached context, a category id and a bundle list that starts empty. Attaching
 * fills the first three.
 */
package com.valmerix.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.BundleItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

// Placeholder: no first-commit file holds this screen's body (the store's bundle list); it holds
// only what its callers use.
public class BundleListFragment extends Fragment {
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public Context context;
    public Context activityContext;
    public String catId;
    public final List<BundleItem> bundleList = new ArrayList<>();

    /**
     * Until onAttach runs, context, activityContext, prefs and analytics stay null, so readers
     * must wait for attachment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Both context fields get the same attach-time Context.
        activityContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        analytics = FirebaseAnalytics.getInstance(context);
    }
}
