package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.valmerix.callback.PaymentCallback;
import com.valmerix.callback.PaymentGatewayListener;
import com.valmerix.commondialog.PaymentFailureDialogFragment;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityPaymentOptionBinding;
import com.valmerix.datamodels.ConversionResponse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.fragment.UpiDialogFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PayUtilUseCases;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * The payment options of a chosen plan, opened for result (request code 101) by the plans screens
 * with the plan's extras. Each option opens an order on the server and hands it to its gateway:
 * UPI (the UPI id sheet), card, net banking and wallets (Razorpay's checkout). A gateway
 * that ends without payment gives the failed-payment dialog with its retry, and the screen's result
 * is RESULT_CANCELED with the transaction id ("txnId_Edu") and the option ("paymentOptionInString").
 */
public class PaymentOptionActivity extends BaseActivity implements PaymentResultListener, PaymentCallback {
    public ActivityPaymentOptionBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    public UserCacheManager userCacheManager;
    public SharedPreferences prefs;
    public PayUtilUseCases payUseCases;
    public BottomSheetDialog bottomSheetDialog;
    public ArrayList<ConversionResponse.CurrencyOption> currencyOptions = new ArrayList<>();
    public SubscriptionPaymentData.DefaultPaymentGateway defaultPaymentGateway;
    /** The plans screen's data and the plan chosen there (PayUBizResolver checks them before PayU's card page). */
    public SubscriptionPaymentData subscriptionDetails;
    public com.valmerix.datamodels.ViewMorePlansModel.PlanItem planDetails;

    /** The option picked (its PaymentThrough name: "UPI", "Netbanking", ...), and with a converted currency the amount to check first. */
    public String paymentMethod = "";
    public boolean needsValidation;
    public double paymentAmount;
    public String paymentCurrency = "";

    public String transactionId = "";
    public String currency = "INR";
    public String currencySymbol = "";
    public String planTitle = "";
    public double payableAmount;
    public double actualAmount;
    private String courseId, catId, catName, inviteCode, bundleTitle, bundleImage, giftName, giftEmail, giftPhone;
    private int purchaseType, bundleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userCacheManager = new UserCacheManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        payUseCases = new PayUtilUseCases(this, null, this);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        catId = intent.getStringExtra("catId");
        catName = intent.getStringExtra("catName");
        inviteCode = intent.getStringExtra("inviteCode");
        planTitle = text(intent.getStringExtra("plan_name"));
        bundleTitle = text(intent.getStringExtra("bundleTitle"));
        bundleImage = text(intent.getStringExtra("bundleImage"));
        giftName = text(intent.getStringExtra("GiftName"));
        giftEmail = text(intent.getStringExtra("GiftEmail"));
        giftPhone = text(intent.getStringExtra("GiftPhn"));
        purchaseType = intent.getIntExtra("purchaseType", 0);
        bundleId = intent.getIntExtra("bundleId", 0);
        payableAmount = intent.getDoubleExtra("finalAmount", 0);
        actualAmount = intent.getDoubleExtra("actualAmount", 0);
        if (!TextUtils.isEmpty(intent.getStringExtra("currencyType"))) {
            currency = intent.getStringExtra("currencyType");
        }
        currencySymbol = text(intent.getStringExtra("currencySymbol"));
        defaultPaymentGateway = (SubscriptionPaymentData.DefaultPaymentGateway) intent.getSerializableExtra("defaultPaymentGateway");

        binding.tvPlanName.setText(planTitle);
        binding.tvPayAmount.setText(currencySymbol + CommonUtil.Companion.formatCurrency(String.valueOf((long) payableAmount)));
        binding.optionUpi.setOnClickListener(new UpiClickListener(this));
        binding.optionCard.setOnClickListener(v -> initiateDirectPayment(this, 0));
        binding.optionNetBanking.setOnClickListener(v -> initiateDirectPayment(this, 1));
        binding.optionWallet.setOnClickListener(v -> initiateDirectPayment(this, 5));
        binding.optionPaytm.setOnClickListener(v -> {
            paymentMethod = CommonUtil.Companion.getPaymentThrough(6);
            ProgressDialogHelper.showProgress(this);
            RestClient.getRxApiService().paytmSdkPayment(orderParams(6).build().getMap())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PaymentResponseObserver(this));
        });
        binding.tvChangeCurrency.setOnClickListener(new PaymentCurrencyClickListener(this));
        binding.layoutInternational.otherOptionButton.setOnClickListener(new OtherPaymentClickListener(this));
        loadCurrencies();
        bankAdapter = new android.widget.ArrayAdapter<>(this, android.R.layout.simple_list_item_1, banks);
        walletAdapter = new android.widget.ArrayAdapter<>(this, android.R.layout.simple_list_item_1, wallets);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** A tapped option waits a second before it takes another tap. */
    public void disableButtonClick(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }

    /** The order fields every gateway's order carries. */
    private CommonParams.Builder orderParams(int mode) {
        return new CommonParams.Builder().add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey")
                .add(courseId, "CourseId").add(catId, "CatId").add(catName, "CatName").add(purchaseType, "PurchasedType")
                .add(inviteCode, "ReferralCode").add(needsValidation ? paymentCurrency : currency, "currencyType")
                .add(needsValidation ? paymentAmount : payableAmount, "amount").add(giftName, "GiftName")
                .add(giftEmail, "GiftEmail").add(giftPhone, "GiftPhn").add(bundleId, "bundleid")
                .add(CommonUtil.Companion.getPaymentThrough(mode), "PaymentThrough");
    }

    /** A converted amount passed its check: the payment goes on as a direct one. */
    public static void initiatePayment(PaymentOptionActivity activity, int mode) {
        initiateDirectPayment(activity, mode);
    }

    /**
     * Opens the order for the option (0 card, 1 net banking, 2 UPI, 5 wallets) and starts its
     * gateway: the UPI id sheet for UPI, Razorpay's checkout for the others.
     */
    public static void initiateDirectPayment(PaymentOptionActivity activity, int mode) {
        activity.paymentMethod = CommonUtil.Companion.getPaymentThrough(mode);
        if (mode == 2) {
            PaymentParams params = new PaymentParams();
            params.setAmount(String.valueOf(activity.payableAmount));
            params.setProductInfo(activity.planTitle);
            new UpiDialogFragment(false, params, activity).show(activity.getSupportFragmentManager(), "UpiDialog");
            return;
        }
        ProgressDialogHelper.showProgress(activity);
        activity.payUseCases.startPayment(activity.orderParams(mode).build().getMap(), mode, activity.binding.webView,
                activity.currency, activity.new OrderListener());
    }

    /** The UPI sheet's id is checked: the UPI payment goes to its gateway with it. */
    @Override
    public void onVerifyUPI(PostData postData) {
        Fragment sheet = getSupportFragmentManager().findFragmentByTag("UpiDialog");
        if (sheet instanceof UpiDialogFragment) {
            ((UpiDialogFragment) sheet).dismiss();
        }
        ProgressDialogHelper.showProgress(this);
        payUseCases.startPayment(orderParams(2).build().getMap(), 2, binding.webView, currency, new OrderListener());
    }

    @Override
    public void onUPIDialogVisibilityChanged(boolean visible) {
        Fragment sheet = getSupportFragmentManager().findFragmentByTag("UpiDialog");
        if (!visible && sheet instanceof UpiDialogFragment) {
            ((UpiDialogFragment) sheet).dismiss();
        }
    }

    @Override
    public void onTxnIdReceived(String txnId) {
        transactionId = txnId;
    }

    @Override
    public void openPaymentApp(String txnId, Intent intent) {
        transactionId = txnId;
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 101);
        } else {
            onPaymentError(Razorpay.PAYMENT_CANCELED, "PhonePe is not installed");
        }
    }

    /** Keeps the order's transaction id; Razorpay's answer comes to onPaymentSuccess / onPaymentError. */
    final class OrderListener implements PaymentGatewayListener {
        @Override
        public void onTransactionIdReceived(String id) {
            transactionId = id;
        }

        @Override
        public void onPaymentUrlReceived(String url) {
        }
    }

    /** The currencies the plan can be paid in, for the currency sheet. */
    private void loadCurrencies() {
        Map<String, String> params = new CommonParams.Builder().add(userCacheManager.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(payableAmount, "amount").add(currency, "currencyType").build().getMap();
        RestClient.getApiService().getConvertionAmount(params).enqueue(new com.valmerix.retrofit2.ResponseResolver<ConversionResponse>(this, "ConversionAmount", params.toString()) {
            @Override
            public void success(ConversionResponse response) {
                if (response != null && response.getCurrencies() != null) {
                    currencyOptions.clear();
                    currencyOptions.addAll(response.getCurrencies());
                }
            }

            @Override
            public void onError(com.valmerix.retrofit2.APIError error) {
            }
        });
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        ProgressDialogHelper.dismissProgress();
        Intent data = new Intent();
        data.putExtra("txnId_Edu", transactionId);
        data.putExtra("paymentOptionInString", paymentMethod);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The payment did not go through: the plan is kept for the retry ("failed_*" preferences), the
     * result says cancelled and the failed-payment dialog offers the retry.
     */
    @Override
    public void onPaymentError(int code, String description) {
        ProgressDialogHelper.dismissProgress();
        prefs.edit().putString("failed_courseid", text(courseId)).putString("failed_catid", text(catId))
                .putString("failed_cat_name", text(catName)).putInt("failed_bundle_id", bundleId)
                .putString("failed_bundle_title", bundleTitle).putString("failed_bundle_image", bundleImage)
                .putInt("failed_purchased_type", purchaseType).putString("failed_currency_type", currency)
                .putString("failed_currency_symbol", currencySymbol).putString("failed_invite_token", text(inviteCode))
                .putString("failed_final_amount", String.valueOf(payableAmount))
                .putString("failed_actual_amount", String.valueOf(actualAmount))
                .putString("failed_gift_name", giftName).putString("failed_gift_email", giftEmail)
                .putString("failed_gift_phone", giftPhone)
                .putString("failed_sahred_pref_gateway", defaultPaymentGateway == null ? "" : new Gson().toJson(defaultPaymentGateway))
                .apply();
        Intent data = new Intent();
        data.putExtra("txnId_Edu", transactionId);
        data.putExtra("paymentOptionInString", paymentMethod);
        setResult(RESULT_CANCELED, data);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        PaymentFailureDialogFragment dialog = new PaymentFailureDialogFragment(payUseCases, this, binding.webView, this);
        Bundle args = new Bundle();
        args.putString("paymentOptionInString", paymentMethod);
        args.putBoolean("isIndianIP", getIntent().getBooleanExtra("isIndianIP", false));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "PaymentFailure");
    }

    /** The currency sheet's rows: picking one converts the amount to pay. */
    public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.Holder> {
        private final ArrayList<ConversionResponse.CurrencyOption> options;

        public OptionsAdapter(ArrayList<ConversionResponse.CurrencyOption> options) {
            this.options = options;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ConversionResponse.CurrencyOption option = options.get(position);
            ((TextView) holder.itemView).setText(option.getCurrencyName() + " " + option.getCurrencySymbol() + option.getAmount());
            holder.itemView.setOnClickListener(v -> {
                paymentCurrency = option.getCurrencyCode();
                paymentAmount = parse(option.getAmount());
                needsValidation = true;
                binding.tvPayAmount.setText(option.getCurrencySymbol() + option.getAmount());
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            Holder(View view) {
                super(view);
            }
        }
    }

    private static double parse(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The card form's expiry picker (DatePickerClickListener shows it) and what it hands the month to. */
    public com.payu.payuui.Widget.MonthYearPickerDialog datePickerDialog = new com.payu.payuui.Widget.MonthYearPickerDialog();
    public android.app.DatePickerDialog.OnDateSetListener dateSetListener;

    /** Whether a payment options screen is showing (PaymentWebViewClient reads it while Razorpay's page loads). */
    public static boolean isActive;

    /** The Paytm order of the last Paytm payment (PaymentResponseObserver keeps it). */
    public String orderId = "";

    /** Paytm's answer: a success goes back to be checked with the server, anything else is a failed payment. */
    public static void handlePaytmResponse(PaymentOptionActivity activity, Bundle response) {
        if ("TXN_SUCCESS".equals(response.getString("STATUS"))) {
            activity.onPaymentSuccess(activity.orderId);
        } else {
            activity.onPaymentError(Razorpay.PAYMENT_CANCELED, response.getString("RESPMSG"));
        }
    }

    /** The banks of the net banking list, in its rows' order, and the Razorpay checkout of the order they pay. */
    public ArrayList<String> banks = new ArrayList<>();
    public Razorpay razorpay;

    /** A bank was picked: the order's options go to Razorpay's checkout, whose answer comes to onPaymentSuccess / onPaymentError. */
    public void startPayment(org.json.JSONObject options) {
        razorpay.submit(options, this);
    }

    /** The Razorpay order's payment id and key, and the payer's email and phone (PaymentResultHandler keeps the server's). */
    public String paymentId = "";
    public String razorpayKey = "";
    public String userEmail = "";
    public String userContact = "";

    /** The card form's price figures: with a plan type other than 1 the actual price and the discount show. */
    public int planType;
    public java.text.NumberFormat numberFormat = new java.text.DecimalFormat("0.##");
    public double discountAmount;
    public double discountPercent;

    /** The wallets of the wallet list, in its rows' order, and the two lists' adapters. */
    public ArrayList<String> wallets = new ArrayList<>();
    public android.widget.ArrayAdapter<String> bankAdapter;
    public android.widget.ArrayAdapter<String> walletAdapter;

    /** Pays the order with a pay-later provider ("getsimpl", "lazypay", "icic") through the Razorpay checkout. */
    public static void payWithProvider(PaymentOptionActivity activity, String contact, String email, String provider, String orderId) {
        payWithMethod(activity, contact, email, "paylater", "provider", provider, orderId);
    }

    /** Pays the order through the Razorpay checkout by one method ("netbanking", "wallet", "paylater"), with that method's choice under key. */
    public static void payWithMethod(PaymentOptionActivity activity, String contact, String email, String method, String key, String choice, String orderId) {
        try {
            org.json.JSONObject options = new org.json.JSONObject();
            options.put("currency", activity.needsValidation ? activity.paymentCurrency : activity.currency);
            options.put("amount", Math.round((activity.needsValidation ? activity.paymentAmount : activity.payableAmount) * 100));
            options.put("contact", contact);
            options.put("email", email);
            options.put("method", method);
            options.put(key, choice);
            options.put("order_id", orderId);
            activity.startPayment(options);
        } catch (Exception e) {
            e.printStackTrace();
            activity.onPaymentError(Razorpay.PAYMENT_CANCELED, e.getMessage());
        }
    }

    /** Razorpay's payment methods: the banks and the enabled wallets fill the net banking and wallet lists. */
    public static final class PaymentMethodsListener implements com.razorpay.PaymentMethodsCallback {
        public final PaymentOptionActivity activity;

        public PaymentMethodsListener(PaymentOptionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPaymentMethodsReceived(String methodsJson) {
            try {
                org.json.JSONObject methods = new org.json.JSONObject(methodsJson);
                org.json.JSONObject banks = methods.optJSONObject("netbanking");
                org.json.JSONObject wallets = methods.optJSONObject("wallet");
                activity.banks.clear();
                activity.wallets.clear();
                java.util.Iterator<String> bankCodes = banks != null ? banks.keys() : java.util.Collections.emptyIterator();
                while (bankCodes.hasNext()) {
                    activity.banks.add(bankCodes.next());
                }
                java.util.Iterator<String> walletNames = wallets != null ? wallets.keys() : java.util.Collections.emptyIterator();
                while (walletNames.hasNext()) {
                    String wallet = walletNames.next();
                    if (wallets.optBoolean(wallet)) {
                        activity.wallets.add(wallet);
                    }
                }
                activity.bankAdapter.notifyDataSetChanged();
                activity.walletAdapter.notifyDataSetChanged();
            } catch (org.json.JSONException e) {
                onError(e.getMessage());
            }
        }

        @Override
        public void onError(String error) {
            android.util.Log.e("PaymentMethods", "" + error);
        }
    }
}
