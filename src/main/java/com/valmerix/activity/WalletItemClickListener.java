/*
 * Reacts to a tap in the wallet list by swapping the list for the progress view. It then starts a
 * wallet payment with the tapped wallet and the email, contact and order id fixed at construction.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Starts a wallet payment with the wallet picked from the list.
 */
public final class WalletItemClickListener implements AdapterView.OnItemClickListener {
    public final PaymentOptionActivity activity;
    public final String email;
    public final String contact;
    public final String orderId;

    public WalletItemClickListener(PaymentOptionActivity activity, String email, String contact, String orderId) {
        this.activity = activity;
        this.email = email;
        this.contact = contact;
        this.orderId = orderId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.binding.paymentListView.setVisibility(View.GONE);
        activity.binding.progressLayout.setVisibility(View.VISIBLE);
        // The tap position indexes activity.wallets directly, so that list must keep the same
        // order as the list view's rows.
        PaymentOptionActivity.payWithMethod(activity, contact, email, "wallet", "wallet", activity.wallets.get(position), orderId);
    }
}
