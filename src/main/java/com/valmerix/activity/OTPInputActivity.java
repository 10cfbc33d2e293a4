package com.valmerix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.StringRes;
import com.valmerix.databinding.ActivityOtpInputBinding;

/**
 * The code entry of phone verification, started by PhoneVerifyActivity for a result with the
 * "securityCode" that generateCode answered, "phoneNumber" and "countryCode". The code typed must
 * be that one: then RESULT_OK, and PhoneVerifyActivity saves the number.
 */
public class OTPInputActivity extends AppCompatActivity {
    public ActivityOtpInputBinding binding;
    public String securityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtpInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        securityCode = getIntent().getStringExtra("securityCode");
        binding.tvPhone.setText("+" + getIntent().getStringExtra("countryCode") + " " + getIntent().getStringExtra("phoneNumber"));
        binding.tvVerify.setOnClickListener(v -> {
            String code = binding.etOtp.getText().toString().trim();
            if (securityCode != null && securityCode.equals(code)) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, StringRes.invalid_otp, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
