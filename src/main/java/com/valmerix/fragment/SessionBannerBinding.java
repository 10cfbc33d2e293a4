package com.valmerix.fragment;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

// Placeholder: no first-commit file holds this screen's body (the other profile's comparison tab
// with its ad banner); it holds only what its callers use.
public class SessionBannerBinding extends Fragment {
    public TextView tvAdText;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}
