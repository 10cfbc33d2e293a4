/*
 * Shows a dialog after a failed payment, restores that attempt's details from default
 * SharedPreferences and offers ways to pay again. onCreateView reads the saved bundle, amount,
 * category and gateway values, chooses the Indian or international option group from the
 * isIndianIP argument, and chooses a layout section from mType. Retry and option clicks go through
 * onUpiFailure, retryPayment or initiatePhonePe. Each one builds a CommonParams map from the saved
 * fields and passes it to PayUtilUseCases. Transaction ids that come back through listener
 * callbacks are kept in txnId and passed on.
 */
package com.valmerix.commondialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.valmerix.R
import com.valmerix.util.PayUtilUseCases.OrderCreatedListener
import com.valmerix.callback.PaymentCallback
import com.valmerix.callback.PaymentGatewayListener
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.FailedPaymentBinding
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import java.text.DecimalFormat

class PaymentFailureDialogFragment : CommonBaseDialog {
    lateinit var binding: FailedPaymentBinding
    /**
     * Starts from the paymentOptionInString argument. onUpiFailure and the know-more click replace
     * it with "UPI", and it is sent as PaymentThrough when a transaction is reported to the
     * backend.
     */
    private var paymentOption: String? = ""
    private var paymentMode:Int = 0
    private var isIndianIp = false
    lateinit var analytics: FirebaseAnalytics
    lateinit var userCacheManager: UserCacheManager
    private var paymentCallback: PaymentCallback? = null
    private var bundleId = 0
    private var txnId :String? = null
    private var bundleTitle: String? = null
    private var bundleImage: String? = null
    /**
     * Gateway codes saved for the two UPI tiles. A value of -1, the preference default, means none
     * was saved, and the click handlers then fall back to fixed codes.
     */
    private var defaultPhonePeGateway:Int = 0
    private var defaultGpayGateway:Int = 0
    private var courseId: String? = null
    private var catId: String? = null
    private var catName: String? = null
    private var purchasedType = 0
    private var currencyType: String? = null
    private var bundleEndDate: String? = null
    /**
     * Parsed from the failed_actual_amount text; stays 0.0 when that text is empty or missing.
     */
    private var actualAmount = 0.0
    private var actualAmountText:String? = null
    private var referralCode:String?="" //inviteToken, referralCode
    /**
     * Kept as text because it goes straight into request maps. onCreateView truncates it to a
     * whole number, so "499.75" becomes "499".
     */
    private var finalAmount:String? = null
    private var giftName:String? = null
    private var giftEmail:String? = null
    private var giftPhone:String? = null
    private var currencySymbol:String? = null
    /**
     * Read from the plain catId and catName keys with a default of "0", unlike catId and catName,
     * which come from the failed_ keys. Only the registration in initiatePhonePe sends these two.
     */
    private var prefCatId: String? = null
    private var prefCatName: String? = null
    lateinit var prefs: SharedPreferences
    private var paymentUseCases: PayUtilUseCases? =null
    private var webView:WebView? = null
    private var defaultGateway:SubscriptionPaymentData.DefaultPaymentGateway? = null
    /**
     * The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 499.0 prints as
     * "499" and 499.5 as "499.5".
     */
    private val priceFormat = DecimalFormat("#.##")
    private var lifecycleOwner: LifecycleOwner? = null

