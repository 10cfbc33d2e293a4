/*
 * Turns a payment order from the API response into the next payment step on PaymentOptionActivity.
 * success first copies the order's ids, key, amount, email and contact onto the activity. It then
 * builds a fresh Razorpay client bound to the activity's web view. Finally it branches on the mode
 * fixed at construction: modes 3, 4 and 6 start a UPI intent payment, 1 and -4 list banks or
 * wallets, 0 prepares the card form, 2 opens the manual pay panel, and -1 to -3 hand off to a
 * named provider.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.PaymentUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.razorpay.Razorpay;

import org.json.JSONObject;

public final class PaymentResultHandler extends ResponseResolver<com.valmerix.datamodels.PaymentOrder> {

    public final int mode;
    public final PaymentOptionActivity activity;

    public PaymentResultHandler(PaymentOptionActivity activity, Activity context, String key, int mode) {
        super(context, true, true, "Subscription_RazorPay", key);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onError(final APIError error) {
        error.getMessage();
    }

    @Override
    public void success(final com.valmerix.datamodels.PaymentOrder data) {
        new Gson().toJson(data);
        String description = "";
        String mobile = "";
        String email = "";

        PaymentOptionActivity activity1 = activity;
        if (com.valmerix.customViews.ProgressDialogHelper.isProgressShowing())
            com.valmerix.customViews.ProgressDialogHelper.dismissProgress();

        // A missing order, a blank amount or the exact text "0" ends here with a toast, leaving
        // the activity's ids and key untouched. The progress dialog has already been dismissed
        // above.
        if (data == null || TextUtils.isEmpty(data.getAmount()) || data.getAmount().equals("0")) {
            Toast.makeText(activity, "data is null", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each id, key and contact field is copied only when it is non-blank, so a blank value in
        // the response keeps whatever the activity held before.
        if (!TextUtils.isEmpty(data.getPaymentId()))
            activity1.paymentId = data.getPaymentId();

        if (!TextUtils.isEmpty(data.getOrderId()))
            activity1.orderId = data.getOrderId();

        if (!TextUtils.isEmpty(data.getKeyId()))
            activity1.razorpayKey = data.getKeyId();

        // A new client is built on every success, using the key as it stands after the copy above.
        // A response without a key therefore falls back to the activity's earlier razorpayKey.
        activity1.razorpay = new Razorpay(activity, activity1.razorpayKey);
        activity1.razorpay.setWebView(activity1.binding.webView);
        activity1.razorpay.setWebviewClient(new PaymentWebViewClient(activity, activity1.razorpay, 0));

        // Payment methods are fetched for the new client, and the result goes to a listener built
        // on the activity.
        activity1.razorpay.getPaymentMethods(new PaymentOptionActivity.PaymentMethodsListener(activity));

        activity1.razorpay.isValidVpa("sampleuser@okhdfcbank", new TimeoutErrorMapper(1));

        if (!TextUtils.isEmpty(data.getDescription()))
            description = data.getDescription();

        String str1 = "";
        // The amount was checked as non-blank above, so this block always runs. A non-numeric
        // amount makes parseDouble throw NumberFormatException out of success before any
        // mode-specific step.
        if (!TextUtils.isEmpty(data.getAmount())) {
            str1 = data.getAmount();
            activity1.payableAmount = Double.parseDouble(str1);
        }

        if (!TextUtils.isEmpty(data.getEmail())) {
            email = data.getEmail();
            activity1.userEmail = email;
        }

        if (!TextUtils.isEmpty(data.getContact())) {
            mobile = data.getContact();
            activity1.userContact = mobile;
        }

        // Modes 4, 3 and 6 differ only in the UPI app package placed in the request; everything
        // else is shared.
        if (mode == 4 || mode == 3 || mode == 6) {
            int pMode = mode;
            String keyId = activity1.razorpayKey;
            String orderId = activity1.orderId;
            try {
                JSONObject pref = new JSONObject();
                pref.put("currency", activity1.currency);
                // The amount is sent in hundredths and rounded, so a payable amount of 499.5
                // becomes 49950.
                pref.put("amount", (int) Math.round(activity1.payableAmount * 100));
                pref.put("contact", mobile);
                pref.put("email", email);

                if (pMode == 4) {
                    pref.put("upi_app_package_name", "com.phonepe.app");
                } else if (pMode == 3) {
                    pref.put("upi_app_package_name", "com.google.android.apps.nbu.paisa.user");
                } else if (pMode == 6) {
                    pref.put("upi_app_package_name", "net.one97.paytm");
                }
                pref.put("display_logo", true);
                pref.put("description", description);
                pref.put("key_id", keyId);
                pref.put("method", "upi");
                pref.put("_[flow]", "intent");
                pref.put("order_id", orderId);
                activity1.startPayment(pref);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (mode == 1) {
            String keyId = activity1.razorpayKey;
            String orderId = activity1.orderId;
            // Net banking swaps the options and header for the bank list. Picking a row goes to
            // NetBankingItemClickListener with the order's email, contact and order id.
            activity1.binding.paymentListView.setVisibility(View.VISIBLE);
            activity1.binding.paymentOptionsLayout.setVisibility(View.GONE);
            activity1.binding.headerLayout.rootLayout.setVisibility(View.GONE);
            activity1.binding.paymentListView.setAdapter(activity1.bankAdapter);
            activity1.razorpay.changeApiKey(keyId);
            activity1.binding.paymentListView.setOnItemClickListener(new NetBankingItemClickListener(activity, email, mobile, orderId));
        } else if (mode == 0) {
            String keyId = activity1.razorpayKey;
            String str;
            String orderId = activity1.orderId;
            // Card mode logs the card-screen view, then fills the title, price lines and form
            // before showing the card container.
            activity1.firebaseAnalytics.logEvent("Sub_razorpay_cardScr_view", null);
            activity1.binding.cardLayout.tvTitle.setText(String.format(activity.getString(com.valmerix.R.string.membership) + " %s", activity1.planTitle));
            // For plan types other than 1, a non-zero discountAmount is recomputed from the
            // prices: actual 1000 and payable 750 give 250 and 25, shown as symbol + 250 (25%). A
            // zero discountAmount keeps the stored amount and percent.
            if (activity1.planType != 1) {
                Log.e("actualAmountSubcourse33", "" + activity1.actualAmount);
                str = activity1.currencySymbol + activity1.numberFormat.format(activity1.actualAmount);
                SpannableStringBuilder spanTxt2 = new SpannableStringBuilder(str);
                spanTxt2.setSpan(new StrikethroughSpan(), 0, str.length(), 0);
                if (activity1.discountAmount != 0.0d) {
                    activity1.discountAmount = activity1.actualAmount - activity1.payableAmount;
                    activity1.discountPercent = (activity1.discountAmount / activity1.actualAmount) * 100.0d;
                }
                activity1.binding.cardLayout.tvDiscount.setText(activity1.currencySymbol + activity1.numberFormat.format(activity1.discountAmount) + " (" + activity1.numberFormat.format(activity1.discountPercent) + "%)");
            } else {
                // For plan type 1 only a percentage is shown: actual 1000 and payable 800 give
                // 20%, while a result of 0% hides the discount and its label. A zero actual amount
                // skips the division and hides both.
                if (activity1.actualAmount != 0.0) {
                    str = activity1.currencySymbol + activity1.numberFormat.format(activity1.actualAmount);
                    SpannableStringBuilder spanTxt = new SpannableStringBuilder(str);
                    spanTxt.setSpan(new StrikethroughSpan(), 0, str.length(), 0);
                    double per = (activity1.actualAmount - activity1.payableAmount) / activity1.actualAmount * 100.0;
                    if (per != 0.0) {
                        activity1.binding.cardLayout.tvDiscount.setText(activity1.numberFormat.format(per) + "%");
                    } else {
                        ((TextView) activity1.binding.cardLayout.tvDiscount).setVisibility(View.GONE);
                        ((TextView) activity1.binding.cardLayout.tvDiscountLabel).setVisibility(View.GONE);
                    }
                } else {
                    ((TextView) activity1.binding.cardLayout.tvDiscount).setText("0%");
                    ((TextView) activity1.binding.cardLayout.tvDiscount).setVisibility(View.GONE);
                    ((TextView) activity1.binding.cardLayout.tvDiscountLabel).setVisibility(View.GONE);
                }
            }
            // The payable amount is written as a raw double, for example 499.0, and the field is
            // left unchanged when the amount is zero.
            if (activity1.payableAmount != 0.0) {
                activity1.binding.cardLayout.tvAmount.setText(activity1.payableAmount + "");
            }
            activity1.binding.cardLayout.cardContainer.setVisibility(View.VISIBLE);
            // The key is reapplied, then the form is reset on each order: the fields are cleared,
            // the expiry key listener is removed, and focus and click handlers are installed from
            // CardFocusChangeListener and DatePickerClickListener.
            activity1.razorpay.changeApiKey(keyId);
            ((TextInputEditText) activity1.binding.cardLayout.etCardHolderName).getText().clear();
            ((TextInputEditText) activity1.binding.cardLayout.etExpiry).getText().clear();
            ((TextInputEditText) activity1.binding.cardLayout.etCardNumber).getText().clear();
            ((TextInputEditText) activity1.binding.cardLayout.etCvv).getText().clear();

            ((TextInputEditText) activity1.binding.cardLayout.etExpiry).setOnKeyListener(null);
            ((TextInputEditText) activity1.binding.cardLayout.etExpiry).setOnFocusChangeListener(new CardFocusChangeListener(activity));
            ((TextInputEditText) activity1.binding.cardLayout.etExpiry).setOnClickListener(new DatePickerClickListener(activity));

            TextInputEditText textField = (TextInputEditText) activity1.binding.cardLayout.etCardNumber;
            PaymentUtil util = new PaymentUtil(activity);
            textField.addTextChangedListener(new CardTextWatcher(activity, util, textField));

            // The pay button receives the raw amount text rather than the parsed double, together
            // with the contact, email and order id as they stand at this moment.
            final String finalTotal = str1;
            final String finalMobile = mobile;
            final String finalEmail = email;
            final String finalOrderId = orderId;
            activity1.binding.cardLayout.btnPay.setOnClickListener(new PayButtonClickListener(activity, finalMobile, finalTotal, finalEmail, finalOrderId));
        } else if (mode == 2) {
            // Manual pay clears the input and wires Proceed to NetbankingClickListener with the
            // local contact, email and order id.
            String orderId = activity1.orderId;
            ((RelativeLayout) (activity1.binding.manualPayLayout.container)).setVisibility(View.VISIBLE);
            ((EditText) activity1.binding.manualPayLayout.etInput).getText().clear();
            ((TextView) activity1.binding.manualPayLayout.tvProceed).setOnClickListener(new NetbankingClickListener(activity, mobile, email, orderId));
        } else {
            // A mode value not matched anywhere, such as 5 or -5, stops after the shared client
            // setup with no further step.
            String mPhone = com.valmerix.constant.Constants.userPhone;
            // Modes -1 to -4 read contact and email from the activity fields, so they keep earlier
            // values when the response left them blank. The modes above instead pass the local
            // strings, which are then empty.
            if (mode == -1) {
                PaymentOptionActivity.payWithProvider(activity, activity1.userContact, activity1.userEmail, "getsimpl", activity1.orderId);
            } else if (mode == -2) {
                PaymentOptionActivity.payWithProvider(activity, activity1.userContact, activity1.userEmail, "lazypay", activity1.orderId);
            } else if (mode == -3) {
                PaymentOptionActivity.payWithProvider(activity, activity1.userContact, activity1.userEmail, "icic", activity1.orderId);
            } else if (mode == -4) {
                // Wallet mode mirrors net banking, but uses the wallet adapter and
                // WalletItemClickListener.
                String keyId = activity1.razorpayKey;
                String walletEmail = activity1.userEmail;
                String walletContact = activity1.userContact;
                String orderId = activity1.orderId;
                activity1.binding.paymentListView.setVisibility(View.VISIBLE);
                activity1.binding.paymentOptionsLayout.setVisibility(View.GONE);
                activity1.binding.headerLayout.rootLayout.setVisibility(View.GONE);
                activity1.binding.paymentListView.setAdapter(activity1.walletAdapter);
                activity1.razorpay.changeApiKey(keyId);
                activity1.binding.paymentListView.setOnItemClickListener(new WalletItemClickListener(activity, walletEmail, walletContact, orderId));
            }
        }
    }
}
