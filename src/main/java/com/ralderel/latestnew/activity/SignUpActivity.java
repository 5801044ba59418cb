/*
 * Registration screen that checks a sign-up form on the device and then sends it, with device
 * details, to a remote registration API. Submit runs isValid first. Only when it passes are the
 * field values copied into the s* fields, which passParameter then reads, so that copy must happen
 * before Register. A reply with status 200 stores the returned profile in PreferenceHelper, sets
 * the Login flag and opens MainActivity. Any other status shows the server's message. Whether the
 * refer code is required depends on the "is_referal_code" preference, which is read both when
 * labelling the field and when validating it.
 */
package com.ralderel.latestnew.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.registration.RegistrationSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.Constants;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {

    TextView tvLogin;
    EditText etMobileNo, etUserName, etReferCode, etPassword, etConfirmPws;
    Button btSubmit, btReset;
    TextView tvTerms_condition;
    CheckBox check;
    /**
     * These strings hold a copy of the form taken at submit time, and passParameter reads them
     * rather than the live EditTexts.
     */
    String sMobileNo = "";
    String sUserName = "";
    String sReferCode = "";
    String sPassword = "";
    String sConfirmPws = "";
    String sIEMI = "";
    String sDeviceName = "";
    String sDeviceIp = "";
    ImageView loader;
    TextView refer_text;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are added before the layout is set, so the content is laid out without
        // limits and with a translucent navigation bar on KITKAT and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_sign_up);

        tvLogin = findViewById(R.id.login);
        etMobileNo = findViewById(R.id.number);
        refer_text  = findViewById(R.id.refer_text);
        etUserName = findViewById(R.id.name);
        etReferCode = findViewById(R.id.refercode);
        etPassword = findViewById(R.id.password);
        etConfirmPws = findViewById(R.id.confirm_password);
        tvTerms_condition = findViewById(R.id.terms_condition);
        btSubmit = findViewById(R.id.register_button);
        loader = findViewById(R.id.img);
        btReset = findViewById(R.id.reset_button);
        check = findViewById(R.id.check);

        // The loading animation is bound once here, with the launcher icon shown while it loads or
        // if it fails. Register then only changes the view's visibility.
        Glide.with(this).load(R.drawable.giphy).apply(new RequestOptions()
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).into(loader);

        // Any value other than exactly "enable", including the empty default when the key is
        // unset, labels the code as optional. This matches the check in isValid.
        if (!PreferenceHelper.getString("is_referal_code", "").equals("enable")){
            refer_text.setText("Refer Code(Optional)");
        }else {
            refer_text.setText("Refer Code");
        }

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Intent login = new Intent(SignUpActivity.this, LoginActivity.class);
                startActivity(login);
                // Finishing here removes sign-up from the back stack, so Back from the login
                // screen does not return to this form.
                finish();
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Values are copied only after validation passes. The IMEI and device name come
                // from preferences and are empty if absent, and the IP is computed fresh on each
                // submit.
                if (isValid()) {
                    sMobileNo = etMobileNo.getText().toString();
                    sUserName = etUserName.getText().toString();
                    sReferCode = etReferCode.getText().toString();
                    sPassword = etPassword.getText().toString();
                    sConfirmPws = etConfirmPws.getText().toString();
                    sIEMI = PreferenceHelper.getString("imei_no","");
                    sDeviceName = PreferenceHelper.getString("device_name","");
                    sDeviceIp = Constants.getIPAddress(true);
                    Register();
                }
            }
        });

        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Reset clears only the text fields and leaves the terms checkbox as it was.
                etMobileNo.setText("");
                etUserName.setText("");
                etReferCode.setText("");
                etPassword.setText("");
                etConfirmPws.setText("");
            }
        });

        tvTerms_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Intent intent_terms = new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceHelper.getString("terms","")));
                startActivity(intent_terms);
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time. For example, an empty mobile number together with an unchecked terms box reports only
     * the mobile number. This method checks only the mobile number's length, which must be exactly
     * 10 characters, and it compares the passwords last, after the terms box.
     */
    public boolean isValid () {
        if (etMobileNo.getText().toString().equals("")) {
            etMobileNo.setError("Enter Mobile Number.");
            etMobileNo.requestFocus();
            return false;
        } else if (etMobileNo.getText().toString().length() != 10) {
            etMobileNo.setError("Invalid Mobile Number.");
            etMobileNo.requestFocus();
            return false;
        } else if (etUserName.getText().toString().equals("")) {
            etUserName.setError("Enter User Name.");
            etUserName.requestFocus();
            return false;
        } else if (etPassword.getText().toString().equals("")) {
            etPassword.setError("Enter Password.");
            etPassword.requestFocus();
            return false;
        } else if (etConfirmPws.getText().toString().equals("")) {
            etConfirmPws.setError("Enter Confirm Password.");
            etConfirmPws.requestFocus();
            return false;
        } else if (PreferenceHelper.getString("is_referal_code","").equals("enable") && etReferCode.getText().toString().equals("")) {
            etReferCode.setError("Enter Refer Code.");
            etReferCode.requestFocus();
            return false;
        } else if (!check.isChecked()) {
            Toast.makeText(this, "Please Agree Terms And Condition", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!etConfirmPws.getText().toString().equals(etPassword.getText().toString())) {
            etConfirmPws.setError("Confirm Password dose not match");
            etConfirmPws.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The IMEI is read from the same preference key used at submit time, not from sIEMI. The
     * referral code is sent even when it is empty and optional.
     */
    private Map<String, String> passParameter() {
        HashMap<String, String> data = new HashMap<>();
        data.put("imei_no", PreferenceHelper.getString("imei_no",""));
        data.put("device_model", sDeviceName);
        data.put("device_id", App.sDeviceId);
        data.put("device_ip", sDeviceIp);
        data.put("name", sUserName);
        data.put("mobile_no", sMobileNo);
        data.put("password", sPassword);
        data.put("referral_code", sReferCode);
        // Keep the password out of the log output
        HashMap<String, String> logged = new HashMap<>(data);
        logged.remove("password");
        Log.d("password" , logged.toString());
        return data;
    }

    /**
     * The connectivity check comes first, so the loader is shown only while a request is in
     * flight. enqueue returns at once, and Retrofit delivers the callbacks on the main thread, so
     * they can touch views.
     */
    private void Register () {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").Register(passParameter()).enqueue(new Callback<RegistrationSetting>() {
                @Override
                public void onResponse (Call<RegistrationSetting> call, Response<RegistrationSetting> response) {
                    Log.e("Response :", response.message() + "");
                    // Retrofit leaves the body null for non-2xx HTTP replies, so those end here
                    // with the loader hidden and no message shown.
                    if (response.body() == null) {
                        loader.setVisibility(View.GONE);
                        return;
                    }
                    // This status is the API's own field inside the body and is separate from the
                    // HTTP code that produced the body.
                    if (response.body().getStatus() == 200) {
                        PreferenceHelper.putString("username", response.body().getData().getName());
                        PreferenceHelper.putString("mobile_no", response.body().getData().getMobileNo());
                        PreferenceHelper.putString("referral_code", response.body().getData().getReferralCode());
                        // Appending "" turns non-String values into text. A null value would be
                        // stored as the string "null".
                        PreferenceHelper.putString("transfer_number", response.body().getData().getTransferMobileNo() + "");
                        PreferenceHelper.putString("my_pin", response.body().getData().getMyPin() + "");
                        PreferenceHelper.putString("parent_id", response.body().getData().getParentId() + "");
                        PreferenceHelper.putString("id", response.body().getData().getUserId());
                        PreferenceHelper.putString("balance", response.body().getData().getBalance());
                        // The Login flag is set only after all the profile keys above are written.
                        PreferenceHelper.putBoolean("Login", true);
                        Toast.makeText(SignUpActivity.this, "LoggedIn", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(SignUpActivity.this, MainActivity.class));
                        finish();
                    }else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(SignUpActivity.this);
                        alert.setMessage(response.body().getMessage());
                        alert.show();
                    }
                    // This runs for both branches, including after finish() on success, so the
                    // loader is always hidden once a body arrives.
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure (Call<RegistrationSetting> call, Throwable t) {
                    loader.setVisibility(View.GONE);
                    AlertDialog.Builder alert = new AlertDialog.Builder(SignUpActivity.this);
                    alert.setMessage("Check your Internet Connectivity");
                    alert.show();
                }
            });
        } else {
            // On this path the loader was never shown, so hiding it only keeps it out of view.
            loader.setVisibility(View.GONE);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Check your Internet Connectivity");
            alert.show();
        }
    }
}
