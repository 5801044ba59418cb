/*
 * Shows the signed-in user's help history. When the view is created, the fragment sets the shared
 * title, requests the list for the "id" preference, and fills a vertical RecyclerView with the
 * result. It also builds one banner and one interstitial. It uses the Facebook SDK when the
 * "app_ads" preference equals "fb" in any case, and Google Mobile Ads otherwise, with unit ids
 * taken from the "banner" and "full" preferences. Title view, loader, context, fragment manager
 * and Google ad objects are static fields of MainActivity, so that activity must have set them
 * before this view is created.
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
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.ralderel.latestnew.Adapter.Adapter_HelpHistory;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.help.HelpGetData;
import com.ralderel.latestnew.Model.help.HelpGetSetting;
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
 * The fragment itself is the Facebook banner listener; its four callbacks at the end of the class
 * are deliberately empty.
 */
public class Fragment_HelpHistory extends Fragment implements AdListener {

    /**
     * This is a plain container that ad views are added into, not an ad object.
     */
    LinearLayout adView;
    RecyclerView rec_helph;
    LinearLayoutManager linearLayoutManager;
    List<HelpGetData> helpGetData;
    private com.facebook.ads.AdView mAdView2;
    private com.facebook.ads.InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helphistory, container, false);
        adView = (LinearLayout) view.findViewById(R.id.adView);
        rec_helph = (RecyclerView) view.findViewById(R.id.rec_helph);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rec_helph.setLayoutManager(linearLayoutManager);
        MainActivity.tvmain.setText(getResources().getString(R.string.help_history));
        // The request is asynchronous, so the ads below start loading while the history is still
        // in flight.
        Get_History();
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return view;
    }

    /**
     * MainActivity.mAdView is static and shared between fragments, so the old banner is destroyed
     * before a new one replaces it. This method only loads the interstitial; nothing here calls
     * show().
     */
    public void loadad(String unit_id) {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        if (MainActivity.mAdView != null) {
            MainActivity.mAdView.destroy();
        }
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(unit_id);
        MainActivity.mAdView.loadAd(adRequest1);
        adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mInterstitialAd.loadAd(adRequest);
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
                // Reloading on close keeps an ad ready for the next show without another call to
                // loadad.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    /**
     * Any earlier banner or interstitial held by this fragment is destroyed first, so calling this
     * twice does not leave a live ad behind.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Unlike the Google path, the dismissed ad is not reloaded. After one dismissal
                // there is no Facebook interstitial until facebookads runs again.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check means only events from the current instance are logged.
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
        // CacheFlag.VIDEO asks the SDK to precache video creatives along with the ad.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));

    }

    /**
     * Connectivity is checked first, and with no network only a dialog appears and the loader is
     * never shown. Once the request is sent, the loader is hidden on every outcome. Only an exact
     * 200 counts as success, so for example a 204 still shows the "Error" dialog.
     */
    public void Get_History() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://api.example/c1/calculator/api/").GetHelp(PreferenceHelper.getString("id", "")).enqueue(new Callback<HelpGetSetting>() {
                @Override
                public void onResponse(Call<HelpGetSetting> call, Response<HelpGetSetting> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        // A new adapter is attached on each call, replacing whatever list was
                        // shown before.
                        helpGetData = response.body().getData();
                        rec_helph.setAdapter(new Adapter_HelpHistory(helpGetData));
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.context);
                        alert.setMessage("Error");
                        alert.show();

                    }
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<HelpGetSetting> call, Throwable t) {
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.context);
            alert.setMessage("Check your Internet Connectivity");
            alert.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Key events reach a view only when it has focus, so the root is made focusable in touch
        // mode and given focus before the listener is set.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles one press once. Returning true consumes it so
                // the activity's own back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void onBackPressed() {
        // The static fragment manager reference is refreshed from this fragment before the
        // container is swapped to Fragment_Support.
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Support();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onDestroyView() {
        // Only this fragment's Facebook ads are released here; the Google ads live in
        // MainActivity's static fields and are left alone.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }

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
