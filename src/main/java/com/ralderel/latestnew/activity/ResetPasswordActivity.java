/*
 * Lets the user set a new password for the account found on the forgot-password screen, whose id
 * arrives as the "user_id" intent extra. The reset button checks that both fields are filled and
 * equal before resetPassword sends the stored imei_no, the new password and that id through
 * Retrofit. Success is judged by the HTTP status code of the reply, after which LoginActivity is
 * opened and this screen closed. Any other code, a failed call or no connection shows an alert
 * dialog.
 */
package com.ralderel.latestnew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.reset.ResetSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends AppCompatActivity {
    EditText cpassword, password;
    String uid;
    Button reset_button;
    ImageView loader;
    String sPassword, sCPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        cpassword = (EditText) findViewById(R.id.cpassword);
        password = (EditText) findViewById(R.id.password);
        loader = (ImageView) findViewById(R.id.img);
        Glide.with(this)
                .load(R.drawable.giphy)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(loader);
        reset_button = (Button) findViewById(R.id.reset_button);

        // getStringExtra returns null when the extra is missing or was not stored as a String, and
        // passParameter then puts null under user_id.
        uid = getIntent().getStringExtra("user_id");

        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The texts are captured in fields because passParameter reads sPassword later,
                // when the request is built.
                sPassword = password.getText().toString();
                sCPassword = cpassword.getText().toString();

                // matches("") is a whole-string regex match, so it is true only for an empty
                // field; a field holding just a space passes this test.
                if (sPassword.matches("") || sCPassword.matches("")) {
                    Toast.makeText(ResetPasswordActivity.this, "Enter Value", Toast.LENGTH_SHORT).show();
                } else {

                    // The comparison is exact and case-sensitive, so "abc" and "Abc" are rejected
                    // as not matching.
                    if (password.getText().toString().equals(cpassword.getText().toString())) {

                        resetPassword();

                    } else
                        Toast.makeText(ResetPasswordActivity.this, "Password Doesnt Match", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();
        params.put("imei_no", PreferenceHelper.getString("imei_no", ""));
        // Only the first field's value is sent. It equals the confirmation, because the click
        // handler calls resetPassword only after the two have matched.
        params.put("password", sPassword);
        params.put("user_id", uid);
        return params;
    }

    public void resetPassword() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            loader.setVisibility(View.VISIBLE);
            Call<ResetSetting> jsonObjectCall = ApiHandler.getApiService("https://calculator.example/c1/calculator/api/")
                    .resetPassword(passParameter());

            jsonObjectCall.enqueue(new Callback<ResetSetting>() {
                @Override
                public void onResponse(Call<ResetSetting> call, Response<ResetSetting> response) {
                    Log.e("Response :", "" + response.message());

                    // The response body is not read here. Any HTTP code other than 200, including
                    // other 2xx codes, leads to the "Invalid Data" dialog.
                    if (response.code() == 200) {
                        Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // A new LoginActivity is started so the user signs in with the new
                        // password, and finishing this screen keeps back from returning to it.
                        finish();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                ResetPasswordActivity.this);
                        alert.setMessage("Invalid Data");
                        alert.show();
                    }
                    // The loader is hidden after either branch, including after finish has been
                    // requested.
                    loader.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<ResetSetting> call, Throwable t) {
                    loader.setVisibility(View.GONE);
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            ResetPasswordActivity.this);
                    alert.setMessage("Check your Internet Connectivity");
                    alert.show();
                }
            });
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    ResetPasswordActivity.this);
            alert.setMessage("Check your Internet Connectivity");
            alert.show();
        }
    }

}
