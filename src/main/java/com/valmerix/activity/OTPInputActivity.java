package com.valmerix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.R;
import com.valmerix.databinding.ActivityOtpInputBinding;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * The code entry of phone verification, started by PhoneVerifyActivity for a result with the
 * "securityCode" that generateCode answered, "phoneNumber" and "countryCode". The code typed must
 * be that one: then RESULT_OK, and PhoneVerifyActivity saves the number.
 * With "loginOtp" (from LoginOtpActivity) the server checks the code (verifyLoginOtp) and signs the
 * account in: OtpLoginRunnable goes on from there.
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
        String countryCode = getIntent().getStringExtra("countryCode");
        binding.tvPhone.setText((countryCode == null ? "" : "+" + countryCode + " ") + getIntent().getStringExtra("phoneNumber"));
        binding.tvVerify.setOnClickListener(v -> {
            String code = binding.etOtp.getText().toString().trim();
            if (getIntent().getBooleanExtra("loginOtp", false)) {
                CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                        .add(getIntent().getStringExtra("phoneNumber"), "phoneNumber").add(code, "otp").build();
                RestClient.getRxApiService().verifyLoginOtp(params.getMap()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new OtpVerifyObserver(this));
            } else if (securityCode != null && securityCode.equals(code)) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, R.string.invalid_otp, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The answer of verifyLoginOtp: the signed-in user, or the server's refusal of the code. */
    public static final class OtpVerifyObserver implements Observer<UserProfile> {
        public final OTPInputActivity activity;

        public OtpVerifyObserver(OTPInputActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(UserProfile userProfile) {
            activity.runOnUiThread(new OtpLoginRunnable(this, userProfile));
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(activity, e instanceof HttpException
                    ? APIError.parseError(((HttpException) e).response()).getMessage()
                    : activity.getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete() {
        }
    }
}
