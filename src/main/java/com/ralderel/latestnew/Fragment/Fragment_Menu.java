/*
 * Shows a two-column grid of home categories fetched from a remote service, and loads banner and
 * interstitial ads from one of two ad networks chosen by the stored "app_ads" preference.
 * onCreateView adjusts the shared toolbar views held statically on MainActivity, clears the shared
 * id list, starts the fetch and then sets up ads. A tap on a grid item reaches homeClick, which
 * records the id, may show an interstitial, and then replaces the container fragment with
 * Fragment_HomeSingle carrying that id. Setup and click handling both branch on the same "app_ads"
 * value, read afresh each time.
 */
package com.ralderel.latestnew.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.ralderel.latestnew.Adapter.Adapter_Menu;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.HomeClickListner;
import com.ralderel.latestnew.Model.homecontent.HomeData;
import com.ralderel.latestnew.Model.homecontent.HomeSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.Constants;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the do-nothing listener for the Facebook banner and as the click listener handed to
 * Adapter_Menu.
 */
public class Fragment_Menu extends Fragment implements AdListener, HomeClickListner {
    RecyclerView rec_menu;
    TextView tvNodata;
    LinearLayout adView;
    private AdView mAdView2;
    /**
     * Null until facebookads runs, and set back to null after the ad is dismissed; homeClick
     * checks for null before showing it.
     */
    private InterstitialAd mInterstitialAd2;
    /**
     * Holds the list from the last successful home response; the adapter is built over this same
     * list.
     */
    List<HomeData> homeData;
    GridLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        MainActivity.iv1.setVisibility(View.VISIBLE);
        adView = rootView.findViewById(R.id.adView);
        // The menu shows the title text instead of the search field in MainActivity's shared
        // toolbar.
        MainActivity.edSearch.setVisibility(View.GONE);
        MainActivity.tvmain.setVisibility(View.VISIBLE);
        rec_menu = rootView.findViewById(R.id.rec_main);
        adView = rootView.findViewById(R.id.adView);

        // Two columns, so for example five categories fill three rows with the last row half
        // empty.
        layoutManager = new GridLayoutManager(MainActivity.context, 2);
        rec_menu.setLayoutManager(layoutManager);

        MainActivity.tvmain.setText(getResources().getString(R.string.app_name));
        tvNodata = rootView.findViewById(R.id.tvNodata);
        // Resets the shared list that homeClick appends to, so it holds only ids chosen since this
        // menu was last created.
        if (MainActivity.returnListInfoList.size() > 0) {
            MainActivity.returnListInfoList.clear();
        }
        home();
        // Any value other than "fb" (compared ignoring case), including the empty default, selects
        // the Google ad path.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return rootView;
    }

    private void home() {
        // With no connection, no request is made and the loader stays hidden; only a dialog is
        // shown.
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://app-host.example/c1/calculator/api/")
                    .GetHome(PreferenceHelper.getString("id", "")).enqueue(new Callback<HomeSetting>() {
                @Override
                public void onResponse(@NonNull Call<HomeSetting> call, @NonNull Response<HomeSetting> response) {
                    Log.e("Response :", "" + response.body());

                    // Only status 200 fills the grid, and an empty data list shows the no-data
                    // text instead of an empty grid.
                    if (response.code() == 200) {
                        if (response.body().getData().size() > 0) {
                            tvNodata.setVisibility(View.GONE);

                            homeData = response.body().getData();

                            rec_menu.setAdapter(new Adapter_Menu(homeData, MainActivity.context, Fragment_Menu.this));

                        } else {
                            tvNodata.setVisibility(View.VISIBLE);

                        }
                    } else {
                        // Error responses carry no parsed body, so fall back to the HTTP status message
                        Constants.SimpleDailog(MainActivity.context,
                                response.body() != null ? response.body().getMessage() : response.message());
                    }
                    // Runs after both the success and error-status branches, so the loader never
                    // stays visible after a response.
                    MainActivity.loader.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(@NonNull Call<HomeSetting> call, @NonNull Throwable t) {
                    // A transport or parse failure shows the no-data text rather than a dialog.
                    tvNodata.setVisibility(View.VISIBLE);
                    MainActivity.loader.setVisibility(View.GONE);

                }
            });
        } else {
            Constants.SimpleDailog(MainActivity.context, "Check your Internet Connectivity");
        }
    }


    /**
     * Builds a Google banner with the given unit id and places it in the ad container, then
     * creates the interstitial with the "full" unit id. Both are stored in static MainActivity
     * fields, so each call replaces the objects made by an earlier fragment instance.
     */
    public void loadad(String banner) {

        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(banner);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // homeClick swaps in its own listener when it shows an ad; until then, closing the ad
        // triggers a reload through this one.
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override

            public void onAdLoaded() {

            }

            public void onAdFailedToLoad(int errorCode) {

            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {

            }

            public void onAdClosed() {
                // Preload the next interstitial
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
    }

    /**
     * Destroys any earlier Facebook banner and interstitial before creating new ones, so repeated
     * calls do not leave old ads loaded, then starts loading both using the "banner" and "full"
     * unit ids.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);

        mAdView2.setAdListener(this);
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Once this is null, later clicks navigate without an ad until facebookads runs
                // again.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Logs only when the callback refers to the current interstitial object.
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
        };
        mInterstitialAd2.setAdListener(interstitialAdListener);
        // CacheFlag.VIDEO asks the SDK to cache video assets as part of loading.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }


    @Override
    public void onError(Ad ad, AdError adError) {

    }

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
    public void homeClick(final String id) {
        // The id is recorded before any ad is shown, so it is in the list even when navigation
        // waits for the ad to close.
        MainActivity.returnListInfoList.add(id);
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                // On the Facebook path, navigation follows show() right away and does not wait for
                // dismissal.
                mInterstitialAd2.show();
                transaction(id);
            } else {
                transaction(id);
            }
        } else {
            // On the Google path, navigation waits for onAdClosed. The new listener replaces the
            // one set in loadad and still reloads the next ad after the current one closes.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                // Navigate once the interstitial is closed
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
     * Passes the category id under "category_id", keeps the new fragment in MainActivity.fragment
     * and replaces the container without adding a back-stack entry.
     */
    private void transaction(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("category_id", id);
        MainActivity.fragment = new Fragment_HomeSingle();
        MainActivity.fragment.setArguments(bundle);
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onDestroyView() {
        // Releases the Facebook ad objects along with this view; the Google ad objects live in
        // static MainActivity fields and are not released here.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }
}
