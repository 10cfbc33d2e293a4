package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityCallBackBinding;
import com.valmerix.datamodels.ScheduleCallData;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sdkSingletonClasses.TruecallerManager;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.ToastUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.TruecallerSDK;

import retrofit2.Call;

/**
 * Screen for requesting a call back. It collects the phone number, purpose and message, checks
 * them, and sends them once.
 */
public class ScheduleCallBackActivity extends AppCompatActivity {

    public ActivityCallBackBinding binding;
    /**
     * Zero means no purpose has been chosen, and submitting rejects it.
     */
    public int purposeId = INITIAL_PURPOSE;
    public String[] options;
    public String userName = "", phoneNumber = "";
    /**
     * canSubmit is cleared when a request is sent, so further taps send nothing while it stays
     * false.
     */
    public boolean detailsExpanded, canSubmit = true;
    public ArrayAdapter<String> adapter;
    public UserCacheManager cacheManager;
    public TruecallerSDK truecaller;
    public UserProfile user;
    public FirebaseAnalytics analytics;
    public AlertDialog dialog;
    public ActivityResultLauncher<Intent> pickerLauncher;
    public SharedPreferences preferences;
    /**
     * Takes the number from "user_data_updated" broadcasts. Intents without the "phone_number"
     * extra are ignored.
     */
    public final BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("phone_number")) {
                String phone = intent.getStringExtra("phone_number");
                phoneNumber = phone;
                binding.tvPhoneNumber.setText("+" + phoneNumber);
            }
        }
    };

    /**
     * Uses the Truecaller profile when the SDK is usable and the number is not marked verified.
     * Otherwise it opens PhoneInputActivity. Needs truecaller from onStart and preferences and
     * pickerLauncher from onCreate.
     */
    public final void verifyPhoneNumber(){
        try {
            if(truecaller.isUsable() && !preferences.getBoolean("number_already_verified", false)){
                analytics.logEvent("Phone_truecaller_view", null);
                truecaller.getUserProfile(ScheduleCallBackActivity.this);
            } else {
                Intent startActivity = new Intent(ScheduleCallBackActivity.this, PhoneInputActivity.class);
                pickerLauncher.launch(startActivity);
            }
        } catch (Exception e) {
            // The same attempt is made once more. A second failure is only printed.
            try{
                if(truecaller.isUsable() && !preferences.getBoolean("number_already_verified", false)){
                    analytics.logEvent("Phone_truecaller_view", null);
                    truecaller.getUserProfile(ScheduleCallBackActivity.this);
                } else {
                    Intent startActivity = new Intent(ScheduleCallBackActivity.this, PhoneInputActivity.class);
                    pickerLauncher.launch(startActivity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is passed on to the Truecaller SDK.
        if (requestCode == 100) {
            truecaller.onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_call_back, null, false);
        int id;
        // Bind the layout's views; a missing one ends in the exception below
        missingId: {
            id = R.id.btnCallBack;
            TextView btnCallBack = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnCallBack == null) break missingId;
            id = R.id.btnOk;
            // Some views are only required to exist and are not passed to the binding.
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.cvPurpose;
            CardView cvPurpose = (CardView) ViewBindings.findChildViewById(view, id);
            if (cvPurpose == null) break missingId;
            id = R.id.cvRetry;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.dropDown;
            ImageView dropDown = (ImageView) ViewBindings.findChildViewById(view, id);
            if (dropDown == null) break missingId;
            id = R.id.etMessage;
            EditText etMessage = (EditText) ViewBindings.findChildViewById(view, id);
            if (etMessage == null) break missingId;
            id = R.id.ivBackButton;
            ImageView ivBackButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBackButton == null) break missingId;
            id = R.id.ivPlaceholder;
            ImageView ivPlaceholder = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivPlaceholder == null) break missingId;
            id = R.id.layoutBefore;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.lvPurpose;
            ListView lvPurpose = (ListView) ViewBindings.findChildViewById(view, id);
            if (lvPurpose == null) break missingId;
            id = R.id.progress_wheel;
            ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(view, id);
            if (progressWheel == null) break missingId;
            id = R.id.progress_wheel_small;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.rlChange;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.rlParent;
            LinearLayout rlParent = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rlParent == null) break missingId;
            id = R.id.rlPlaceholder;
            RelativeLayout rlPlaceholder = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlPlaceholder == null) break missingId;
            id = R.id.rlPurpose;
            RelativeLayout rlPurpose = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlPurpose == null) break missingId;
            id = R.id.tvChange;
            TextView tvChange = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvChange == null) break missingId;
            id = R.id.tvMsg;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvName;
            TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvName == null) break missingId;
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvPhoneNumber == null) break missingId;
            id = R.id.tvPlaceholder;
            TextView tvPlaceholder = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvPlaceholder == null) break missingId;
            id = R.id.tvPurpose;
            TextView tvPurpose = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvPurpose == null) break missingId;
            id = R.id.tvRetry;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;

            // The layout root must be a LinearLayout, or this cast throws.
            LinearLayout root = (LinearLayout) view;
            binding = ActivityCallBackBinding.bind(root);
            setContentView(root);
            CommonUtil.Companion.setupActivity(this);
            cacheManager = new UserCacheManager(this);
            user = cacheManager.getUserData();
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // No toast appears when there is no cached user.
            if(user!=null && !user.isPhoneVerified()) {
                ToastUtil.show(this, "Please enter phone number to proceed to next step");
            }
            // Without a token, no data is requested and no loading state is shown, so rlParent
            // stays as laid out.
            if(!TextUtils.isEmpty(cacheManager.getToken())){
                ((RelativeLayout) binding.rlPlaceholder).setVisibility(View.VISIBLE);
                binding.tvPlaceholder.setText(CommonUtil.Companion.getLoadingMessage(this));
                ((ProgressWheel) binding.progressWheel).setVisibility(View.VISIBLE);
                ((ProgressWheel) binding.progressWheel).startSpinning();
                ((LinearLayout) binding.rlParent).setVisibility(View.GONE);

                com.valmerix.retrofit2.CommonParams.Builder paramsBuilder = new com.valmerix.retrofit2.CommonParams.Builder();
                // The builder takes the value first and the key second, as in the submit handler.
                paramsBuilder.add("YOUR_API_KEY", "apiKey");
                com.valmerix.retrofit2.CommonParams commonParams = paramsBuilder.add(cacheManager.getToken(), "token").build();
                Call<ScheduleCallData> call = RestClient.getApiService().getScheduleCallData(commonParams.getMap());
                call.enqueue(new ScheduleCallDataResolver(this, this, commonParams.toString(), commonParams));
            }

            analytics = FirebaseAnalytics.getInstance(this);
            analytics.logEvent("ScheduleCall_view", null);

            binding.ivBackButton.setVisibility(View.VISIBLE);
            binding.ivBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            binding.tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyPhoneNumber();
                }
            });

            binding.tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyPhoneNumber();
                }
            });


            ((RelativeLayout) binding.rlPurpose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDetails();
                }
            });

            binding.dropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDetails();
                }
            });

            binding.btnCallBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: phone, then purpose, then message. The first failure
                    // shows a dialog and stops.
                    if(TextUtils.isEmpty(phoneNumber)){
                        new CommonDialog(ScheduleCallBackActivity.this).show(null,
                                getString(R.string.error_phone_number_field_empty), getString(R.string.okay), true,
                                () -> { });
                        return;
                    }
                    if(purposeId==0){
                        new CommonDialog(ScheduleCallBackActivity.this).show(null,
                                getString(R.string.error_purpose_enter), getString(R.string.okay), true,
                                () -> { });
                        return;
                    }
                    // The message must have at least 15 characters after trimming. For example, "
                    // hello  " trims to 5 and is rejected. The text is sent untrimmed.
                    if(TextUtils.isEmpty(binding.etMessage.getText().toString().trim()) || binding.etMessage.getText().toString().trim().length()<15) {
                        new CommonDialog(ScheduleCallBackActivity.this).show(null,
                                getString(R.string.your_message_atleast_15_char), getString(R.string.okay), true,
                                () -> { });
                        return;
                    }

                    // canSubmit is cleared before the request is built, so a second tap cannot
                    // send a duplicate.
                    if(canSubmit) {
                        canSubmit = false;
                        CommonParams.Builder paramsBuilder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
                        paramsBuilder.add(cacheManager.getToken(), "token");
                        paramsBuilder.add(userName, "name");
                        paramsBuilder.add(phoneNumber, "phone");
                        paramsBuilder.add(purposeId, "purpose");
                        // This screen always sends slot 0 and an empty call date.
                        paramsBuilder.add(0, "slot");
                        paramsBuilder.add("", "calldate");
                        paramsBuilder.add(binding.etMessage.getText().toString(), "details");

                        CommonParams commonParams = new CommonParams(paramsBuilder);
                        RestClient.getApiService().scheduleCallApi(commonParams.getMap())
                                .enqueue(new ScheduleCallResolver(ScheduleCallBackActivity.this, ScheduleCallBackActivity.this, commonParams.toString()));
                    }
                }
            });

            // This replaces the tvPhoneNumber listener set above. Both call verifyPhoneNumber.
            binding.tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyPhoneNumber();
                }
            });

            binding.dropDown.setTag(R.drawable.ic_arrow_down);

            // This must be registered during onCreate. AndroidX throws IllegalStateException if a
            // launcher is registered once the activity has started.
            pickerLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Only the URI text is shown. phoneNumber is not changed, so
                            // submitting still uses the earlier value.
                            if (result.getResultCode() == RESULT_OK) {
                                Intent data = result.getData();
                                if (data != null && data.getData() != null) {
                                    Uri contactUri = data.getData();
                                    binding.tvPhoneNumber.setText(contactUri.toString());
                                }
                            }
                        }
                    });

            ((RelativeLayout) binding.rlPurpose).setOnFocusChangeListener(new PurposeFocusListener());

            // Register receiver
            LocalBroadcastManager.getInstance(this).registerReceiver(phoneReceiver,
                    new IntentFilter("user_data_updated"));
            return;
        }
        // Reached only when a required view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregister receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 100 is handled. An empty result, as from a cancelled request, does nothing.
        if(requestCode != 100) return;
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            callSupport();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The user is reloaded on every resume so that changes made on other screens show up here.
        user = cacheManager.getUserData();
        if(user!=null) {
            // For an unverified user, phoneNumber is not cleared and keeps any earlier value.
            if(!user.isPhoneVerified()){
                binding.tvPhoneNumber.setText(R.string.enter_phone_number);
                binding.tvPhoneNumber.setTextColor(getResources().getColor(R.color.gray_new));
                binding.tvChange.setText(R.string.verify);
            } else {
                // The number is rebuilt as country code, a dash, then the number. For example,
                // "91" and "12345" give "91-12345". With no number stored, the text is left as it
                // was.
                phoneNumber = "";
                binding.tvChange.setText(R.string.change);
                if (!TextUtils.isEmpty(user.getCountryCode())) phoneNumber += user.getCountryCode() + "-";
                if (!TextUtils.isEmpty(user.getPhoneNumber())) {
                    phoneNumber += user.getPhoneNumber();
                    binding.tvPhoneNumber.setText(phoneNumber);
                }
            }
            // An empty name leaves the earlier userName and text in place.
            if (!TextUtils.isEmpty(user.getFullName())) {
                userName = user.getFullName();
                binding.tvName.setText(user.getFullName());
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // truecaller is null until the first onStart.
        truecaller = TruecallerManager.getInstance(this);
    }

    /**
     * Switches the purpose card between shown and hidden, swapping the arrow to match.
     * detailsExpanded records which state is current.
     */
    public final void toggleDetails(){
        binding.tvPurpose.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.blue_border_whitecard, null));
        if(!detailsExpanded){
            ((CardView) binding.cvPurpose).setVisibility(View.VISIBLE);
            binding.dropDown.setImageResource(R.drawable.ic_keyboard_arrow_up_16dp);
            detailsExpanded = true;
        } else {
            ((CardView) binding.cvPurpose).setVisibility(View.GONE);
            binding.dropDown.setImageResource(R.drawable.ic_arrow_down);
            detailsExpanded = false;
        }
    }

    public final void callSupport() {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        callIntent.setData(Uri.fromParts("tel", "+91 0000000000", null));
        try {
            startActivity(callIntent);
            // The screen closes only if the dialer started. If starting it fails, the exception is
            // swallowed and the screen stays open.
            finish();
        } catch (Exception e) {}
    }

    /**
     * This value means no purpose is selected, and the submit check rejects it.
     */
    public static final int INITIAL_PURPOSE = 0;
}
