/*
 * Collects a mobile number and a point count for a wallet withdrawal, checks the count against the
 * wallet's limits, and posts a transfer request with a computed charge and payout. onCreateView
 * copies the wallet settings from the arguments into fields, which the submit handler,
 * passParameter and requestTransfer all read. Submitting validates the entry and then calls
 * requestTransfer, which builds its body with passParameter. A success status swaps the container
 * to the withdrawal history, and the back key returns to the wallet screen. Ads come from either
 * the com.facebook.ads SDK or the Google gms ads classes, chosen by the stored "app_ads"
 * preference.
 */
package com.ralderel.latestnew.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.transferRequest.WalletReqSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the com.facebook.ads AdListener only so it can be the banner's listener in
 * facebookads, and those callbacks do nothing.
 */
public class Fragment_WithDrawal extends Fragment implements AdListener {
    LinearLayout adView;
    TextView wname;
    String name = "";
    /**
     * These stay empty strings when no arguments are passed. An empty min or max point makes
     * parseInt throw, so every submit then shows "Enter Proper Value".
     */
    String wallet_max_point = "";
    String wallet_min_point = "";
    String number = "";
    /**
     * Holds the typed point text during validation; passParameter then overwrites it with the
     * computed payout as a float string.
     */
    String rs = "";
    EditText ednumber;
    Button btsub;
    EditText ruppe;
    String transfers_type_id = "";
    String point = "";
    /**
     * The charge_amount argument is always replaced in passParameter before sending. charge_type
     * picks percentage or flat charging, and charge is the rate or the flat amount.
     */
    String charge_amount = "";
    String charge_type = "";
    String charge = "";
    /**
     * Used only on the com.facebook.ads path; the Google banner and interstitial live in static
     * fields on MainActivity instead.
     */
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        MainActivity.tvmain.setText(getResources().getString(R.string.withdrawal));
        adView = view.findViewById(R.id.adView);
        wname = view.findViewById(R.id.wname);
        btsub = view.findViewById(R.id.btsub);
        ednumber = view.findViewById(R.id.ednumber);
        Log.d("Number Wallet", "" + PreferenceHelper.getString("transfer_number", ""));
        // Prefills the number with the last stored transfer number, or leaves the field empty when
        // none is stored.
        ednumber.setText("" + PreferenceHelper.getString("transfer_number", ""));
        ruppe = view.findViewById(R.id.ruppe);
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("wallet_name");
            wallet_max_point = bundle.getString("wallet_max_point");
            wallet_min_point = getArguments().getString("wallet_min_point");
            transfers_type_id = getArguments().getString("transfers_type_id");
            point = getArguments().getString("point");
            charge_amount = getArguments().getString("charge_amount");
            charge_type = getArguments().getString("charge_type");
            charge = getArguments().getString("charge");
        }
        btsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = ednumber.getText().toString();
                rs = ruppe.getText().toString();
                // matches("") is true only for an exact empty string. Whitespace alone passes this
                // check and is then rejected by parseInt below.
                if (number.matches("") || rs.matches("")) {
                    Toast.makeText(MainActivity.context, "Enter Proper Value", Toast.LENGTH_SHORT).show();
                } else {
                    // Any parse failure, from a non-numeric entry or missing limits, lands in the
                    // catch. Both bounds are inclusive: with min 100 and max 5000, an entry of 50
                    // shows the minimum toast, 6000 shows the maximum toast, and 1000 goes on to
                    // requestTransfer.
                    try {
                        if (Integer.parseInt(rs) < Integer.parseInt(wallet_min_point)) {
                            Toast.makeText(MainActivity.context, "Minimun Value is " + wallet_min_point, Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(rs) > Integer.parseInt(wallet_max_point)) {
                            Toast.makeText(MainActivity.context, "Maximum Value is " + wallet_max_point, Toast.LENGTH_SHORT).show();
                        } else {
                            requestTransfer();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(MainActivity.context, "Enter Proper Value", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Consumes the back key while the amount field has focus and only clears that focus. That
        // press therefore does not reach the root view's listener from onResume and leave the
        // screen.
        ruppe.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_BACK) {
                    ruppe.clearFocus();
                    return true;
                }
                return false;
            }
        });
        // Any value other than "fb", including an empty one, uses the Google classes.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        wname.setText(name);
        return view;
    }

    /**
     * Replaces the static MainActivity banner with a new Google banner for the given unit id, and
     * loads a shared interstitial for the stored "full" unit.
     */
    public void loadad(String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The old shared banner is destroyed before the static field is overwritten, so it is not
        // dropped while still live.
        if (MainActivity.mAdView != null) {
            MainActivity.mAdView.destroy();
        }
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(adUnitId);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Reloading after each close keeps a fresh interstitial ready.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Destroys any earlier com.facebook.ads banner and interstitial before building new ones from
     * the stored "banner" and "full" unit ids.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(Fragment_WithDrawal.this);
        mAdView2.loadAd();
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A dismissed interstitial is destroyed and cleared, and nothing here loads
                // another one.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Builds the request body and, as a side effect, overwrites the charge_amount and rs fields.
     * Percentage example: entry 1000, charge "5" and point "10" give charges 1000*5/100 = 50.0,
     * charge_amount 50.0/10 = "5.0", and rs 1000/10 - 5.0 = "95.0". Flat example: charge "2" gives
     * charge_amount "2.0" and rs 100.0 - 2.0 = "98.0".
     */
    private Map<String, String> passParameter() {
        Map<String, String> map = new HashMap<>();
        // Any charge_type other than exactly "percentage" is treated as a flat charge taken off
        // the converted amount.
        if (charge_type.equals("percentage")) {
            // point must parse as an integer here, but only as a float in the flat branch.
            float charges = (Integer.valueOf(ruppe.getText().toString().trim()) * Float.parseFloat(charge) / 100);
            charge_amount = "" + charges / Integer.valueOf(point);
            rs = "" + ((Integer.valueOf(ruppe.getText().toString().trim()) / Float.parseFloat(point)) - Float.parseFloat(charge_amount));
        } else {
            charge_amount = "" + Float.parseFloat(charge);
            rs = "" + ((Integer.valueOf(ruppe.getText().toString().trim()) / Float.parseFloat(point)) - Float.parseFloat(charge_amount));
        }
        map.put("user_id", PreferenceHelper.getString("id", ""));
        map.put("transfers_type_id", transfers_type_id);
        map.put("mobile_no", number);
        map.put("point", "" + ruppe.getText().toString());
        map.put("amount", "" + rs);
        map.put("charge_amount", charge_amount);
        map.put("charge_type", charge_type);
        map.put("charge", charge);
        Log.d("ResponseWithDrawal", "passParameter: " + map.toString());
        return map;
    }

    /**
     * passParameter runs before the call is enqueued, inside the click handler's try. A parse
     * failure there therefore ends in the "Enter Proper Value" toast, and no request is sent.
     */
    public void requestTransfer() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://calculator-api.example/c1/calculator/api/").transgerRequest(passParameter()).enqueue(new Callback<WalletReqSetting>() {
                @Override
                public void onResponse(Call<WalletReqSetting> call, Response<WalletReqSetting> response) {
                    Log.e("Response :", "" + response.message());
                    // Success is judged by the body's status field, not the HTTP code. A null body
                    // or any other status shows the body's message, or "Error" when there is no
                    // body.
                    if (response.body() != null && response.body().getStatus() == 200) {
                        Toast.makeText(MainActivity.context, "Request Succesfull!", Toast.LENGTH_SHORT).show();
                        // getFragmentManager() returns null once the fragment is detached, so a
                        // late response skips navigation instead of throwing.
                        MainActivity.fragmentManager = getFragmentManager();
                        if (MainActivity.fragmentManager != null) {
                            MainActivity.fragment = new Fragment_WithDrawalHistory();
                            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                        }
                    } else {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.context);
                        builderSingle.setMessage(response.body() == null ? "Error" : response.body().getMessage());
                        builderSingle.show();
                    }
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<WalletReqSetting> call, Throwable t) {
                    MainActivity.loader.setVisibility(View.GONE);
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.context);
                    builderSingle.setMessage("Error");
                    builderSingle.show();
                }
            });
        } else {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.context);
            builderSingle.setMessage("Check your Internet Connectivity");
            builderSingle.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus on each resume so that its key listener, rather than a child,
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Not a system override; the root key listener calls it. It replaces the container with a new
     * Fragment_Wallet without adding to the back stack.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Wallet();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onDestroyView() {
        // Only the com.facebook.ads instances are released here; the static Google ads on
        // MainActivity are replaced by the next loadad call.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
