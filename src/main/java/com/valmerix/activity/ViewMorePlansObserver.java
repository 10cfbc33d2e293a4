/*
 * Receives the list of extra subscription plans. On each emission it hides the loading view and
 * any progress dialog. A non-empty plan list is stored on the activity and a plan is selected;
 * otherwise the loader is hidden. Errors just hide the loading indicators.
 */
package com.valmerix.activity;

import android.util.Log;
import android.view.View;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ViewMorePlansObserver implements Observer<ViewMorePlansModel> {
    public final boolean useCurrent;
    public final int index;
    public final SubscriptionPaymentActivity_Depricated activity;

    /**
     * The only constructor fixes index at -1 and useCurrent at false, so selectPlan is always
     * called with those two values.
     */
    public ViewMorePlansObserver(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
        this.useCurrent = false;
        this.index = -1;
    }

    @Override
    public void onSubscribe(Disposable d) { }

    @Override
    public void onNext(ViewMorePlansModel viewMorePlansModel) {
        SubscriptionPaymentActivity_Depricated act = activity;
        act.binding.loadingView.hide();
        act.binding.loadingView.setVisibility(View.GONE);
        Gson gson = new Gson();
        Log.d("SubscriptionPaymentActivity_Depricated", "onNext: ....as--isCurre");
        gson.toJson(viewMorePlansModel);
        if (ProgressDialogHelper.isProgressShowing()) ProgressDialogHelper.dismissProgress();
        // A null or empty plan list leaves act.plans unchanged.
        if (viewMorePlansModel.getPlans() != null && !viewMorePlansModel.getPlans().isEmpty()) {
            act.plans = viewMorePlansModel.getPlans();
            act.selectPlan(index, useCurrent);
        } else {
            act.hideLoader();
            act.binding.loadingView.hide();
            act.binding.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are not reported to the user; they only remove the loading indicators.
        SubscriptionPaymentActivity_Depricated act = activity;
        act.hideLoader();
        act.binding.loadingView.hide();
        act.binding.loadingView.setVisibility(View.GONE);
    }

    @Override public void onComplete() { }
}
