/*
 * Shows a list of FAQ entries fetched from the server, with links to terms and privacy pages and a
 * banner and interstitial ad. onCreateView inflates the layout, sets up the RecyclerView, starts
 * GetFAQ's asynchronous request and then picks an ad provider from the "app_ads" preference,
 * calling either facebookads or loadad. The fragment shares state with MainActivity through its
 * static fields: the title view, the loader spinner, the context and the Google ad objects.
 * onResume routes the back key to onBackPressed, which swaps in Fragment_MoreBonus, and
 * onDestroyView releases the ads that facebookads made.
 */
package com.ralderel.latestnew.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ralderel.latestnew.Adapter.Adapter_FAQ;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.faq.FAQData;
import com.ralderel.latestnew.Model.faq.FAQSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_FAQ extends Fragment implements AdListener {

    TextView tvNodata, terms, privacy;
    RecyclerView rec_faq;
    LinearLayoutManager linearLayoutManager;
    LinearLayout adView;
    /**
     * Starts empty and is replaced by the server's list when GetFAQ gets a non-empty reply; the
     * adapter is built from this list.
     */
    List<FAQData> faqData = new ArrayList<>();


    /**
     * Created only by facebookads, which destroys any earlier instance first; the dismiss callback
     * also destroys and clears it.
     */
    private InterstitialAd mInterstitialAd2;
    private AdView mAdView2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faq, container, false);
        // Writes the shared title view in MainActivity, so MainActivity.tvmain must already be set
        // when this fragment is created.
        MainActivity.tvmain.setText(getResources().getString(R.string.faq));
        adView = (LinearLayout) v.findViewById(R.id.adView);

        tvNodata = (TextView) v.findViewById(R.id.tvNodata);
        rec_faq = (RecyclerView) v.findViewById(R.id.rec_faq);

        terms = v.findViewById(R.id.terms_condition);
        privacy = v.findViewById(R.id.privacy);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rec_faq.setLayoutManager(linearLayoutManager);

        // The request runs asynchronously, and its callback later updates the list, the
        // empty-state text and the loader.
        GetFAQ();


        // The comparison ignores case, so "fb" or "FB" selects the com.facebook.ads path. Any
        // other value, including the empty default when the key is unset, falls back to Google
        // Mobile Ads with the "banner" unit id.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {

            loadad(PreferenceHelper.getString("banner", ""));
        }



        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the "terms" preference at click time, so a value stored
                // after the view was built is still used.
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceHelper.getString("terms", "")));
                startActivity(in);
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceHelper.getString("privacy", "")));
                startActivity(in);
            }
        });


        return v;

    }


    /**
     * Builds a Google banner with the given unit id, stores it in MainActivity.mAdView and adds it
     * to the adView container. It then creates and loads a Google interstitial from the "full"
     * preference into MainActivity.mInterstitialAd. Nothing here shows the interstitial; it is
     * only kept loaded.
     */
    public void loadad(String s) {
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(s);
        MainActivity.mAdView.loadAd(adRequest);

        adView.addView(MainActivity.mAdView);


        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));

        AdRequest adRequest2 = new AdRequest.Builder().build();
        MainActivity.mInterstitialAd.loadAd(adRequest2);
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {

            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            // After the interstitial closes, a new request is loaded so the shared
            // MainActivity.mInterstitialAd has a fresh ad for its next use.
            public void onAdClosed() {

                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });

    }


    /**
     * Does the same ad setup as loadad through com.facebook.ads, but keeps the banner and
     * interstitial in this fragment's own fields instead of MainActivity. Both providers read
     * their placement ids from the same "banner" and "full" preference keys.
     */
    private void facebookads() {

        // Destroys any banner left by an earlier call before a new one replaces it.
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }

        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
// Set a listener to get notified on changes or when the user interact with the ad.
        mAdView2.setAdListener(this);
        // Banner callbacks go to this fragment's empty AdListener methods, so load results are not
        // acted on.
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }


        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                mInterstitialAd2.destroy();
                // Clearing the field after destroy lets the null check in onDestroyView skip an
                // interstitial that is already destroyed.
                mInterstitialAd2 = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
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
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // CacheFlag.VIDEO asks the SDK to cache video creatives as part of the load.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));

    }


    /**
     * Shows MainActivity.loader, requests the FAQs with an empty argument and fills rec_faq on
     * success. Without connectivity no request is sent and only a dialog is shown.
     */
    private void GetFAQ() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://touristapi.example/c1/calculator/api/").GetFAQ("").enqueue(new Callback<FAQSetting>() {
                @Override
                public void onResponse(Call<FAQSetting> call, Response<FAQSetting> response) {
                    Log.e("Response :", response.message() + "");
                    // Only HTTP 200 counts as success. Any other code, for example 404 or 500,
                    // shows a plain "Error" dialog and leaves the list as it was.
                    if (response.code() == 200) {

                        // A non-empty list hides the empty-state text and gets a new Adapter_FAQ;
                        // an empty list shows tvNodata instead.
                        if (response.body().getData().size() > 0) {
                            tvNodata.setVisibility(View.GONE);
                            faqData = response.body().getData();
                            rec_faq.setAdapter(new Adapter_FAQ(faqData, MainActivity.context));

                        } else {
                            tvNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.context);
                        adb.setMessage("Error");
                        adb.show();
                    }
                    // Hides the spinner after both the success branch and the error-code branch.
                    MainActivity.loader.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<FAQSetting> call, Throwable t) {
                    // A network or parse failure is handled the same as a reply with no data.
                    tvNodata.setVisibility(View.VISIBLE);
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        } else {
            AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.context);
            adb.setMessage("Check your Internet Connectivity");
            adb.show();
        }
    }


    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events, or the back-key
        // listener below would never fire. This runs in onResume so the view takes focus again
        // each time the fragment returns.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only the key-up of BACK, and returning true consumes it. Key-down and
                // every other key return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    public void onBackPressed() {
        // Records Fragment_MoreBonus in MainActivity's static fields and swaps it into
        // R.id.container. No back stack entry is added, so this fragment is removed rather than
        // kept.
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    /**
     * Banner callbacks from the com.facebook.ads AdView registered in facebookads; all of them are
     * left empty.
     */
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
    public void onDestroyView() {
        // Releases the com.facebook.ads banner and interstitial along with the view; the Google
        // ads live in MainActivity and are not released here.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }
}
