/*
 * Shows server-supplied info items in a two-column staggered grid, querying with the value held in
 * MainActivity.search, which an "Info_Id" argument can replace first. As on the impression screen,
 * the "app_ads" preference chooses between Facebook and Google banner and interstitial ads.
 * Tapping an item records its id in MainActivity.returnListFilterInfo, may show an interstitial,
 * then replaces the container with Fragment_SubSingleInfo, passing the id as "category_id". Back
 * always leads to Fragment_CategoryList.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.ralderel.latestnew.Adapter.Adapter_InfoList;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.HomeClickListner;
import com.ralderel.latestnew.Model.infolist.InfoListData;
import com.ralderel.latestnew.Model.infolist.InfoListSetting;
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
 * Listens for Facebook banner events and for item taps from Adapter_InfoList.
 */
public class Fragment_InfoList  extends Fragment implements AdListener, HomeClickListner {

    StaggeredGridLayoutManager layoutManager;
    RecyclerView rec_menu;
    /**
     * Holds the last list received from the server, which is also the list handed to the adapter.
     */
    List<InfoListData> homeData;
    LinearLayout adView;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_infolist,
                container, false);
        adView= (LinearLayout) rootView.findViewById(R.id.adView);
        // All three branches call home(). The only difference is that an "Info_Id" argument
        // replaces MainActivity.search first; otherwise the shared value left from earlier is
        // reused.
        Bundle bundle = getArguments();
        if (bundle != null) {

            if (bundle.containsKey("Info_Id")) {
                MainActivity.search = bundle.getString("Info_Id");
                // The request is enqueued, so its callback runs later, after rec_menu and its
                // layout manager are assigned below.
                home();
            } else {
                home();
            }
        } else {
            home();
        }

        rec_menu = (RecyclerView) rootView.findViewById(R.id.rec_main);
        adView = (LinearLayout) rootView.findViewById(R.id.adView);
        layoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);

        // set LayoutManager to RecyclerView
        rec_menu.setLayoutManager(layoutManager);
        MainActivity.tvmain.setText(getResources().getString(R.string.app_name));

        // Empties the shared list each time this view is created, so it holds only ids tapped
        // since then.
        if(MainActivity.returnListFilterInfo.size()>0){
            MainActivity.returnListFilterInfo.clear();
        }
        if (PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            facebookads();
        }else {
            loadad(PreferenceHelper.getString("banner",""));
        }
        return rootView;

    }

    /**
     * Shows the shared loader only when a request is actually sent, and hides it in both
     * callbacks. Offline, only a dialog appears.
     */
    public void home() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://touristapi.example/c1/calculator/api/")
                    .GetInfo(MainActivity.search).enqueue(new Callback<InfoListSetting>() {
                @Override
                public void onResponse(Call<InfoListSetting> call, Response<InfoListSetting> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        String s= response.body().getMessage();
                        // Matches the message against three fixed not-found texts, one being the
                        // English "Record not found..." text, and shows the app's localized string
                        // instead. The data returned is still bound to the grid afterwards.
                        if (s.equals("Record not found for this request. Please try with another Or contact to admin!") || s.equals("\u0a86 \u0ab5\u0abf\u0aa8\u0a82\u0aa4\u0ac0 \u0aae\u0abe\u0a9f\u0ac7 \u0ab0\u0ac7\u0a95\u0acb\u0ab0\u0acd\u0aa1 \u0aae\u0ab3\u0acd\u0aaf\u0acb \u0aa8\u0aa5\u0ac0. \u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0aac\u0ac0\u0a9c\u0abe \u0ab8\u0abe\u0aa5\u0ac7 \u0aaa\u0acd\u0ab0\u0aaf\u0abe\u0ab8 \u0a95\u0ab0\u0acb \u0a85\u0aa5\u0ab5\u0abe \u0a8f\u0aa1\u0aae\u0abf\u0aa8\u0aa8\u0acb \u0ab8\u0a82\u0aaa\u0ab0\u0acd\u0a95 \u0a95\u0ab0\u0acb!") || s.equals("इस अनुरोध के लिए रिकॉर्ड नहीं मिला। कृपया किसी अन्य या व्यवस्थापक से संपर्क करने का प्रयास करें!")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                            builder.setMessage(MainActivity.context.getString(R.string.record_not_found));
                            builder.show();
                        }
                        homeData = response.body().getData();
                        // This fragment is passed as the HomeClickListner, so item taps reach
                        // homeClick.
                        rec_menu.setAdapter(new Adapter_InfoList(homeData, MainActivity.context, Fragment_InfoList.this));

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                        builder.setMessage("Error");
                        builder.show();
                    }
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<InfoListSetting> call, Throwable t) {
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
     * Creates a new shared Google banner in MainActivity.mAdView for this fragment's container,
     * plus a shared interstitial whose listener reloads it after every close.
     */
    public void loadad(String adId) {
        final AdRequest adRequest1 = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(adId);
        MainActivity.mAdView.loadAd(adRequest1);
        adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Keeps its Facebook banner and interstitial in this fragment's fields, destroying any earlier
     * instances before creating new ones.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner",""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full",""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Destroyed and cleared on dismissal and not reloaded here, so later taps in
                // homeClick go straight to transaction.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Logs only when the event belongs to the interstitial currently held in the
                // field.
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

        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Facebook banner callbacks are received but ignored.
     */
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }



    @Override
    public void homeClick(String id) {
        // The id is recorded before any ad is considered, whichever path follows.
        MainActivity.returnListFilterInfo.add(id);
        if (PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            // On the Facebook path a loaded ad is shown and navigation happens right away, without
            // waiting for dismissal.
            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                mInterstitialAd2.show();
                transaction(id);
            } else {
                transaction(id);
            }
        }else {
            // On the Google path a loaded ad gets a new listener that navigates only when the ad
            // is closed and then reloads it; this replaces the reload-only listener set in loadad.
            // If no ad is loaded, navigation is immediate.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        transaction(id);
                        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            } else {
                transaction(id);
            }
        }

    }

    /**
     * Uses MainActivity.fragmentManager as it was last set, and passes the tapped id under the key
     * "category_id".
     */
    private void transaction(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("category_id", id);
        MainActivity.fragment = new Fragment_SubSingleInfo();
        MainActivity.fragment.setArguments(bundle);
        MainActivity.fragmentManager.beginTransaction()
                .replace(R.id.container, MainActivity.fragment).commit();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus for the key listener below to receive the Back key; this
        // is redone on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is consumed; everything else returns false.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    public void onBackPressed() {
        // Stores the current fragment manager in MainActivity and swaps Fragment_CategoryList into
        // the container.
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_CategoryList();
        MainActivity.fragmentManager.beginTransaction()
                .replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onDestroyView() {
        // Only the Facebook ad objects are destroyed here; the Google ones remain in
        // MainActivity's static fields.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }
}
