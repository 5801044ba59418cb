/*
 * Loads the signed-in user's withdrawal history from the API and shows it in a vertical
 * RecyclerView. onCreateView wires up the list, starts the withDrawal request and loads ads. The
 * response callback later attaches an Adapter_WithDrawalHistory over the returned list. Ads come
 * from the com.facebook.ads SDK or the Google gms ads classes, depending on the stored "app_ads"
 * preference, and the back key returns to the wallet screen.
 */
package com.ralderel.latestnew.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.ralderel.latestnew.Adapter.Adapter_WithDrawalHistory;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.withdrawalmodel.WithDrawalData;
import com.ralderel.latestnew.Model.withdrawalmodel.WithDrawalSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the com.facebook.ads AdListener only to receive the banner's callbacks, which are
 * empty.
 */
public class Fragment_WithDrawalHistory extends Fragment implements AdListener {
    RecyclerView rec_with;
    LinearLayoutManager linearLayoutManager;
    /**
     * The last list received from the server; it stays null until a 200 response arrives.
     */
    List<WithDrawalData> withDrawalData;
    LinearLayout adView;
    /**
     * Used only by the failure callback's log line.
     */
    public String TAG = "Fragment_With";
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawalhistory, container, false);
        MainActivity.tvmain.setText(getResources().getString(R.string.withdrawal_history));
        adView = view.findViewById(R.id.adView);
        rec_with = view.findViewById(R.id.rec_with);
        // The layout manager is set before the request starts, so the adapter can be attached
        // whenever the response arrives.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rec_with.setLayoutManager(linearLayoutManager);
        // Starts the asynchronous request; the list shows nothing until the callback sets an
        // adapter.
        withDrawal();
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return view;
    }

    /**
     * Destroys the static MainActivity banner and recreates it for the given unit id, then loads a
     * fresh shared interstitial for the stored "full" unit.
     */
    public void loadad(String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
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
                // Reloading after each close keeps another interstitial ready.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Destroys any earlier com.facebook.ads banner and interstitial before creating new ones from
     * the stored "banner" and "full" unit ids.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(Fragment_WithDrawalHistory.this);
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
                // Dismissal destroys and clears the interstitial, and no new one is loaded.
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
     * Fetches the history for the user id stored under "id". Without connectivity it only shows a
     * dialog, and the loader is never made visible.
     */
    private void withDrawal() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://calculator-api.example/c1/calculator/api/").GetHistory(PreferenceHelper.getString("id", "")).enqueue(new Callback<WithDrawalSetting>() {
                @Override
                public void onResponse(Call<WithDrawalSetting> call, Response<WithDrawalSetting> response) {
                    Log.e("Response :", "" + response.message());
                    // Here success is the HTTP 200 code. The body's data list goes straight into a
                    // new adapter, which replaces any earlier one.
                    if (response.code() == 200) {
                        Log.d("DataWith", "onResponse: " + response.body().getData() + "   z");
                        withDrawalData = response.body().getData();
                        rec_with.setAdapter(new Adapter_WithDrawalHistory(withDrawalData));
                    } else {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.context);
                        builderSingle.setMessage("Error");
                        builderSingle.show();
                    }
                    // The loader is hidden after either outcome of a response.
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<WithDrawalSetting> call, Throwable t) {
                    // A failed call hides the loader and only logs the message. No dialog is
                    // shown, so the list stays empty.
                    MainActivity.loader.setVisibility(View.GONE);
                    Log.d(TAG, "onFailure: " + t.getMessage());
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
        // Focusing the root view lets its key listener receive the back key.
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
     * Called from the root key listener rather than by the activity. It always replaces the
     * container with a new Fragment_Wallet, so back from the history goes to the wallet and not to
     * the withdrawal form.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Wallet();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onDestroyView() {
        // Only the com.facebook.ads instances are released here; the Google ads are static on
        // MainActivity and are replaced by the next loadad call.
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
