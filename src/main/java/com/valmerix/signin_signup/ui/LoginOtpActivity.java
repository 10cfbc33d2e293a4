/*
 * Sends a one-time code to the phone number entered and, when the server accepts it, opens
 * OTPInputActivity with the number and a "loginOtp" flag. The request runs with RxJava on an IO
 * thread and delivers its result on the main thread, where the activity is started or the failure
 * is shown. A server refusal also opens a bottom sheet offering email login or another number. A
 * failure without a server reply shows only a connection message.
 */
package com.valmerix.signin_signup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.activity.MultiActionClickListener2;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.databinding.ActivityLoginOtpBinding;
import com.valmerix.databinding.DialogLoginErrorBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.FormValidator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Signs in with a phone number and a one-time password: loginOtp sends the code to the account's
 * phone, OTPInputActivity takes it. A number without an account gets the server's message and the
 * login error sheet, whose "try with email" goes back to the email login.
 */
public class LoginOtpActivity extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;
    public ActivityLoginOtpBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        binding = ActivityLoginOtpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FormValidator validator = new FormValidator(this);
        binding.btnSendOtp.setOnClickListener(v -> {
            // A number that fails validation sends nothing; a valid one is sent trimmed.
            if (validator.validatePhone(binding.etPhone)) {
                sendCode(binding.etPhone.getText().toString().trim());
            }
        });
    }

    private void sendCode(String phoneNumber) {
        CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(phoneNumber, "phoneNumber").build();
        // Results come back on the main thread because the observer shows toasts and starts
        // activities.
        RestClient.getRxApiService().loginOtp(params.getMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FeedbackResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FeedbackResponse response) {
                        // This screen stays in the back stack, so going back from code entry
                        // returns to the number field.
                        startActivity(new Intent(LoginOtpActivity.this, OTPInputActivity.class)
                                .putExtra("phoneNumber", phoneNumber).putExtra("loginOtp", true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HttpException means the server answered with an error status, so its
                        // body holds a message to show. Other throwables, such as a lost
                        // connection, carry no response to read.
                        if (e instanceof HttpException) {
                            Toast.makeText(LoginOtpActivity.this, APIError.parseError(((HttpException) e).response()).getMessage(), Toast.LENGTH_LONG).show();
                            showLoginFailSheet();
                        } else {
                            Toast.makeText(LoginOtpActivity.this, "Could not send the code. Check your connection and try again.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showLoginFailSheet() {
        DialogLoginErrorBinding sheet = DialogLoginErrorBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme3);
        dialog.setContentView(sheet.getRoot());
        sheet.tvTryEmail.setOnClickListener(new MultiActionClickListener2(10, this, dialog));
        // Dismissing keeps the number field as it was, so a corrected number can be entered.
        sheet.tvTryPhone.setOnClickListener(v -> dialog.dismiss());
        // The reply can arrive after the user has left the screen, and showing a dialog on a
        // finishing or destroyed activity throws a BadTokenException.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }
}
