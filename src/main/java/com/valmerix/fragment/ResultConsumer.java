/*
 * Applies each emitted RxJava answer to RecommendationsFragment's dynamic-test card: VISIBLE when
 * isShowDynamicTest is true, GONE otherwise, so every later emission overwrites the earlier state.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.datamodels.DynamicTestVisibility;

/** Kind 1: the showDynamicTest answer shows or hides RecommendationsFragment's "create your own test" card. */
public final class ResultConsumer implements io.reactivex.rxjava3.functions.Consumer<DynamicTestVisibility> {
    public final RecommendationsFragment fragment;
    public final int kind;

    public ResultConsumer(RecommendationsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(DynamicTestVisibility answer) {
        fragment.binding.cvDynamicTestOthers.setVisibility(answer.isShowDynamicTest() ? View.VISIBLE : View.GONE);
    }
}
