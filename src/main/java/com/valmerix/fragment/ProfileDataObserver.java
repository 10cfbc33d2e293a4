/*
 * Forwards each observed value, cast to LearningTimeData, to AnalysisFragment.showLearningTime
 * along with the owning fragment.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.LearningTimeData;

public final class ProfileDataObserver implements Observer {
    public final AnalysisFragment owner;

    public ProfileDataObserver(AnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        LearningTimeData data = (LearningTimeData) obj;
        AnalysisFragment.showLearningTime(owner, data);
    }
}
