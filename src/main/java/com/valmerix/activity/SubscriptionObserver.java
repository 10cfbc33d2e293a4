/*
 * Receives the buy-together bundles for SubscriptionPaymentActivity_Depricated as an Rx observer.
 * onNext hides the progress wheel, gives each bundle a colour from a three-colour cycle, and
 * appends the bundles to the activity's buyTogetherList. It shows them through a
 * BuyTogetherAdapter capped at five rows, with a view-all link when there are more. A null or
 * empty result, or an error, hides the section.
 */
package com.valmerix.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionObserver implements io.reactivex.rxjava3.core.Observer<com.valmerix.datamodels.BundlesBoughtTogether> {
    public final SubscriptionPaymentActivity_Depricated activity;
    public SubscriptionObserver(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {}

    @Override
    public void onNext(com.valmerix.datamodels.BundlesBoughtTogether bundlesBoughtTogether) {

        final SubscriptionPaymentActivity_Depricated activity1 = activity;
        activity1.binding.progressWheel.setVisibility(View.GONE);
        List<Integer> colorList = new ArrayList<>();
        colorList.add(com.valmerix.R.color.infinityColor1);
        colorList.add(com.valmerix.R.color.infinityColor2);
        colorList.add(com.valmerix.R.color.infinityColor3);

        if (bundlesBoughtTogether != null && bundlesBoughtTogether.data != null
                && bundlesBoughtTogether.data.size() != 0) {

            activity1.binding.rvBuyTogether.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity1));
            int count = 0;
            // Bundles are added to the activity's existing list, so earlier items stay and count
            // toward the five-row cap.
            List<com.valmerix.datamodels.BundleItem> bundleItemList = activity1.buyTogetherList;
            for (com.valmerix.datamodels.BundleItem bundleInfo : bundlesBoughtTogether.data) {
                // cycle through the three colours
                if (count > 2)
                    count = 0;
                // Colours repeat in the order 1, 2, 3, so five bundles get colours 1, 2, 3, 1, 2.
                bundleInfo.setColor(colorList.get(count));
                count = count + 1;
                bundleItemList.add(bundleInfo);
            }
            // A row click looks up the bundle at that position in the same list and opens its
            // plans.
            activity1.buyTogetherAdapter = new com.valmerix.adapter.BuyTogetherAdapter(activity1, bundleItemList, (position, view) -> openBundle(bundleItemList.get(position)));
            activity1.binding.cvBuyTogether.setVisibility(View.VISIBLE);
            // With seven bundles only five rows show and view-all appears; with four bundles all
            // four show and view-all is hidden.
            if(bundleItemList.size() > 5) {
                activity1.binding.tvViewAllBuyTogether.setVisibility(View.VISIBLE);
                activity1.binding.tvViewAllBuyTogether.setVisibility(View.VISIBLE);
                activity1.buyTogetherAdapter.visibleCount = 5;
            } else {
                activity1.binding.tvViewAllBuyTogether.setVisibility(View.GONE);
                activity1.buyTogetherAdapter.visibleCount = bundleItemList.size();
            }
            activity1.binding.rvBuyTogether.setAdapter(activity1.buyTogetherAdapter);
            if(bundleItemList.size() == 0) {
                activity1.binding.cvBuyTogether.setVisibility(View.GONE);

            }

        } else {
            activity1.binding.cvBuyTogether.setVisibility(View.GONE);
        }
    }

    /** A tapped bundle opens its own plans. */
    private void openBundle(com.valmerix.datamodels.BundleItem bundle) {
        // A blank bundle id becomes 0, while a non-numeric one makes parseInt throw
        // NumberFormatException.
        int bundleId = android.text.TextUtils.isEmpty(bundle.getBundleId()) ? 0 : Integer.parseInt(bundle.getBundleId());
        com.valmerix.util.NavigationUtil.openCourseSubscription(activity, "0", bundle.getCatId(), bundle.getCatName(), bundleId, false);
    }

    @Override
    public void onError(Throwable e) {
        android.util.Log.e("SubscriptionObserver", "Buy-together request failed", e);
        // Errors leave buyTogetherList untouched; only the wheel and the section are hidden.
        activity.binding.progressWheel.setVisibility(View.GONE);
        activity.binding.cvBuyTogether.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {

    }
}
