/*
 * Collects a phone number, has it confirmed through a one-time code screen, then saves it to the
 * user profile. onCreate binds the layout, fills the header from intent extras, loads the bundle
 * image and links the country picker to the number field. Tapping continue with a valid number
 * sends a code request, at most once per 30 seconds after the last success saved in preferences; a
 * 200 status opens OTPInputActivity for result 8751. When that screen returns OK, updatePhone
 * sends the code and number to the server. The done button instead returns the number to the
 * caller, and skip just closes.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityPhoneVerifyBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ParamEncoder;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.truecaller.android.sdk.TruecallerSDK;

import java.util.Calendar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PhoneVerifyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built once in onCreate from the inflated layout; every handler reaches the views through it.
     */
    public ActivityPhoneVerifyBinding binding;
    public UserCacheManager userCacheManager;
    /**
     * Default shared preferences, which hold apiHitTimeInmills, the time of the last successful
     * code request.
     */
    public SharedPreferences preferences;
    public static final int NONE_CODE = 0;
    /**
     * Both come from intent extras and stay null when the activity starts without extras.
     */
    public String bundleTitle, bundleIcon;
    public UserProfile userData;
    public FirebaseAnalytics firebaseAnalytics;
    public TelephonyManager telephonyManager;
    /**
     * ISO name code of the country, replaced in onCreate by the network country when telephony is
     * available; only the done button reads it.
     */
    public String countryCode = "IN";
    /**
     * Epoch milliseconds after which a new code request may be sent.
     */
    public long apiHitTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so this view becomes the whole screen once set as content
        // below.
        View view = getLayoutInflater().inflate(com.valmerix.R.layout.activity_phone_verify, null, false);
        // Look up every view of the layout; the first one missing is reported below
        int id = com.valmerix.R.id.countryCodePicker;
        CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(view, id);
        if (countryCodePicker != null) {
            id = com.valmerix.R.id.cvDone;
            CardView cvDone = (CardView) ViewBindings.findChildViewById(view, id);
            if (cvDone != null) {
                id = com.valmerix.R.id.etPhone;
                EditText etPhone = (EditText) ViewBindings.findChildViewById(view, id);
                if (etPhone != null) {
                    id = com.valmerix.R.id.ivItemImage;
                    RoundedImageView ivItemImage = (RoundedImageView) ViewBindings.findChildViewById(view, id);
                    if (ivItemImage != null) {
                        id = com.valmerix.R.id.ivSuccessFailIcon;
                        ImageView ivSuccessFailIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (ivSuccessFailIcon != null) {
                            id = com.valmerix.R.id.iv_zigzag;
                            ImageView ivZigzag = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (ivZigzag != null) {
                                id = com.valmerix.R.id.llPackageView;
                                // These three layouts are only checked for presence and are not
                                // kept in the binding.
                                if (ViewBindings.findChildViewById(view, id) != null) {
                                    id = com.valmerix.R.id.llPhoneInput;
                                    if (ViewBindings.findChildViewById(view, id) != null) {
                                        id = com.valmerix.R.id.llPhoneSuccess;
                                        if (ViewBindings.findChildViewById(view, id) != null) {
                                            id = com.valmerix.R.id.tvContinue;
                                            TextView tvContinue = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvContinue != null) {
                                                id = com.valmerix.R.id.tvHeader;
                                                TextView tvHeader = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvHeader != null) {
                                                    id = com.valmerix.R.id.tvItemTitle;
                                                    TextView tvItemTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvItemTitle != null) {
                                                        id = com.valmerix.R.id.tvSkip;
                                                        TextView tvSkip = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvSkip != null) {
                                                            id = com.valmerix.R.id.tvSubTitle;
                                                            TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvSubTitle != null) {
                                                                id = com.valmerix.R.id.tvSuccessFailText;
                                                                TextView tvSuccessFailText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (tvSuccessFailText != null) {
                                                                    // The root is cast to ScrollView, so the layout's
                                                                    // root view must be one.
                                                                    binding = new ActivityPhoneVerifyBinding((ScrollView) view,
                                                                            countryCodePicker, cvDone, etPhone, ivItemImage,
                                                                            ivSuccessFailIcon, ivZigzag, tvContinue, tvHeader,
                                                                            tvItemTitle, tvSkip, tvSubTitle, tvSuccessFailText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Content is set only once the binding is complete; a missing view throws before anything
        // is shown.
        setContentView(view);
        userCacheManager = new UserCacheManager(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        userData = userCacheManager.getUserData();
        boolean isSuccess;

        // Without extras, the header, subtitle and result views keep their layout text and both
        // bundle fields stay null.
        if (getIntent().getExtras() != null) {
            String header = getIntent().getExtras().getString("header", "");
            // Defaults to false, which picks the failed texts and the grey icon.
            isSuccess = getIntent().getBooleanExtra("isSuccess", false);
            bundleTitle = getIntent().getExtras().getString("BundleTitle", "");
            bundleIcon = getIntent().getExtras().getString("BundleIcon", "");

            if(isSuccess) {
                binding.tvSubTitle.setText(com.valmerix.R.string.all_notes_videos_amp_tests);
                binding.tvSuccessFailText.setText(com.valmerix.R.string.transaction_success);
                binding.ivSuccessFailIcon.setImageResource(com.valmerix.R.drawable.ic_bulb_success);
            }
            else {
                binding.tvSubTitle.setText(com.valmerix.R.string.unlock_all_tests_videos_and_notes);
                binding.tvSuccessFailText.setText(com.valmerix.R.string.transaction_failed);
                binding.ivSuccessFailIcon.setImageResource(com.valmerix.R.drawable.ic_bulb_failed_grey);
            }
            binding.tvHeader.setText(CommonUtil.Companion.formatText(header));
        }

        // A null title shows as empty text.
        binding.tvItemTitle.setText(bundleTitle);
        // Picasso is used only while the activity is alive; otherwise the default infinity image
        // is set directly.
        if(!isFinishing() && !isDestroyed()) {
            if (bundleIcon != null && !bundleIcon.isEmpty()) {
                // Icon URLs containing .svg are not loaded, so the image view keeps its layout
                // image; other URLs load without a fade and fall back to no_image_icon on failure.
                if (!bundleIcon.contains(".svg")) {
                    RequestCreator requestCreator = Picasso.get().load(bundleIcon);
                    requestCreator.noFade();
                    requestCreator.error(com.valmerix.R.drawable.no_image_icon);
                    requestCreator.into(binding.ivItemImage, null);
                }
            }
            else
                binding.ivItemImage.setImageResource(com.valmerix.R.drawable.ic_infinity_newer);
        }
        else
            binding.ivItemImage.setImageResource(com.valmerix.R.drawable.ic_infinity_newer);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("Phone_Number_screen_view",null);

        // Registering the number field lets the picker validate the full number with its country
        // code; the listener turns the continue text white for a valid number and grey otherwise.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.etPhone);
        binding.countryCodePicker.setPhoneNumberValidityChangeListener(isValidNumber->
                binding.tvContinue.setTextColor(isValidNumber ? Color.WHITE :
                        getResources().getColor(android.R.color.tab_indicator_text)));

        CommonUtil.Companion.showKeyboard(this, binding.etPhone);
        // The keyboard's done action taps continue, so both paths run the same checks.
        binding.etPhone.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.tvContinue.performClick();

                return true;
            }
            return false;
        });

        binding.tvContinue.setOnClickListener(this);
        binding.cvDone.setOnClickListener(this);
        binding.tvSkip.setOnClickListener(this);
        // Last successful request time plus 30000 ms. With nothing saved this is -1 + 30000 =
        // 29999, which any current time exceeds; a request saved at time T allows the next one
        // once the clock passes T + 30000. The value is computed only here, so a time saved while
        // this screen is open counts from the next time it is created.
        apiHitTime = preferences.getLong("apiHitTimeInmills", -1) + (1000 * 30);

        binding.countryCodePicker.setOnCountryChangeListener(() -> {
            // A dialling code starting with 91 limits the number to 10 characters and any other
            // code allows 20; picking 44, for example, sets the limit to 20.
            if (!binding.countryCodePicker.getSelectedCountryCode().startsWith("91")) {
                binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else {
                binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }
        });

        if(telephonyManager != null) {
            // The picker follows the mobile network's country, and the same value replaces the
            // countryCode field.
            countryCode = telephonyManager.getNetworkCountryIso();
            binding.countryCodePicker.setCountryForNameCode(countryCode);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/lato_bold.ttf");
        face = Typeface.createFromAsset(getAssets(),
                "fonts/lato_bold.ttf");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8751 is the request code used to open OTPInputActivity, so only an OK result from that
        // screen updates the phone; the number and dialling code are read again from the views at
        // this point.
        if (requestCode == 8751 && resultCode == Activity.RESULT_OK) {
            String countryCode = binding.countryCodePicker.getSelectedCountryCode();
            updatePhone(binding.etPhone.getText().toString().trim(), countryCode);
        }
        else if (requestCode == 100) {
            // Results for request code 100 are passed on to the Truecaller SDK.
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // The trimmed number is read once and used by both the continue and done branches.
        String phoneNumber = binding.etPhone.getText().toString().trim();
        if (view.getId() == com.valmerix.R.id.tvContinue) {
            // This dialling code, such as 91, hides the countryCode field inside this branch.
            String countryCode = binding.countryCodePicker.getSelectedCountryCode();

            // While the picker is visible and the number is not valid, only an error dialog is shown and
            // no request is sent.
            if (binding.countryCodePicker.getVisibility() == View.VISIBLE && !binding.countryCodePicker.isValidFullNumber()) {
                new CommonDialog(this).show(null,
                        getString(com.valmerix.R.string.error_invalid_phone_number), getString(com.valmerix.R.string.okay),
                        false, new InvalidPhoneDialogListener());
            } else if (binding.countryCodePicker.isValidFullNumber()) {
                // Reached only with a valid full number; a tap within the 30-second wait does
                // nothing, as does an invalid number while the picker is hidden.
                if (Calendar.getInstance().getTimeInMillis() > apiHitTime) {
                    String hashKey = CommonUtil.Companion.getHashKey(this);
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.add("YOUR_API_KEY", "apiKey");
                    builder.add(userCacheManager.getToken(), "token");
                    // The number and dialling code are encoded with ParamEncoder and sent under
                    // ab_aa and ab_bb.
                    builder.add(ParamEncoder.encode(phoneNumber), "ab_aa");
                    builder.add(ParamEncoder.encode(countryCode), "ab_bb");
                    builder.add(hashKey, "hashKey");

                    final CommonParams commonParams = new CommonParams(builder);

                    // The request runs on the IO scheduler and its result arrives on the main
                    // thread, where views and dialogs can be touched.
                    RestClient.getRxApiService().generateCode(commonParams.getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FeedbackResponse>() {
                        @Override
                        public void onSubscribe(final Disposable d) {
                        }

                        @Override
                        public void onNext(final FeedbackResponse response) {
                            // Only status 200 saves the request time and moves on; any other
                            // status shows the server message in a dialog.
                            if (response.getStatus() == 200) {
                                long time = Calendar.getInstance().getTimeInMillis();
                                preferences.edit().putLong("apiHitTimeInmills", time).apply();
                                Intent intent = new Intent(PhoneVerifyActivity.this,
                                        OTPInputActivity.class);
                                // The response message is passed to the code screen as
                                // securityCode.
                                intent.putExtra("securityCode", response.getMessage());
                                intent.putExtra("phoneNumber", phoneNumber);
                                intent.putExtra("countryCode", countryCode);
                                // Opened for a result so that onActivityResult can save the number
                                // once the code screen finishes.
                                startActivityForResult(intent, 8751);
                            } else {
                                new CommonDialog(PhoneVerifyActivity.this).show(null,
                                        response.getMessage(), "Okay", false, () -> { });
                            }
                        }

                        @Override
                        public void onError(final Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        }

        if (view.getId() == com.valmerix.R.id.cvDone) {
            // The result's data is the countryCode field, a dash, then the number; a field value
            // of in and the number 9876543210 give in-9876543210.
            Intent intent = new Intent();
            intent.setData(Uri.parse(countryCode + "-" + phoneNumber));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        if (view.getId() == com.valmerix.R.id.tvSkip)
            finish();
    }

    /**
     * Sends the token and one Phone value made of the dialling code, a dash and the number, so 91
     * and 9876543210 give 91-9876543210; UpdatePhoneCallback handles the reply.
     */
    public final void updatePhone(String phone_number, String country_code){
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(),"token");
        builder.add("YOUR_API_KEY", "apiKey");

        builder.add(country_code + "-" + phone_number, "Phone");
        final CommonParams commonParams = builder.build();
        RestClient.getApiService().updateUserPhone(commonParams.getMap()).enqueue(new UpdatePhoneCallback(this, this, commonParams.toString(), country_code, phone_number));
    }
}
