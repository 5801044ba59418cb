/*
 * Shows the signed-in user's wallet: earnings totals, a list of withdrawal methods, and a banner
 * plus an interstitial ad. When the view is created, two independent network calls start. One
 * fills the four totals and caches task and wallet counters in preferences. The other fills the
 * method list, whose adapter calls back into this fragment. Navigation always replaces the shared
 * container through MainActivity's static fragment fields, and both requests toggle the same
 * static loader. A ads preference chooses between the Audience Network and Google Mobile Ads
 * paths.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.ralderel.latestnew.Adapter.Adapter_Wallet;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.WalletClickListner;
import com.ralderel.latestnew.ClickListner.WalletClickWithDrawal;
import com.ralderel.latestnew.Model.transferModel.TransferNumberSetting;
import com.ralderel.latestnew.Model.walletType.WalletTypeData;
import com.ralderel.latestnew.Model.walletType.WalletTypeSetting;
import com.ralderel.latestnew.Model.walletinfo.WalletSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.Constants;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.text.DecimalFormat;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the list adapter's two click callbacks (edit transfer number, start withdrawal) and as
 * the Audience Network banner's listener.
 */
public class Fragment_Wallet extends Fragment implements WalletClickListner , WalletClickWithDrawal ,
        AdListener{

    LinearLayout adView;
    Button btwithdrawal;
    TextView tvwithdrawal,tvpending,tvIncome,tvcurrent;
    RecyclerView rec_wallet;
    LinearLayoutManager linearLayoutManager;
    List<WalletTypeData> walletTypeData;
    /**
     * Last transfer number typed in the dialog; written by the save button, read by passParameter
     * and stored on a successful update.
     */
    String number = "";
    /**
     * Kept in a field so the update callback can dismiss the dialog that selectedWallet opened.
     */
    AlertDialog dialog;
    /**
     * Audience Network ads owned by this fragment; they are destroyed before being recreated and
     * in onDestroyView.
     */
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wallet, container, false);
        adView = v.findViewById(R.id.adView);
        btwithdrawal = v.findViewById(R.id.btwithdrawal);
        tvwithdrawal = v.findViewById(R.id.tvwithdrawal);
        tvpending = v.findViewById(R.id.tvpending);
        tvIncome = v.findViewById(R.id.tvIncome);
        tvcurrent = v.findViewById(R.id.tvcurrent);
        rec_wallet = v.findViewById(R.id.rec_wallet);
        linearLayoutManager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rec_wallet.setLayoutManager(linearLayoutManager);
        // The toolbar title lives on MainActivity as a static view, so each screen sets it when it
        // is created.
        MainActivity.tvmain.setText(getResources().getString(R.string.wallet));
        // Both requests below run at once and share MainActivity.loader, so whichever finishes
        // first hides it.
        GetWalletTask();
        btwithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager returns null once the fragment is detached, so the replace
                // only runs while it is attached.
                MainActivity.fragmentManager= getFragmentManager();
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_WithDrawalHistory();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                }
            }
        });

        GetWalletType();

        // Any value other than "fb" (including an unset, empty preference) falls through to Google
        // Mobile Ads.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();

        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }

        return v;
    }

    /**
     * Builds a Google Mobile Ads banner with ad unit s and a full-screen ad from the "full"
     * preference, both kept in MainActivity's static fields so other screens reuse the same
     * instances.
     */
    public void loadad(String s) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is static and shared, so the previous one is destroyed before a new one
        // replaces it.
        if (MainActivity.mAdView != null) {
            MainActivity.mAdView.destroy();
        }
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(s);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);
        // A new interstitial is created and loaded each time this screen builds its view; its
        // listener only reacts to closing.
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
                // Preload the next interstitial once the current one is closed
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Audience Network path: banner and interstitial ad units come from the same "banner" and
     * "full" preferences as the Google path.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        // Any banner left from an earlier call was destroyed above, so at most one banner from
        // this fragment is live.
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        // Banner events go to the empty AdListener methods at the end of this class.
        mAdView2.setAdListener(this);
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
                // After dismissal the interstitial is released and the field cleared, so
                // onDestroyView skips it.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check ignores callbacks for an ad that has already been replaced.
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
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
        // Caching video lets the interstitial play without loading video when shown.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Fetches wallet and task figures for the stored user id. Offline, it shows a dialog and sends
     * no request.
     */
    public void GetWalletTask() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetWallet(PreferenceHelper.getString("id", ""))
                    .enqueue(new Callback<WalletSetting>() {
                        @Override
                        public void onResponse(Call<WalletSetting> call, Response<WalletSetting> response) {
                            Log.e("Response :", "" + response.message());
                            // Only HTTP 200 counts as success; other codes show a generic error
                            // dialog.
                            if (response.code() == 200) {
                                // Caches task and wallet counters as strings for other screens.
                                // Non-String values are turned into text by prefixing "".
                                PreferenceHelper.putString("total_click", response.body().getData().getTask().getTotalClick());
                                PreferenceHelper.putString("today_click", "" + response.body().getData().getTask().getTodayClick());
                                PreferenceHelper.putString("total_impression", response.body().getData().getTask().getTotalImpression());
                                PreferenceHelper.putString("today_impression", "" + response.body().getData().getTask().getTodayImpression());
                                PreferenceHelper.putString("total_video", response.body().getData().getTask().getTotalVideo());
                                PreferenceHelper.putString("today_video", "" + response.body().getData().getTask().getTodayVideo());
                                PreferenceHelper.putString("total_days_check_in", response.body().getData().getTask().getTotalDaysCheckIn());
                                PreferenceHelper.putString("total_days_checked_in", "" + response.body().getData().getTask().getTotalDaysCheckedIn());
                                PreferenceHelper.putString("total_point", response.body().getData().getWallet().getTotalPoint());
                                PreferenceHelper.putString("pending_withdrawal", "" + response.body().getData().getWallet().getPendingWithdrawal());
                                PreferenceHelper.putString("total_withdrawal", "" + response.body().getData().getWallet().getTotalWithdrawal());
                                PreferenceHelper.putString("current_point", "" + response.body().getData().getWallet().getCurrentPoint());

                                // DecimalFormat uses only the rightmost grouping interval, so
                                // "##,##,##0" groups by threes: 1234567 prints as 1,234,567 in an
                                // English locale.
                                tvwithdrawal.setText(""+ new DecimalFormat("##,##,##0").format( response.body().getData().getWallet().getTotalWithdrawal())+"");
                                tvpending.setText(""+new DecimalFormat("##,##,##0").format (response.body().getData().getWallet().getPendingWithdrawal())+"");
                                // Current and total points go through text and Integer.parseInt
                                // before formatting. A value that is not a plain integer throws
                                // NumberFormatException.
                                tvcurrent.setText(""+new DecimalFormat("##,##,##0").format(Integer.parseInt(""+response.body().getData().getWallet().getCurrentPoint()))+"");
                                tvIncome.setText(""+ new DecimalFormat("##,##,##0").format(Integer.parseInt(""+response.body().getData().getWallet().getTotalPoint()))+"");


                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                                builder.setMessage("Error");
                                builder.show();
                            }
                            // Runs for both success and error codes; onFailure hides it
                            // separately.
                            MainActivity.loader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<WalletSetting> call, Throwable t) {
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                    });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }


    /**
     * Loads the withdrawal methods for the stored user id and binds them to the list. This
     * fragment is passed twice as the adapter's two click listeners.
     */
    public void GetWalletType() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetWalletType(PreferenceHelper.getString("id", ""))
                    .enqueue(new Callback<WalletTypeSetting>() {
                        @Override
                        public void onResponse(Call<WalletTypeSetting> call, Response<WalletTypeSetting> response) {
                            Log.e("Response :", "" + response.message());
                            if (response.code() == 200) {
                                // The list is kept in a field as well as handed to the adapter.
                                walletTypeData = response.body().getData();
                                rec_wallet.setAdapter(new Adapter_Wallet(walletTypeData, MainActivity.context,Fragment_Wallet.this,Fragment_Wallet.this));
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                                builder.setMessage("Error");
                                builder.show();
                            }
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                        @Override
                        public void onFailure(Call<WalletTypeSetting> call, Throwable t) {
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                    });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, which is how this
        // fragment intercepts the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles one back press once, not on both down and up;
                // returning true stops the default back handling.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Back from the wallet always goes to Fragment_MoreBonus, not back through the fragment back
     * stack, since transactions here are never added to it.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = this.getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment)
                .commit();

    }

    /**
     * Releases the Audience Network ads before the view goes; the Google ads live on MainActivity
     * and are left alone.
     */
    @Override
    public void onDestroyView() {
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Opens a dialog for entering the transfer number. Save with an empty field shows a toast; any
     * other text, even spaces, is sent through updateNumber.
     */
    @Override
    public void selectedWallet() {
       View V = getLayoutInflater().inflate(R.layout.dialogue_wallet, null);
       EditText ednumber = V.findViewById(R.id.number);
       Button btsave = V.findViewById(R.id.save);
       btsave.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               number = ednumber.getText().toString();
               // matches("") is true only for the empty string.
               if (number.matches("")){
                   Toast.makeText(MainActivity.context, "Enter Value", Toast.LENGTH_SHORT).show();

               }
               else {
                   updateNumber();
               }
           }
       });
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.context);
        dialogBuilder.setView(V);
        dialogBuilder.setCancelable(true);
        dialog = dialogBuilder.create();
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Builds the form fields for the update call from the stored user id and the last entered
     * number.
     */
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();
        Constants.getIPAddress(true);

        params.put("user_id", PreferenceHelper.getString("id", ""));
        params.put("transfer_mobile_no", number);

        Log.d("passwordNew", params.toString());
        return params;
    }

    /**
     * Sends the transfer number to the server. Success is judged by the status field in the
     * response body, not the HTTP code.
     */
    public void updateNumber() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").callUpdateNumber(passParameter())
                    .enqueue(new Callback<TransferNumberSetting>() {
                        @Override
                        public void onResponse(Call<TransferNumberSetting> call, Response<TransferNumberSetting> response) {
                            Log.e("Response :", "" + response.message());
                            // A missing body or any status other than 200 shows the server's
                            // message, or "Error" when there is no body.
                            if (response.body() != null && response.body().getStatus().intValue() == 200) {

                                // The saved number is cached locally only after the server accepts
                                // it.
                                PreferenceHelper.putString("transfer_number", number);

                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                                builder.setMessage("Number Saved");
                                builder.show();
                                // If no dialog is held (dialog is null) or dismissing fails, the
                                // exception is swallowed, so the success message still shows.
                                try {
                                    dialog.dismiss();

                                } catch ( Exception ignored) {
                                }

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                                builder.setMessage(response.body() == null ? "Error" : response.body().getMessage());
                                builder.show();
                            }
                            MainActivity.loader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<TransferNumberSetting> call, Throwable t) {
                            MainActivity.loader.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                            builder.setMessage("Error");
                            builder.show();
                        }
                    });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    /**
     * Opens the withdrawal form for the tapped method, passing its fields as strings. The
     * receiving fragment reads them by these keys.
     */
    @Override
    public void walletCliclWithDrawal(WalletTypeData walletTypeData) {

        MainActivity.fragmentManager = getFragmentManager();
        if (MainActivity.fragmentManager != null) {
            Bundle args = new Bundle();
            args.putString("wallet_name", walletTypeData.getName());
            // Numbers become text by appending "", so 5000 becomes "5000" and a null wrapper
            // becomes "null". Both charge_amount and charge carry getCharge.
            args.putString("wallet_max_point", walletTypeData.getMaxPoint()+"");
            args.putString("wallet_min_point", walletTypeData.getMinPoint()+"");
            args.putString("transfers_type_id", walletTypeData.getId()+"");
            args.putString("point", walletTypeData.getPoint()+"");
            args.putString("charge_amount", walletTypeData.getCharge()+"");
            args.putString("charge_type", walletTypeData.getChargeType()+"");
            args.putString("charge", walletTypeData.getCharge()+"");
            MainActivity.fragment = new Fragment_WithDrawal();
            MainActivity.fragment.setArguments(args);
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        }
    }

    /**
     * Banner callbacks from the Audience Network path; no banner event needs handling here.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
