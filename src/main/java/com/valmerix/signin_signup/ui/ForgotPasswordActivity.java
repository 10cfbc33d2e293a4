/*
 * Sends the email entered to the forgotPassword endpoint once it passes FormValidator, then shows
 * the server's reply message in a CommonDialog. The field is prefilled from an "email" extra when
 * one is present.
 */
package com.valmerix.signin_signup.ui;

import android.os.Bundle;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityForgotPasswordBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.FormValidator;

/**
 * Resets a forgotten password: forgotPassword sends a reset link to the account's email; the
 * server's refusal shows as a toast. The sign-in screen's Facebook entry opens it too (extra
 * isFacebookLogin), with the same form.
 */
public class ForgotPasswordActivity extends Hilt_ForgotPasswordActivity {
    public ActivityForgotPasswordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without the extra, the field stays as the layout leaves it.
        if (getIntent().getStringExtra("email") != null) {
            binding.etEmail.setText(getIntent().getStringExtra("email"));
        }
        FormValidator validator = new FormValidator(this);
        binding.btnSubmit.setOnClickListener(v -> {
            // An address that fails the check sends nothing.
            if (validator.validateEmail(binding.etEmail)) {
                CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                        .add(binding.etEmail.getText().toString().trim(), "email").build();
                RestClient.getApiService().forgotPassword(params.getMap()).enqueue(
                        new ResponseResolver<FeedbackResponse>(this, true, true, "ForgotPassword", params.toString()) {
                            @Override
                            public void success(FeedbackResponse response) {
                                // No title, the server's message as the body, and a single Okay
                                // button.
                                new CommonDialog(ForgotPasswordActivity.this).show(null, response.getMessage(),
                                        getString(R.string.okay), false, new com.valmerix.fragment.CallbackListener(ForgotPasswordActivity.this, 0));
                            }

                            @Override
                            public void onError(APIError error) {
                            }
                        });
            }
        });
    }
}
