package com.valmerix.leaderboardgroupchat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.ClassTestDetails;

/** Holds a class test's details for TestDetailTableActivity; TestDetailObserver shows them. */
public class TestDetailTableViewModel extends ViewModel {
    public final MutableLiveData<ClassTestDetails> testDetailsData = new MutableLiveData<>();
}
