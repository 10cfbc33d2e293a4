/*
 * Starts a net-banking payment when a bank is picked from the list. It hides the bank list, shows
 * progress, and passes a JSON options object to the activity's startPayment. The options hold
 * amount, currency, contact, email, bank and order id.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

public final class NetBankingItemClickListener implements AdapterView.OnItemClickListener {
    public final PaymentOptionActivity activity;
    public final String email;
    public final String contact;
    public final String orderId;

    public NetBankingItemClickListener(PaymentOptionActivity activity, String email, String contact, String orderId) {
        this.activity = activity;
        this.email = email;
        this.contact = contact;
        this.orderId = orderId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PaymentOptionActivity act = activity;
        final String bankSelected = act.banks.get(position);
        final String email = this.email;
        final String contact = this.contact;
        final String orderId = this.orderId;
        act.binding.bankListLayout.setVisibility(View.GONE);
        act.binding.progressLayout.setVisibility(View.VISIBLE);
        final JSONObject options = new JSONObject();
        try {
            options.put("currency", act.currency);
            // The amount is sent in the smallest currency unit and rounded; for example, a
            // payableAmount of 499.99 becomes 49999.
            options.put("amount", (int) Math.round(act.payableAmount * 100));
            options.put("contact", contact);
            options.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These fields sit in a separate try, so a failure while adding the first fields still
        // lets method, bank and order id be added and the payment start.
        try {
            options.put("method", "netbanking");
            options.put("bank", bankSelected);
            options.put("order_id", orderId);
            act.startPayment(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
