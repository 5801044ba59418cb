/*
 * Lets a user who forgot their password look up their account by mobile number and move on to the
 * reset screen. A tap on submit runs isValid, and forgot builds the request from passParameter and
 * sends it asynchronously with Retrofit only when that check passes. The loader image plays an
 * animated drawable loaded by Glide. It is made visible while the request is in flight and hidden
 * when the call answers or fails. On a 200 status in the response body, the returned user id is
 * handed to ResetPasswordActivity as the "user_id" extra; any other outcome shows a dialog.
 */
package com.ralderel.latestnew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.forgotpassword.ForgotSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.Constants;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    EditText etMobileNo;
    Button submit;
    ImageView loader;

    private static final String TAG = "Forgot==>>";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);


        etMobileNo = (EditText) findViewById(R.id.number);
        submit = (Button) findViewById(R.id.submit);
        loader = (ImageView) findViewById(R.id.img);

        // The placeholder and the error image are both the launcher icon, so the loader shows that
        // icon until the animation is ready or if it cannot be loaded.
        Glide.with(this)
                .load(R.drawable.giphy)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(loader);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValid()) {
                    forgot();
                }

            }
        });
    }


    private boolean isValid() {

        // The checks run in order and stop at the first failure. An empty field gets "Enter Mobile
        // Number.", while "98765" (five characters) passes the empty test and gets "Invalid Mobile
        // Number."; exactly ten characters passes.
        if (etMobileNo.getText().toString().equals("")) {
            etMobileNo.setError("Enter Mobile Number.");
            etMobileNo.requestFocus();
            return false;
        } else if (etMobileNo.getText().toString().length() != 10) {
            etMobileNo.setError("Invalid Mobile Number.");
            etMobileNo.requestFocus();
            return false;
        }

        return true;
    }

    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();
        // Reads the stored imei_no and falls back to an empty string when none has been saved.
        params.put("imei_no", PreferenceHelper.getString("imei_no", ""));
        params.put("mobile_no",etMobileNo.getText().toString());


        return params;
    }

    public void forgot() {
        // Without a connection no request is made, and the user sees the connectivity dialog
        // instead.
        if (MainActivity.isInternetAvailable(App.appContext)) {
            loader.setVisibility(View.VISIBLE);
            Call<ForgotSetting> jsonObjectCall = ApiHandler.getApiService("https://calculator.example/c1/calculator/api/")
                    .forgotPassword(passParameter());

            jsonObjectCall.enqueue(new Callback<ForgotSetting>() {
                @Override
                public void onResponse(@NonNull Call<ForgotSetting> call, @NonNull Response<ForgotSetting> response) {
                    Log.e(TAG, "" + response.body());
                    loader.setVisibility(View.GONE);

                    // A null body falls to the else branch, as does any body status other than
                    // 200. Retrofit gives a null body for a non-2xx HTTP reply.
                    if (response.body() != null && response.body().getStatus() == 200) {
                        Intent intent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
                        // Concatenating with "" turns the id into a String whatever type getUserId
                        // returns. ResetPasswordActivity needs that, because it reads the extra
                        // with getStringExtra.
                        intent.putExtra("user_id", "" + response.body().getData().getUserId());
                        // This activity is not finished, so pressing back on the reset screen
                        // returns here.
                        startActivity(intent);

                    } else {
                        Constants.SimpleDailog(ForgotPasswordActivity.this, "This number is not Registered!");
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ForgotSetting> call, @NonNull Throwable t) {
                    loader.setVisibility(View.GONE);
                    Log.i(TAG, "onFailure: " + t.getMessage());
                    Constants.SimpleDailog(ForgotPasswordActivity.this, "Check your Internet Connectivity");
                }
            });
        } else {
            loader.setVisibility(View.GONE);
            Constants.SimpleDailog(this, "Check your Internet Connectivity");

        }
    }
}
