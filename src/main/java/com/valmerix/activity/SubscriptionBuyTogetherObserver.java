/*
 * Receives the bundle list for the buy-together card. An empty reply or an error hides the card. A
 * non-empty list goes to a BuyTogetherAdapter kept on the activity, and its tap callback opens the
 * same plans screen again for the tapped bundle with the current category.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.BuyTogetherAdapter;
import com.valmerix.datamodels.BundleListResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The bundles offered beside a bought plan on the older plans screen: listed when there are any,
 * the card hidden otherwise. A tap opens the plans of that bundle.
 */
public final class SubscriptionBuyTogetherObserver implements Observer<BundleListResponse> {
    public final SubscriptionPaymentActivity_Depricated activity;

    public SubscriptionBuyTogetherObserver(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BundleListResponse response) {
        // A null response, null data and an empty list are all treated the same as no offer.
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            activity.binding.cvBuyTogether.setVisibility(View.GONE);
            return;
        }
        activity.binding.cvBuyTogether.setVisibility(View.VISIBLE);
        activity.buyTogetherAdapter = new BuyTogetherAdapter(activity, response.getData(), bundle -> {
            Intent intent = new Intent(activity, SubscriptionPaymentActivity_Depricated.class);
            intent.putExtra("catId", activity.categoryId);
            intent.putExtra("catName", activity.categoryName);
            // The adapter's bundle id is a string, parsed to an int to match the bundleId extra
            // the banner listener also sends.
            intent.putExtra("bundleId", Integer.parseInt(bundle.getBundleId()));
            activity.startActivity(intent);
        });
        activity.binding.rvBuyTogether.setLayoutManager(new LinearLayoutManager(activity));
        activity.binding.rvBuyTogether.setAdapter(activity.buyTogetherAdapter);
    }

    @Override
    public void onError(Throwable e) {
        // A failed request hides the card, the same as an empty list.
        activity.binding.cvBuyTogether.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
    }
}
