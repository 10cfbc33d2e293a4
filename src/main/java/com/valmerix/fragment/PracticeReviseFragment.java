package com.valmerix.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.Course;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The practice-and-revise page (a plain page until its job comes; nothing opens it yet): its
 * Ask-AI sheet's send button is AskAiClickListener, which reads the subscription and the free
 * AI questions left ("freeAttemptsForAi", as the doubts timeline keeps them).
 */
public class PracticeReviseFragment extends Fragment {
    public UserCacheManager subscriptionManager;
    public SharedPreferences sharedPreferences;
    /** The courses offered for practice; a tapped one is remembered and opened (PracticeReviseClickListener). */
    public final ArrayList<Course> courseList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        subscriptionManager = new UserCacheManager(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
