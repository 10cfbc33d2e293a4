package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.valmerix.callback.PaymentGatewayListener;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.PaymentInfo;
import com.valmerix.datamodels.PaymentOrder;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.viewmodels.SubscriptionViewModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * The payment steps of the older plans screen, each one server call: open an order, record the
 * transaction, start PhonePe or the Razorpay checkout. The checkout's result goes to the screen
 * (a PaymentResultListener); the gateways here never take money, so it ends unpaid.
 */
public final class PayUtilUseCases {
    /** Told the id of the order the server opened. */
    public interface OrderCreatedListener {
        void onOrderCreated(String orderId);
    }

    private final Activity activity;
    private final SubscriptionViewModel viewModel;
    private final PaymentResultListener resultListener;
    /** The screen's fragment manager, for the sheets a gateway may show (set by the plans screen). */
    public androidx.fragment.app.FragmentManager fragmentManager;
    /** Set when the user asks someone else to pay through a UPI request (the plans screen's ask-to-pay sheet). */
    public boolean sendUpiRequest;

    public PayUtilUseCases(Activity activity, SubscriptionViewModel viewModel, PaymentResultListener resultListener) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.resultListener = resultListener;
    }

    /** Opens an order for the plan (price, type, coupon, end date) and hands its id on. */
    public void createOrder(Map<String, String> params, int couponApplied, int purchasedType, double actualAmount,
                            double emoney, String bundleEndDate, OrderCreatedListener listener) {
        params.put("couponApplied", String.valueOf(couponApplied));
        params.put("PurchasedType", String.valueOf(purchasedType));
        params.put("actualAmount", String.valueOf(actualAmount));
        params.put("emoney", String.valueOf(emoney));
        params.put("subscriptionValidDate", bundleEndDate == null ? "" : bundleEndDate);
        RestClient.getApiService().createOrder(params).enqueue(new ResponseResolver<PaymentOrder>(activity, true, true, "CreateOrder", params.toString()) {
            @Override
            public void success(PaymentOrder order) {
                if (order != null) {
                    listener.onOrderCreated(order.getOrderId());
                }
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }

    /** Records the transaction (what was bought, through which gateway) on the server. */
    public void updateBackendWithTransaction(Map<String, String> params) {
        RestClient.getApiService().updateBackendWithTransaction(params).enqueue(silent("UpdateBackendWithTransaction", params));
    }

    /** The same record, for a PhonePe transaction. */
    public void registerTransaction(Map<String, String> params) {
        RestClient.getApiService().updateBackendWithTransaction(params).enqueue(silent("RegisterTransaction", params));
    }

    /** Asks the server for a PhonePe payment: its transaction id, then the page PhonePe opens. */
    public void initPhonePePayment(Map<String, String> params, PaymentGatewayListener listener) {
        RestClient.getApiService().initPhonePePayment(params).enqueue(new ResponseResolver<PaymentInfo>(activity, true, true, "InitPhonePePayment", params.toString()) {
            @Override
            public void success(PaymentInfo info) {
                if (info == null) {
                    return;
                }
                listener.onTransactionIdReceived(info.getTxnId());
                if (info.getCallbackUrl() != null && !info.getCallbackUrl().isEmpty()) {
                    listener.onPaymentUrlReceived(info.getCallbackUrl());
                }
            }

            @Override
            public void onError(APIError error) {
                ProgressDialogHelper.dismissProgress();
            }
        });
    }

    /** Opens a Razorpay order for the payment method and starts its checkout. */
    public void startPayment(Map<String, String> params, int paymentMethod, View container, String currencyType,
                             PaymentGatewayListener listener) {
        RestClient.getApiService().paySubscriptionWithRazorPay(params).enqueue(new ResponseResolver<PaymentOrder>(activity, "Subscription_RazorPay", params.toString()) {
            @Override
            public void success(PaymentOrder order) {
                ProgressDialogHelper.dismissProgress();
                if (order == null) {
                    return;
                }
                listener.onTransactionIdReceived(order.getTransactionId());
                try {
                    JSONObject payment = new JSONObject();
                    payment.put("amount", order.getAmount());
                    payment.put("currency", currencyType);
                    payment.put("contact", order.getContact());
                    payment.put("email", order.getEmail());
                    payment.put("order_id", order.getOrderId());
                    payment.put("method", paymentMethod);
                    new Razorpay(activity, order.getKeyId()).submit(payment, resultListener);
                } catch (Exception e) {
                    resultListener.onPaymentError(Razorpay.PAYMENT_CANCELED, e.getMessage());
                }
            }

            @Override
            public void onError(APIError error) {
                ProgressDialogHelper.dismissProgress();
            }
        });
    }

    /**
     * The plans screen's card payment (K1): opens a Razorpay order for the payment method and hands
     * the checkout and the order to the screen, which shows its own card form.
     */
    public void processPayment(Map<String, String> params, int paymentMethod, View progressView, String currencyType,
                               com.valmerix.callback.RazorPayCallback callback) {
        progressView.setVisibility(View.VISIBLE);
        RestClient.getApiService().paySubscriptionWithRazorPay(params).enqueue(new ResponseResolver<PaymentOrder>(activity, "Subscription_RazorPay", params.toString()) {
            @Override
            public void success(PaymentOrder order) {
                progressView.setVisibility(View.GONE);
                if (order == null) {
                    return;
                }
                callback.onOrderCreated(new Razorpay(activity, order.getKeyId()), order.getAmount(), currencyType,
                        order.getEmail(), order.getContact(), order.getTransactionId(), order.getOrderId());
            }

            @Override
            public void onError(APIError error) {
                progressView.setVisibility(View.GONE);
                callback.onPaymentError(Razorpay.PAYMENT_CANCELED, error.getMessage());
            }
        });
    }

    /** A gateway's screen came back without an answer the screen handles: the payment did not go through. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ProgressDialogHelper.dismissProgress();
        if (resultCode != Activity.RESULT_OK) {
            resultListener.onPaymentError(Razorpay.PAYMENT_CANCELED, "Payment cancelled");
        }
    }

    private ResponseResolver<FeedbackResponse> silent(String tag, Map<String, String> params) {
        return new ResponseResolver<FeedbackResponse>(activity, tag, params.toString()) {
            @Override
            public void success(FeedbackResponse response) {
            }

            @Override
            public void onError(APIError error) {
            }
        };
    }
}
