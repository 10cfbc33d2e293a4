/*
 * Shows the purchase dialog for locked content after a failed payment and lets the user choose a
 * payment route. Price, titles, category and gift details come from values another screen stored
 * in the default SharedPreferences. onCreateView creates userCacheManager, preferences and
 * firebaseAnalytics and loads every lateinit order field, so the payment methods below fail with
 * an uninitialized-property error if called before the view exists. Each payment method builds a
 * CommonParams map holding the token, the API key and the order fields, then hands it to
 * PayUtilUseCases. The gateway and PhonePe routes also wait for a transaction id, store it in
 * txnId, forward it to paymentCallback and send a second request that links the id to the order.
 */
package com.valmerix.commondialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.valmerix.util.PayUtilUseCases.OrderCreatedListener
import com.valmerix.callback.PaymentCallback
import com.valmerix.callback.PaymentGatewayListener
import com.valmerix.constant.Constants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.FailedPaymentBinding
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.text.DecimalFormat

/**
 * Only the six-argument constructor sets paymentCallback, webView, paymentUseCases,
 * lifecycleOwner, contentType and fileType, so the payment methods and the locked-title logic rely
 * on an instance built that way.
 */
class PaymentOptionsDialogFragment : CommonBaseDialog {
    lateinit var binding: FailedPaymentBinding
    /**
     * Read from the arguments in onAttach, which runs before onCreateView. It stays false when
     * there are no arguments, and then the international option layout is shown.
     */
    var isIndianIp = false
    @JvmField var paymentOption: String? = ""
    /**
     * Sent as the raw int "PaymentThrough" in the gateway route and turned into a label by
     * CommonUtil.getPaymentThrough in the PhonePe route. This class never assigns it; the JvmField
     * lets other code set it.
     */
    @JvmField var paymentMethod = 0
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var userCacheManager: UserCacheManager
    /**
     * Written by both transaction callbacks and read when the PhonePe payment URL arrives.
     */
    var txnId: String? = null
    lateinit var bundleTitle: String
    lateinit var bundleTitleMain: String
    lateinit var bundleImage: String
    /**
     * Loaded from preferences in onCreateView, and -1 when the key is absent.
     */
    @JvmField var phonePeGateway = 0
    @JvmField var gpayGateway = 0
    lateinit var courseId: String
    lateinit var catId: String
    lateinit var catName: String
    var purchasedType = 0
    lateinit var currencyType: String
    lateinit var bundleEndDate: String
    var actualAmount = 0.0
    lateinit var actualAmountText: String
    lateinit var referralCode: String
    /**
     * Holds a whole-number string after onCreateView truncates it, for example "499.99" becomes
     * "499". It is sent as "amount" by both the gateway and PhonePe routes.
     */
    lateinit var finalAmount: String
    lateinit var giftName: String
    lateinit var giftEmail: String
    lateinit var giftPhone: String
    lateinit var currencySymbol: String
    var bundleId = 0
    lateinit var prefCatId: String
    lateinit var prefCatName: String
    /**
     * Counts how often the failed-payment view was created. It is stored back on each view
     * creation and capped at 4.
     */
    var failedPopupShownCount = 0
    lateinit var preferences: SharedPreferences
    lateinit var paymentUseCases: PayUtilUseCases
    lateinit var webView: WebView
    /**
     * Null when the preference is missing, because Gson returns null for empty JSON input.
     */
    var defaultPaymentGateway: SubscriptionPaymentData.DefaultPaymentGateway? = null
    lateinit var lifecycleOwner: LifecycleOwner
    var contentType = 0
    /**
     * Keeps at most one decimal and drops a trailing zero, so 499.0 formats as "499" and 499.75 as
     * "499.8".
     */
    val priceFormat = DecimalFormat("#.#")
    var fileType: String? = null
    var user: UserProfile? = null
    lateinit var paymentCallback: PaymentCallback

    constructor() {
        Bundle()
        Bundle()
    }

