/*
 * Shows live commentary as HTML in a WebView, under a banner ad, and sets up an interstitial ad.
 * onCreateView inflates the layout, adjusts shared header views owned by MainActivity, and
 * configures the WebView. It then picks the ad path from the "app_ads" preference: "fb" goes to
 * facebookads, and any other value goes to loadad. Last, home fetches the commentary. The
 * com.facebook.ads instances live in this fragment's fields and are released in onDestroyView,
 * while the Google Mobile Ads objects are written into MainActivity's static fields.
 */
package com.ralderel.latestnew.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.commentry.CommetySetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.Constants;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.EnumSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveCommentryFragment extends Fragment implements AdListener {
    /**
     * Despite its name this is the WebView that renders the commentary HTML.
     */
    WebView tvDetail;
    TextView tvNodata2;
    LinearLayout adView;
    /**
     * Interstitial from the com.facebook.ads SDK, owned by this fragment; it is nulled after
     * dismissal.
     */
    private InterstitialAd mInterstitialAd2;
    private AdView mAdView2;

    public LiveCommentryFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_commentry, container, false);
        // These header views are static on MainActivity and shared with other screens, so each
        // fragment sets their visibility for itself.
        MainActivity.iv1.setVisibility(View.VISIBLE);
        adView = view.findViewById(R.id.adView);
        tvNodata2 = view.findViewById(R.id.tvNodata2);
        MainActivity.edSearch.setVisibility(View.GONE);
        MainActivity.tvmain.setVisibility(View.VISIBLE);
        tvDetail = view.findViewById(R.id.tvDetail);
        WebSettings webSettings = tvDetail.getSettings();
        // JavaScript is enabled so scripts embedded in the server-supplied description can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        tvDetail.setHorizontalScrollBarEnabled(false);
        registerForContextMenu(tvDetail);

        // The comparison ignores case, so "FB" also selects the com.facebook.ads path; an empty or
        // missing preference falls through to the Google banner.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        home();
        return view;
    }
    /**
     * Any existing banner and interstitial are destroyed before new ones are created, so a repeat
     * call doesn't leave earlier instances loaded; the banner reports to this fragment's empty
     * AdListener methods.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();     // Load an ad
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

                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check limits logging to the current instance, not one replaced by a
                // later facebookads call.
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

        // The CacheFlag.VIDEO flag asks the SDK to prefetch video assets for the interstitial.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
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
    /**
     * The string is the banner ad unit id; the interstitial id is read from the "full" preference.
     * Both ad objects are stored in MainActivity's static fields, so they replace whatever another
     * screen stored there.
     */
    public void loadad(String string){
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(string);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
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
                // Preload the next interstitial once this one is closed
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }


    /**
     * Fetches commentary only when a connection is available; offline, a dialog is shown and the
     * loader is never made visible. The loader is hidden again in both onResponse and onFailure.
     */
    private void home() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://api.example/c1/calculator/api/").commentary().enqueue(new Callback<CommetySetting>() {
                @Override
                public void onResponse(@NonNull Call<CommetySetting> call, @NonNull Response<CommetySetting> response) {
                    Log.e("Response :", "" + response.body());
                    // For non-2xx codes Retrofit leaves body() null, so the dialog shows the HTTP
                    // reason phrase; a 2xx other than 200 shows the body's message.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            // Only the first item is used; for example, a description of
                            // "<pre>Over 12</pre>" becomes "<body>Over 12</pre>", because only the
                            // opening tag text is replaced.
                            String str = response.body().getData().get(0).getDescription();
                            String newstring = str.replaceAll("<pre>", "<body>");
                            Log.d("newstring", newstring);
                            // The prepended style keeps images inline and scales any image wider
                            // than the view down to 100% width.
                            tvDetail.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;}</style>"+newstring, "text/html", "UTF-8", "");
                            tvNodata2.setVisibility(View.GONE);
                        } else {
                            tvNodata2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Constants.SimpleDailog(MainActivity.context, response.body() != null ? response.body().getMessage() : response.message());
                    }
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<CommetySetting> call, @NonNull Throwable t) {
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        } else {
            Constants.SimpleDailog(MainActivity.context, "Check your Internet Connectivity");
        }
    }

    @Override
    public void onDestroyView() {
        // The com.facebook.ads objects are released while the view still exists.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }
}
