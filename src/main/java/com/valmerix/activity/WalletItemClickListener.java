package com.valmerix.activity;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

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
        try {
            JSONObject options = new JSONObject();
            options.put("currency", activity.currency);
            options.put("amount", (int) activity.payableAmount * 100);
            options.put("contact", contact);
            options.put("email", email);
            options.put("method", "wallet");
            options.put("wallet", activity.wallets.get(position));
            options.put("order_id", orderId);
            activity.startPayment(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
