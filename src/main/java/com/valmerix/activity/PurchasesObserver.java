/*
 * Fills the "bought together" section of the purchases screen from a BundlesBoughtTogether result.
 * It hides the progress layout first. It then keeps bundles according to the user's purchased
 * bundle entries, assigns each kept bundle one of three colors in turn, and builds an adapter that
 * shows at most five rows. When the result is null, has no data, or nothing is kept, the section
 * is hidden.
 */
package com.valmerix.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.BuyTogetherAdapter;
import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.BundlesBoughtTogether;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PurchasesObserver implements io.reactivex.rxjava3.core.Observer<Object> {
    public final MyPurchasesActivity activity;

    public PurchasesObserver(MyPurchasesActivity myPurchasesActivity) {
        this.activity = myPurchasesActivity;
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public final void onError(Throwable e) {
        // The message is read and discarded, so errors change no views. A null message would throw
        // here.
        e.getMessage().toString();
    }

    @Override
    public final void onNext(Object value) {
        BundlesBoughtTogether bundlesBoughtTogether = (BundlesBoughtTogether) value;
        MyPurchasesActivity myPurchasesActivity = this.activity;
        ((LinearLayout) myPurchasesActivity.binding.progressLayout).setVisibility(8);
        // Three color resources, used in this order for kept bundles.
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(R.color.infinityColor1));
        arrayList.add(Integer.valueOf(R.color.infinityColor2));
        arrayList.add(Integer.valueOf(R.color.infinityColor3));
        if (bundlesBoughtTogether != null) {
            List<BundleItem> list = bundlesBoughtTogether.data;
            // Null or empty data skips to the final line, which sets the section to GONE.
            if (list != null && list.size() != 0) {
                myPurchasesActivity.binding.bundlesRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(myPurchasesActivity));
                Iterator<BundleItem> it = bundlesBoughtTogether.data.iterator();
                int i = 0;
                while (it.hasNext()) {
                    BundleItem next = it.next();
                    // Users with no purchased bundle entries keep no bundles, so bundleItems gains
                    // nothing in this loop.
                    String bundleId = next.getBundleId();
                    if (myPurchasesActivity.userCacheManager.getUserData().getPurchasedBundles() != null && myPurchasesActivity.userCacheManager.getUserData().getPurchasedBundles().size() > 0) {
                        // The item is added once, at the first purchased entry that does not contain its id.
                        for (BundleIdEntry entry : myPurchasesActivity.userCacheManager.getUserData().getPurchasedBundles()) {
                            if (!entry.getBundleIds().contains(bundleId)) {
                                // i wraps after index 2, so the colors cycle. Four kept bundles
                                // get infinityColor1, 2, 3, then 1 again.
                                if (i > 2) {
                                    i = 0;
                                }
                                next.setColor((Integer) arrayList.get(i));
                                i++;
                                // bundleItems is appended to and not cleared here, so a second
                                // result adds to the earlier items.
                                myPurchasesActivity.bundleItems.add(next);
                                break;
                            }
                        }
                    }
                }
                myPurchasesActivity.bundleAdapter = new BuyTogetherAdapter(myPurchasesActivity, myPurchasesActivity.bundleItems, (position, view) -> {
                    // A tapped bundle opens its plans.
                    BundleItem bundle = myPurchasesActivity.bundleItems.get(position);
                    // An empty bundle id is passed as 0. The "0" and false arguments go unchanged
                    // to openCourseSubscription.
                    int id = android.text.TextUtils.isEmpty(bundle.getBundleId()) ? 0 : Integer.parseInt(bundle.getBundleId());
                    com.valmerix.util.NavigationUtil.openCourseSubscription(myPurchasesActivity, "0", bundle.getCatId(), bundle.getCatName(), id, false);
                });
                // More than five items shows the "view all" text and caps the adapter at five
                // rows. For example, seven items show five. Five or fewer hide the text and show
                // all of them.
                if (myPurchasesActivity.bundleItems.size() > 5) {
                    ((TextView) myPurchasesActivity.binding.viewAllText).setVisibility(0);
                    myPurchasesActivity.bundleAdapter.visibleCount = 5;
                } else {
                    ((TextView) myPurchasesActivity.binding.viewAllText).setVisibility(8);
                    myPurchasesActivity.bundleAdapter.visibleCount = myPurchasesActivity.bundleItems.size();
                }
                ((RecyclerView) myPurchasesActivity.binding.bundlesRecycler).setAdapter(myPurchasesActivity.bundleAdapter);
                // Even after the adapter is set, zero kept items hides the section.
                if (myPurchasesActivity.bundleItems.size() == 0) {
                    myPurchasesActivity.binding.bundlesSection.setVisibility(8);
                    return;
                }
                return;
            }
        }
        myPurchasesActivity.binding.bundlesSection.setVisibility(8);
    }

    @Override
    public final void onComplete() {
    }
}