    constructor()
    /**
     * Only this constructor sets the collaborators and sets mType to 1. The no-arg constructor,
     * which the framework uses when it recreates the fragment, leaves paymentUseCases, webView and
     * paymentCallback null and mType at 0.
     */
    constructor(paymentUseCases: PayUtilUseCases,lifecycleOwner: LifecycleOwner,
                webView: WebView, callback:PaymentCallback
    ): this()
    {
        paymentCallback = callback
        this.webView = webView
        mType = 1
        this.paymentUseCases = paymentUseCases
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * This initialiser runs inside the delegated no-arg constructor, before the body of the
     * four-argument constructor. That body's assignment of 1 is therefore not overwritten, even
     * though this declaration comes later in the class.
     */
    private var mType = 0

    fun dismissIfAlive() {
        // Skips dismiss while the host activity is finishing or destroyed. requireActivity itself
        // throws if the fragment is already detached.
        if (requireActivity().isFinishing || requireActivity().isDestroyed)
            return
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
       if (arguments != null) {
           paymentOption = arguments!!.getString("paymentOptionInString", "")
           arguments!!.getBoolean("isFromPaypal", false)
           // Read here, before onCreateView, because it decides which option group that method
           // shows.
           isIndianIp = arguments!!.getBoolean("isIndianIP", false)
           arguments!!.getInt("phonePeUp", 0)
       }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            // Clears any progress dialog left by retryPayment when this dialog goes away.
            // Exceptions from the helper are printed and swallowed, so dismissal still completes.
            ProgressDialogHelper.dismissProgress()
        }catch(ex:Exception){
            ex.printStackTrace()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FailedPaymentBinding.inflate(LayoutInflater.from(requireContext()))
        // The layout's options and contact row belong to the older plans screen's sheet.
        binding.paymentOptionsLayout.visibility = View.GONE
        binding.contactUsButton.visibility = View.GONE

        userCacheManager = UserCacheManager(requireContext())
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(
            requireContext()
        )
        analytics = FirebaseAnalytics.getInstance(requireContext())

        try {
            AppEventsLogger.newLogger(requireActivity())
        } catch (e: Exception) {
        }

        prefs.getBoolean("failed_payment_ip", true)
        analytics.logEvent("Learn_FailPop_View", null)
        // The values below come from keys saved by the earlier payment flow. Missing keys give the
        // defaults shown here, such as 0 for bundleId and -1 for the gateway codes and the
        // purchase type.
        bundleId = prefs.getInt("failed_bundle_id", 0)
        prefCatId = prefs.getString("catId", "0")
        prefCatName = prefs.getString("catName", "0")
        bundleTitle = prefs.getString("failed_bundle_title", "")
        bundleImage = prefs.getString("failed_bundle_image", "")
        defaultPhonePeGateway = prefs.getInt("failed_default_payment_gateway_phonepe", -1)
        defaultGpayGateway = prefs.getInt("failed_default_payment_gateway_gpay", -1)
        courseId = prefs.getString("failed_courseid", "")
        catId = prefs.getString("failed_catid", "")
        catName = prefs.getString("failed_cat_name", "")
        purchasedType = prefs.getInt("failed_purchased_type", -1)
        currencyType = prefs.getString("failed_currency_type", "")
        bundleEndDate = prefs.getString("failed_bundle_end_date", "")
        actualAmountText = prefs.getString("failed_actual_amount", "")
        if (!TextUtils.isEmpty(actualAmountText)) {
            actualAmount = actualAmountText!!.toDouble()
        }
        referralCode = prefs.getString("failed_invite_token", "")
        finalAmount = prefs.getString("failed_final_amount", "")
        // If the text is not numeric, the swallowed exception leaves it as it was read. Empty text
        // also fails here and stays empty.
        try {
            finalAmount = finalAmount!!.toDouble().toInt().toString()
        }catch (ex:Exception)
        {

        }
        giftName = prefs.getString("failed_gift_name", "")
        giftEmail = prefs.getString("failed_gift_email", "")
        giftPhone = prefs.getString("failed_gift_phone", "")
        currencySymbol = prefs.getString("failed_currency_symbol", "")
        prefs.getString("support_contact_number", "")
        val defaultGatewayString = prefs.getString("failed_sahred_pref_gateway", "")
        // Gson returns null for an empty JSON string, and a null gateway leaves the retry button
        // with no action.
        defaultGateway = Gson().fromJson(
            defaultGatewayString, SubscriptionPaymentData.DefaultPaymentGateway::class.java
        )
        // Indian users see the Indian option group. When the saved currency is INR, the llPhonePe
        // tile is hidden as well.
        if(isIndianIp)
        {
            binding.llInternationalOptions.visibility = View.GONE
            binding.llIndianOptions.visibility = View.VISIBLE
            if(!TextUtils.isEmpty(currencyType) && currencyType.equals("inr",ignoreCase = true)) {
                binding.llPhonePe.visibility = View.GONE
            }
        }else{
            binding.llInternationalOptions.visibility = View.VISIBLE
            binding.llIndianOptions.visibility = View.GONE
        }
        // With mType 0 only the generic failure section is shown. With 1 the bundle image, title
        // and price are filled in and their sections shown. With 2 the bundle and payment option
        // sections are shown.
        when (mType) {
            0 -> {
                binding.llDefaultFailure.visibility = View.VISIBLE
            }
            1 -> {
                if (!TextUtils.isEmpty(bundleImage)) {
                    val imagePicasso = Picasso.get()
                        .load(
                            bundleImage!!.replace("http:", "https:")
                        )
                    imagePicasso.noFade()
                    imagePicasso.fit()
                    imagePicasso.placeholder(R.drawable.ic_valmerix_infinity_gold)
                    imagePicasso.into(binding.ivBundleImage, null)
                }
                binding.tvBundleTitle.text = bundleTitle
                if(!TextUtils.isEmpty(finalAmount)) {
                    binding.tvBundlePrice.text = CommonUtil.formatCurrency(
                        currencySymbol + priceFormat.format(
                            finalAmount!!.toDouble()
                        )
                    )
                }
                binding.llBundleInfo.visibility = View.VISIBLE
                binding.llBundleDetails.visibility = View.VISIBLE
            }
            2 -> {
                binding.llBundleInfo.visibility = View.VISIBLE
                binding.llPaymentOptions.visibility = View.VISIBLE
            }
        }
        binding.ivClose.setOnClickListener {
            dismissIfAlive()
        }
        binding.btnRetry.setOnClickListener {
            // Dispatches on the saved gateway's keyName. Two key names go to onUpiFailure with the
            // fixed codes 6 and 2, and the third goes to initiatePhonePe. Any other name does
            // nothing.
            if (defaultGateway != null) {
                when (defaultGateway!!.keyName) {
                    "payu" -> {
                        onUpiFailure(6)
                    }
                    "razorpay" -> {
                        onUpiFailure(2)
                    }
                    "phonepe" ->
                        initiatePhonePe()
                }
            }
        }
        binding.tvKnowMore.setOnClickListener {
            // Only records the option and logs an event; it starts no payment.
            paymentOption = "UPI"
            analytics.logEvent("Sub_FailPop_KnowMore", null)
        }

        binding.llPhonePe.setOnClickListener {
            // Uses the saved gateway code when one was stored. Otherwise the fixed code 4 sends
            // onUpiFailure to startPaymentRequest.
            if (defaultPhonePeGateway != -1)
                onUpiFailure(defaultPhonePeGateway)
            else
                onUpiFailure(4)
        }

        binding.llGpay.setOnClickListener {
            // Falls back to code 8, which onUpiFailure sends to retryPayment(2) rather than
            // creating an order.
            if (defaultGpayGateway != -1)
                onUpiFailure(defaultGpayGateway)
            else
                onUpiFailure(8)
        }
        return binding.getRoot()
    }

    /**
     * Returns at once without paymentUseCases. Otherwise it requests an order built from the saved
     * amount, bundle, purchase type, category and referral code. When onOrderCreated returns the
     * id, the id is stored in txnId and a second map describing the whole transaction goes to
     * updateBackendWithTransaction.
     */
    fun startPaymentRequest(payMode: Int) {
        paymentUseCases?:return
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token").add(APP_API_KEY, "apiKey")
        builder.add(finalAmount, "amount")
        builder.add(bundleId, "bundleid")
        builder.add(purchasedType, "PurchasedType")
        builder.add(catId, "CatId")
        builder.add(referralCode, "ReferralCode")
        val map = CommonParams(builder).getMap()
        paymentUseCases?.createOrder(map,payMode,purchasedType,actualAmount,actualAmount,
            bundleEndDate, object : OrderCreatedListener{
                override fun onOrderCreated(txnId: String) {
                    this@PaymentFailureDialogFragment.txnId = txnId
                    val txnBuilder = CommonParams.Builder()
                    txnBuilder.add(userCacheManager.getToken(), "token").add(APP_API_KEY, "apiKey")
                    // Uses the id just stored, so the map carries the id the order call returned.
                    txnBuilder.add(this@PaymentFailureDialogFragment.txnId, "txnid")
                    txnBuilder.add(courseId, "CourseId")
                    txnBuilder.add("", "contentType")
                    txnBuilder.add("", "ContentId")
                    txnBuilder.add(catId, "CatId")
                    txnBuilder.add(catName, "CatName")
                    txnBuilder.add(purchasedType, "PurchasedType")
                    txnBuilder.add(referralCode, "ReferralCode")
                    txnBuilder.add(currencyType, "currencyType")
                    txnBuilder.add(giftName, "GiftName")
                    txnBuilder.add(giftEmail, "GiftEmail")
                    txnBuilder.add(giftPhone, "GiftPhn")
                    txnBuilder.add(bundleId, "bundleid")
                    // PaymentThrough here is the text in paymentOption, which onUpiFailure has
                    // just set to "UPI" before calling this method.
                    val params = txnBuilder.add(paymentOption, "PaymentThrough").build()
                    params.getMap().toString()
                    paymentUseCases!!.updateBackendWithTransaction(params.getMap())
                }
            })
    }

    fun onUpiFailure(payMode: Int) {
        // The analytics events and the paymentOption assignment happen before the null check, so
        // they also run when paymentUseCases is absent. The fragment manager is handed over before
        // either payment path starts.
        analytics.logEvent("Learn_FailPop_UPI", null); val params = Bundle()
        paymentOption = "UPI"
        params.putString("OptionName", "UPI")
        analytics.logEvent("Sub_FailPop_Option1", params)
        paymentUseCases?:return
        paymentUseCases?.fragmentManager = requireActivity().supportFragmentManager
        analytics.logEvent("Sub_FailPop_UPI", null)
        // Only payMode 8 is told apart: it goes to retryPayment(2). Any other value calls
        // startPaymentRequest with that payMode.
        if(payMode==8)
            retryPayment(2)
        else
            startPaymentRequest(payMode)
    }

    /**
     * Unlike startPaymentRequest, no order is created first. The map carries the full transaction
     * details plus a fixed country code, and payThrough selects the route inside startPayment. The
     * progress dialog appears before the null check and is cleared by onDismiss.
     */
    fun retryPayment(payThrough:Int) {
        val paymentThrough = CommonUtil.getPaymentThrough(paymentMode)
        ProgressDialogHelper.showProgress(requireActivity())
        paymentUseCases?:return
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token").add(APP_API_KEY, "apiKey")
        builder.add(courseId, "CourseId")
        builder.add("", "contentType")
        builder.add("", "ContentId")
        builder.add(catId, "CatId")
        builder.add(catName, "CatName")
        builder.add(purchasedType, "PurchasedType")
        builder.add(referralCode, "ReferralCode")
        builder.add(currencyType, "currencyType")
        builder.add("IN", "counteryCode")
        builder.add(giftName, "GiftName")
        builder.add(giftEmail, "GiftEmail")
        builder.add(giftPhone, "GiftPhn")
        builder.add(bundleId, "bundleid")
        builder.add(paymentThrough, "PaymentThrough")
        val map = CommonParams(builder).getMap()
        val currency = currencyType
        // This line is reached only when paymentUseCases is set. Only the four-argument
        // constructor sets it, and that constructor also sets webView, so webView is non-null
        // here.
        paymentUseCases?.startPayment(map, payThrough, webView!!,
            currency, object : PaymentGatewayListener {
                // The id from the gateway replaces txnId. The payment URL callback is left empty
                // in this path.
                override fun onTransactionIdReceived(transactionId: String?) { txnId = transactionId }
                override fun onPaymentUrlReceived(url: String?) {}
            }
        )
    }

    /**
     * If the package checked below is not installed, this falls back to retryPayment(4) and
     * returns. Otherwise it asks paymentUseCases to start that app's flow with the user's phone
     * number and finalAmount. The listener stores and forwards the transaction id and registers
     * the transaction, then hands a VIEW intent for the returned URL to paymentCallback.
     */
    fun initiatePhonePe() {

        val pm: PackageManager = requireActivity().packageManager

        try {
            // Only the thrown NameNotFoundException matters here; the returned package info is not
            // used.
            pm.getPackageInfo("com.phonepe.app", 1)
        } catch (e: PackageManager.NameNotFoundException) {
            retryPayment(4)
            return
        }

        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token").add(APP_API_KEY, "apiKey")
        builder.add(userCacheManager.getUserData().getPhoneNumber(), "phonenumber")
        builder.add(finalAmount, "amount")
        val map = CommonParams(builder).getMap()
        val phonePeCallback = object : PaymentGatewayListener {
            override fun onTransactionIdReceived(txnId: String?) {
                this@PaymentFailureDialogFragment.txnId = txnId
                // This listener runs only after initPhonePePayment, which is called only when
                // paymentUseCases is set. Only the four-argument constructor sets it, and that
                // constructor also sets paymentCallback.
                paymentCallback!!.onTxnIdReceived(txnId)
                if (paymentUseCases == null)
                    return
                CommonUtil.getPaymentThrough(paymentMode)
                val paymentApiUtility: PayUtilUseCases? = paymentUseCases
                if (paymentApiUtility != null) {
                    val txnBuilder = CommonParams.Builder()
                    txnBuilder.add(userCacheManager.getToken(), "token").add(APP_API_KEY, "apiKey")
                    txnBuilder.add(this@PaymentFailureDialogFragment.txnId, "txnid")
                    txnBuilder.add(courseId, "CourseId")
                    txnBuilder.add("", "contentType")
                    txnBuilder.add("", "ContentId")
                    // The category comes from prefCatId and prefCatName here, not from catId and
                    // catName as in the other two paths.
                    txnBuilder.add(prefCatId, "CatId")
                    txnBuilder.add(prefCatName, "CatName")
                    txnBuilder.add(purchasedType, "PurchasedType")
                    txnBuilder.add(referralCode, "ReferralCode")
                    txnBuilder.add(paymentOption, "PaymentThrough")
                    txnBuilder.add(giftName, "GiftName")
                    txnBuilder.add(giftEmail, "GiftEmail")
                    txnBuilder.add(giftPhone, "GiftPhn")
                    val params = txnBuilder.add(bundleId, "bundleid").build()
                    params.getMap().toString()
                    paymentApiUtility.registerTransaction(params.getMap())
                }

            }

            override fun onPaymentUrlReceived(uri: String?) {
                // setPackage restricts the VIEW intent to the app checked above, so no chooser
                // appears. The intent goes to paymentCallback rather than being started here,
                // together with whatever txnId currently holds.
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(uri)
                i.setPackage("com.phonepe.app")
                paymentCallback!!.openPaymentApp(txnId,i)

            }
        }

            paymentUseCases?.initPhonePePayment(map,phonePeCallback)
    }

    companion object {
        /**
         * Sent as apiKey in every request map this dialog builds.
         */
        private const val APP_API_KEY = "YOUR_API_KEY"
    }
}
