/*
 * Signs a user in with mobile number and password and, on success, caches the returned profile in
 * PreferenceHelper before opening MainActivity. onCreate calls init, which binds the views and
 * starts the Glide loader animation, and then Click, which wires the listeners; Click depends on
 * the views that init has already assigned. The login button runs isValid, which copies both
 * inputs into sUsernameN and sPassword, and passParameter reads those fields afterwards, so the
 * request carries the values that were just validated. Login sends the request with Retrofit and
 * branches on the status inside the response body.
 */
package com.ralderel.latestnew.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.login.LoginSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.Constants;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    TextView tvJoinUs, tvResetPassword;
    Button login_button;
    ImageView loader;
    EditText etNumber, etPassword;

    TelephonyManager telephonyManager;
    String sPassword = "";
    String sUsernameN = "";

    private static final String TAG = "Login==>>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the layout extend past the screen bounds, and
        // FLAG_TRANSLUCENT_NAVIGATION makes the navigation bar translucent. Both need API level
        // 19, hence the version check, and both are set before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_login);

        init();
        Click();
    }

    private boolean isValid() {

        // The inputs go into fields rather than locals because passParameter reads them after
        // validation. Both are tested only for emptiness, so any non-empty number is accepted
        // here, unlike the ten-character rule on the forgot-password screen.
        sPassword = etPassword.getText().toString();
        sUsernameN = etNumber.getText().toString();
        if (sUsernameN.equals("")) {
            etNumber.setError("Enter Number");
            etNumber.requestFocus();
            return false;
        } else if (sPassword.equals("")) {
            etPassword.setError("Enter Password");
            etPassword.requestFocus();
            return false;
        }

        return true;

    }

    private void Click() {

        // Both links finish this activity, so pressing back from SignUpActivity or
        // ForgotPasswordActivity does not return to the login form.
        tvJoinUs.setOnClickListener(view -> {
            startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            finish();
        });

        tvResetPassword.setOnClickListener(view -> {
            startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            finish();
        });

        login_button.setOnClickListener(view -> {
            if (isValid()) {
                Login();
            }

        });

    }

    private void init() {
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);


        tvJoinUs = (TextView) findViewById(R.id.join_us);

        tvResetPassword = (TextView) findViewById(R.id.forgot_password);

        etNumber = (EditText) findViewById(R.id.number);

        etPassword = (EditText) findViewById(R.id.password);

        login_button = (Button) findViewById(R.id.login_button);

        loader = (ImageView) findViewById(R.id.img);

        Glide.with(this)
                .load(R.drawable.giphy)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(loader);
    }


    @SuppressLint({"HardwareIds", "MissingPermission"})
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();
        // The request carries the stored imei_no (empty if never saved), App.sDeviceId, the
        // address from Constants.getIPAddress(true), and the validated number and password.
        String ip = Constants.getIPAddress(true);

        params.put("imei_no", PreferenceHelper.getString("imei_no", ""));
        params.put("device_id", App.sDeviceId);
        params.put("device_ip", ip);
        params.put("mobile_no", sUsernameN);
        params.put("password", sPassword);

        return params;
    }

    private void Login() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            loader.setVisibility(View.VISIBLE);
            Call<LoginSetting> jsonObjectCall = ApiHandler.getApiService("https://calculator.example/c1/calculator/api/")
                    .Login(passParameter());

            jsonObjectCall.enqueue(new Callback<LoginSetting>() {
                @Override
                public void onResponse(@NonNull Call<LoginSetting> call, @NonNull Response<LoginSetting> response) {

                    Log.e("Response :", "" + response.body());
                    // A non-2xx or unparseable reply, for which Retrofit gives a null body, counts
                    // as failure, along with any body status other than 200.
                    if (response.body() != null && response.body().getStatus() == 200) {
                        PreferenceHelper.putString("username", response.body().getData().getName());
                        PreferenceHelper.putString("mobile_no", response.body().getData().getMobileNo());
                        PreferenceHelper.putString("referral_code", response.body().getData().getReferralCode());
                        PreferenceHelper.putString("my_pin", response.body().getData().getMyPin());
                        // parent_id and transfer_number are concatenated with "" so that
                        // non-String values are stored as text.
                        PreferenceHelper.putString("parent_id", response.body().getData().getParentId() + "");
                        PreferenceHelper.putString("state", response.body().getData().getStatus());
                        PreferenceHelper.putString("id", response.body().getData().getUserId());
                        PreferenceHelper.putString("balance", response.body().getData().getBalance());
                        PreferenceHelper.putString("transfer_number", "" + response.body().getData().getTransferMobileNo());
                        PreferenceHelper.putBoolean("Login", true);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing here removes the login screen from the back stack, so pressing
                        // back in MainActivity does not return to it.
                        finish();
                    } else {
                        // Shows the server's message when a body exists, and otherwise the HTTP
                        // status message of the response.
                        Constants.SimpleDailog(LoginActivity.this,
                                response.body() != null ? response.body().getMessage() : response.message());
                    }
                    // The loader is hidden after either branch, even after finish has been
                    // requested on success.
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<LoginSetting> call, @NonNull Throwable t) {
                    loader.setVisibility(View.GONE);
                    Log.i(TAG, "onFailure: " + t.getMessage());
                    Constants.SimpleDailog(LoginActivity.this, "Check your Internet Connectivity");

                }
            });
        } else {
            // When offline, no request is sent and the loader's visibility is left unchanged.
            Constants.SimpleDailog(LoginActivity.this, "Check your Internet Connectivity");
        }

    }
}