    constructor(
        contentType: Int,
        fileType: String?,
        paymentUseCases: PayUtilUseCases,
        lifecycleOwner: LifecycleOwner,
        webView: WebView,
        paymentCallback: PaymentCallback
    ) {
        Bundle()
        Bundle()
        this.paymentCallback = paymentCallback
        this.webView = webView
        this.paymentUseCases = paymentUseCases
        this.lifecycleOwner = lifecycleOwner
        this.contentType = contentType
        this.fileType = fileType
    }

    /**
     * Creates an order first and records the transaction only after createOrder reports an id. The
     * index i is passed through to createOrder unchanged, and actualAmount fills both amount
     * arguments.
     */
    fun startGatewayPayment(i: Int) {
        val builder = CommonParams.Builder()
        addTokenAndKey(
            userCacheManager,
            builder,
            "token",
            "apiKey",
            "YOUR_API_KEY"
        )
        builder.add(finalAmount, "amount")
        builder.add(bundleId, "bundleid")
        builder.add(purchasedType, "PurchasedType")
        builder.add(catId, "CatId")
        builder.add(referralCode, "ReferralCode")
        val params = CommonParams(builder).getMap()

        paymentUseCases.createOrder(
            params,
            i,
            purchasedType,
            actualAmount.toDouble(),
            actualAmount.toDouble(),
            bundleEndDate,
            object : OrderCreatedListener {
                override fun onOrderCreated(txnId: String?) {
                    // The id is stored on the fragment before anything else, so the second request
                    // and any later PhonePe URL callback see it.
                    this@PaymentOptionsDialogFragment.txnId = txnId
                    paymentCallback.onTxnIdReceived(txnId)
                    val builder: CommonParams.Builder = CommonParams.Builder()
                    addTokenAndKey(
                        userCacheManager,
                        builder,
                        "token",
                        "apiKey",
                        "YOUR_API_KEY"
                    )
                    // Category fields here come from the "payment_catid" and "payment_cat_name"
                    // keys. The PhonePe route uses the "catId" and "catName" keys instead.
                    builder.add(this@PaymentOptionsDialogFragment.txnId, "txnid")
                        .add(courseId, "CourseId")
                        .add("", "contentType")
                        .add("", "ContentId")
                        .add(catId, "CatId")
                        .add(catName, "CatName")
                        .add(
                            purchasedType,
                            "PurchasedType"
                        )
                        .add(referralCode, "ReferralCode")
                        .add(
                            currencyType,
                            "currencyType"
                        )
                        .add(giftName, "GiftName")
                        .add(giftEmail, "GiftEmail")
                        .add(giftPhone, "GiftPhn")
                        .add(bundleId, "bundleid")
                    // In this route PaymentThrough is the numeric paymentMethod, not a label
                    // string.
                    val params2 = builder.add(paymentMethod, "PaymentThrough")
                    paymentUseCases.updateBackendWithTransaction(params2.build().getMap())
                }
            })
    }

    /**
     * Starts a PhonePe transaction using the cached user's phone number and the truncated final
     * amount. The listener gets the transaction id and the payment URL as separate callbacks.
     */
    fun startPhonePePayment() {
        val builder = CommonParams.Builder()
        addTokenAndKey(
            userCacheManager,
            builder,
            "token",
            "apiKey",
            "YOUR_API_KEY"
        )
        builder.add(userCacheManager.getUserData().phoneNumber, "phonenumber")
        val params = builder.add(finalAmount, "amount")
        params.build().toString()
        paymentUseCases.initPhonePePayment(
            params.build().getMap(),
            object : PaymentGatewayListener {
                override fun onTransactionIdReceived(txnId: String?) {
                    this@PaymentOptionsDialogFragment.txnId = txnId
                    paymentCallback.onTxnIdReceived(txnId)
                    // Converts the numeric paymentMethod into the label the backend receives in
                    // this route.
                    val paymentThrough: String =
                        CommonUtil.getPaymentThrough(paymentMethod)
                    val builder: CommonParams.Builder = CommonParams.Builder()
                    addTokenAndKey(
                        userCacheManager,
                        builder,
                        "token",
                        "apiKey",
                        "YOUR_API_KEY"
                    )
                    // Unlike the gateway route, this request carries no currencyType field and
                    // uses prefCatId and prefCatName, which default to "0".
                    builder.add(this@PaymentOptionsDialogFragment.txnId, "txnid")
                        .add(courseId, "CourseId")
                        .add("", "contentType")
                        .add("", "ContentId")
                        .add(prefCatId, "CatId")
                        .add(prefCatName, "CatName")
                        .add(
                            purchasedType,
                            "PurchasedType"
                        )
                        .add(referralCode, "ReferralCode")
                        .add(paymentThrough, "PaymentThrough")
                        .add(giftName, "GiftName")
                        .add(giftEmail, "GiftEmail")
                        .add(giftPhone, "GiftPhn")
                    val params2 = builder.add(bundleId, "bundleid")
                    params2.build().toString()
                    // This route registers the transaction through registerTransaction, whereas
                    // the gateway route calls updateBackendWithTransaction.
                    paymentUseCases.registerTransaction(params2.build().getMap())
                }

                // txnId holds whatever the last transaction callback stored, so it is null here if
                // no id has arrived yet.
                override fun onPaymentUrlReceived(url: String?) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    // Restricting the intent to this package means only that app can resolve the
                    // VIEW intent built from the URL.
                    intent.setPackage("com.phonepe.app")
                    paymentCallback.openPaymentApp(txnId, intent)
                }
            })
    }

    /**
     * Dismisses only while the host activity is neither finishing nor destroyed. requireActivity
     * still throws if the fragment is detached.
     */
    fun dismissSafely() {
        if ((!requireActivity().isFinishing && !requireActivity().isDestroyed)) dismiss()
    }

    /**
     * The user is fetched once and then reused. The method returns true only for a logged-out user
     * without a phone number. Any exception, such as an uninitialized userCacheManager or a null
     * user, also yields true.
     */
    fun needsPhoneNumber(): Boolean {
        try {
            if (user == null) user = userCacheManager.getUserData()
            return (!user!!.isLoggedIn
                    && TextUtils.isEmpty(user!!.phoneNumber))
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * Maps the option index to the label sent as PaymentThrough, for example 2 gives "UPI" and 4
     * gives "PhonePe". An index outside 0–6 sends an empty label. A progress dialog is shown
     * before the request is built.
     */
    fun startPayment(i: Int) {
        ProgressDialogHelper.showProgress(requireActivity())
        var paymentThrough = ""
        when (i) {
            0 -> paymentThrough = "Credit/Debit card"
            1 -> paymentThrough = "Netbanking"
            2 -> paymentThrough = "UPI"
            3 -> paymentThrough = "Google Pay"
            4 -> paymentThrough = "PhonePe"
            5 -> paymentThrough = "Wallets"
            6 -> paymentThrough = "Paytm"
        }
        val builder = CommonParams.Builder()
        addTokenAndKey(
            userCacheManager,
            builder,
            "token",
            "apiKey",
            "YOUR_API_KEY"
        )
        // The country code is always "IN", even when isIndianIp is false.
        builder.add(courseId, "CourseId")
            .add("", "contentType")
            .add("", "ContentId")
            .add(catId, "CatId")
            .add(catName, "CatName")
            .add(purchasedType, "PurchasedType")
            .add(referralCode, "ReferralCode")
            .add(currencyType, "currencyType")
            .add("IN", "counteryCode")
            .add(giftName, "GiftName")
            .add(giftEmail, "GiftEmail")
            .add(giftPhone, "GiftPhn")
            .add(bundleId, "bundleid")
            .add(paymentThrough, "PaymentThrough")
        val params = CommonParams(builder).getMap()
        // The outcome goes to a PaymentOptionsCallback that holds this fragment. currencyType is
        // passed separately as well as inside the map.
        paymentUseCases.startPayment(params, i, webView, currencyType,
            PaymentOptionsCallback(this)
        )
    }

    /**
     * Logs the UPI retry analytics events and records paymentOption as "UPI". The value 8 selects
     * the WebView payment route; any other value creates a gateway order.
     */
    fun retryPayment(i: Int) {
        firebaseAnalytics.logEvent("Learn_FailPop_UPI", null)
        var bundle = Bundle()
        paymentOption = "UPI"
        bundle.putString("OptionName", "UPI")
        firebaseAnalytics.logEvent("Sub_FailPop_Option1", bundle)
        // Assigned before either payment call, so PayUtilUseCases already holds the activity's
        // fragment manager when the payment starts.
        paymentUseCases.fragmentManager = requireActivity().supportFragmentManager
        firebaseAnalytics.logEvent("Sub_FailPop_UPI", null)
        // 2 selects UPI as the payment option
        if (i == 8) {
            val userPhone = Constants.userPhone
            startPayment(2)
        } else {
            val userPhone = Constants.userPhone
            startGatewayPayment(2)
        }
    }

    /**
     * Runs before onCreateView, so paymentOption and isIndianIp are set by the time the layout is
     * chosen.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = getArguments()
        if (args != null) {
            paymentOption = args.getString("paymentOptionInString", "")
            args.getBoolean("isFromPaypal", false)
            isIndianIp = args.getBoolean("isIndianIP", false)
            args.getInt("phonePeUp", 0)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without a parent, and its root becomes the fragment's view.
        binding = FailedPaymentBinding.inflate(LayoutInflater.from(requireContext()))
        userCacheManager = UserCacheManager(requireContext())
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        try {
            com.facebook.appevents.AppEventsLogger.newLogger(requireActivity())
        } catch (ignored: Exception) {
        }
        preferences.getBoolean("failed_payment_ip", true)
        // The counter rises by one on each view creation and is capped at 4. A stored 0 becomes 1,
        // a stored 3 becomes 4, and a stored 4 becomes 5 and is reset to 4.
        failedPopupShownCount = preferences.getInt("failed_popup_shown_count", 0)
        failedPopupShownCount++
        if (failedPopupShownCount > 3) failedPopupShownCount = 4
        preferences.edit().putInt("failed_popup_shown_count", failedPopupShownCount).apply()
        firebaseAnalytics.logEvent("Learn_FailPop_View", null)
        // A missing bundle id defaults to 0, and that 0 is then sent as "bundleid".
        bundleId = preferences.getInt("payment_bundle_id", 0)
        prefCatId = preferences.getString("catId", "0")!!
        prefCatName = preferences.getString("catName", "0")!!
        bundleTitleMain = preferences.getString("payment_bundle_title_main", "")!!
        firebaseAnalytics.logEvent("App_unlock_SubPop_View", null)
        bundleTitle = preferences.getString("payment_bundle_title", "")!!
        bundleImage = preferences.getString("payment_bundle_image", "")!!
        phonePeGateway = preferences.getInt("payment_default_payment_gateway_phonepe", -1)
        gpayGateway = preferences.getInt("payment_default_payment_gateway_gpay", -1)
        courseId = preferences.getString("payment_courseid", "")!!
        catId = preferences.getString("payment_catid", "")!!
        catName = preferences.getString("payment_cat_name", "")!!
        purchasedType = preferences.getInt("payment_purchased_type", -1)
        currencyType = preferences.getString("payment_currency_type", "")!!
        bundleEndDate = preferences.getString("payment_bundle_end_date", "")!!
        actualAmountText = preferences.getString("payment_actual_amount", "")!!
        // actualAmount stays 0.0 when the stored text is empty.
        if (!TextUtils.isEmpty(actualAmountText)) actualAmount = actualAmountText.toDouble()
        referralCode = preferences.getString("payment_invite_token", "")!!
        finalAmount = preferences.getString("payment_final_amount", "")!!
        // Drops the fraction, so "1499.50" becomes 1499.0, then 1499, then "1499". An empty or
        // non-numeric string throws, is ignored, and stays as it was.
        try {
            finalAmount = finalAmount.toDouble().toInt().toString()
        } catch (ignored: Exception) {
        }
        giftName = preferences.getString("payment_gift_name", "")!!
        giftEmail = preferences.getString("payment_gift_email", "")!!
        giftPhone = preferences.getString("payment_gift_phone", "")!!
        currencySymbol = preferences.getString("payment_currency_symbol", "")!!
        preferences.getString("support_contact_number", "")
        defaultPaymentGateway = Gson().fromJson(
            preferences.getString("failed_sahred_pref_gateway", ""),
            SubscriptionPaymentData.DefaultPaymentGateway::class.java
        )
        // The Indian layout hides the UPI row when the currency is INR in any letter case. Without
        // the Indian IP flag, only the international options are shown.
        if (isIndianIp) {
            binding.llInternationalOptions.setVisibility(View.GONE)
            binding.llIndianOptions.setVisibility(View.VISIBLE)
            if (!TextUtils.isEmpty(currencyType) && currencyType.equals(
                    "inr",
                    ignoreCase = true
                )
            ) binding.llUpiOption.setVisibility(View.GONE)
        } else {
            binding.llInternationalOptions.setVisibility(View.VISIBLE)
            binding.llIndianOptions.setVisibility(View.GONE)
        }
        binding.ivClose.setVisibility(View.VISIBLE)
        binding.tvLockedBundleTitle.text = bundleTitle
        // The raw amount is shown first, so it stays visible if the formatted version below
        // throws.
        binding.tvLockedPrice.setText(finalAmount)
        binding.tvLockedBundleTitle.text = bundleTitle
        try {
            // The symbol is joined to the formatted amount before formatCurrency. A final amount
            // of "499" with currencySymbol S gives formatCurrency("S499").
            binding.tvLockedPrice.setText(
                CommonUtil.formatCurrency(currencySymbol + priceFormat.format(finalAmount.toDouble()))
            )
            binding.tvUnlockText.text =
                "Unlock this and all other content for $bundleTitleMain"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // For contentType 1, fileType must be non-null. "p" or "t" in any case gives the document
        // title, and any other value gives the video title. Types 2 and 3 share the test title,
        // and unknown types fall back to the document title.
        if (contentType == 1) {
            if (fileType!!.equals("p", ignoreCase = true)
                || fileType!!.equals("t", ignoreCase = true)
            ) binding.tvLockedTitle.text = "Locked Document"
            else binding.tvLockedTitle.text = "Locked Video"
        } else if (contentType == 2 || contentType == 3) {
            binding.tvLockedTitle.text = "Locked Test"
        } else if (contentType == 4) {
            binding.tvLockedTitle.text = "Locked Live Class"
        } else {
            binding.tvLockedTitle.text = "Locked Document"
        }
        binding.llLockedContent.setVisibility(View.VISIBLE)
        binding.llLockedOptions.setVisibility(View.VISIBLE)
        // Each listener receives this fragment and calls back into it when its view is tapped.
        binding.ivClose.setOnClickListener(CloseClickListener(this))
        binding.llPhonePe.setOnClickListener(PhonePeOptionClickListener(this))
        binding.llGpay.setOnClickListener(GooglePayOptionClickListener(this))
        binding.llWalletOption.setOnClickListener(WalletOptionClickListener(this))
        binding.llUpiOption.setOnClickListener(UpiOptionClickListener(this))
        binding.tvProceed.setOnClickListener(ProceedClickListener(this))
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /** The token and the API key every request of this dialog carries. */
    private fun addTokenAndKey(ucm: UserCacheManager, b: CommonParams.Builder, tokenKey: String, keyName: String, key: String) {
        // Chains two add calls: the cached token goes under tokenKey and the given key under
        // keyName. Every caller passes "token" and "apiKey" as those names.
        b.add(ucm.getToken(), tokenKey).add(key, keyName)
    }

    /** Google Pay through PayU's GPay when it can be offered; otherwise the same option through the payment page. */
    fun startGpayPayment(i: Int) {
        com.payu.gpay.GPay.getInstance().checkForPaymentAvailability(requireActivity(), { available ->
            if (!available) startPayment(i)
        }, "", "", "")
    }
}
