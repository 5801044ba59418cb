/*
 * Shows a text description fetched from the remote service, with a banner and an interstitial from
 * one of two ad networks chosen by the stored "app_ads" preference. onCreateView sets the shared
 * title, builds the ads and then starts getAbout, whose asynchronous callback fills the about
 * TextView and hides the shared loader. Much of its state lives in static fields of MainActivity
 * (context, loader, fragmentManager, fragment and the Google ad objects), so the Google banner and
 * interstitial it creates overwrite whatever another screen left there. Back navigation is handled
 * by a key listener installed in onResume and leads to Fragment_MoreBonus.
 */
package com.ralderel.latestnew.Fragment;

import static com.ralderel.latestnew.activity.MainActivity.context;
import static com.ralderel.latestnew.activity.MainActivity.fragment;
import static com.ralderel.latestnew.activity.MainActivity.fragmentManager;
import static com.ralderel.latestnew.activity.MainActivity.isInternetAvailable;
import static com.ralderel.latestnew.activity.MainActivity.loader;
import static com.ralderel.latestnew.activity.MainActivity.mAdView;
import static com.ralderel.latestnew.activity.MainActivity.mInterstitialAd;
import static com.ralderel.latestnew.activity.MainActivity.tvmain;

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
import com.ralderel.latestnew.Model.about_us.AboutSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import java.util.EnumSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Facebook AdListener only so it can be passed as the banner's listener in
 * facebookads; its four callbacks below are empty.
 */
public class Fragment_Aboutus extends Fragment  implements AdListener {

    /**
     * Container from the layout that receives whichever banner view gets created.
     */
    LinearLayout adView;
    TextView about;
    /**
     * Facebook ad objects are owned by this fragment, unlike the Google ones, which are shared
     * statics; facebookads destroys earlier instances before replacing them and onDestroyView
     * releases them.
     */
    private InterstitialAd mInterstitialAd2;
    private AdView mAdView2;

    public Fragment_Aboutus() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_about,container,false);

        String Langid = PreferenceHelper.getString("Langid","");

        // Writes the screen title into a TextView owned by MainActivity, not by this fragment's
        // layout.
        tvmain.setText(getResources().getString(R.string.about_us));
        adView = view.findViewById(R.id.adView);
        about = view.findViewById(R.id.about);

        // Any value other than "fb", ignoring case, selects Google ads, including an empty or
        // missing preference: "FB" picks Facebook, while "admob" or "" picks Google.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            String bannerId=PreferenceHelper.getString("banner","");
            loadad(bannerId);
        }

        // Ads are set up before the request starts; the request only needs the about TextView
        // found above.
        getAbout();


        return view;
    }

    public void getAbout()
    {
        // Without a connection only a dialog appears; the loader is never made visible, so nothing
        // has to hide it.
        if (isInternetAvailable(App.appContext)) {
            loader.setVisibility(View.VISIBLE);

            // Retrofit's enqueue runs the request off the main thread and delivers onResponse or
            // onFailure back on it, so the callbacks can touch views directly.
            Call<AboutSetting> call = ApiHandler.getApiService("https://api.example/c1/calculator/api/").GetAbout("");
            call.enqueue(new Callback<AboutSetting>() {
                @Override
                public void onResponse(Call<AboutSetting> call, Response<AboutSetting> response) {
                    Log.e("Response :", "" + response.message());

                    // Only HTTP 200 counts as success; any other code, including other 2xx codes,
                    // shows a generic Error dialog.
                    if (response.code() == 200) {
                       // Only the first data entry's description is displayed; further entries are
                       // ignored.
                       String des = response.body().getData().get(0).getDescription();

                       about.setText(des);

                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setMessage("Error");
                        alertDialogBuilder.show();
                    }
                    // Reached on both the 200 and the non-200 path, so the loader is hidden either
                    // way.
                    loader.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<AboutSetting> call, Throwable t) {
                    // A transport failure hides the loader without showing the user any message.
                    loader.setVisibility(View.GONE);

                }
            });
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            alertDialogBuilder.setMessage("Check your Internet Connectivity");

            alertDialogBuilder.show();
        }
    }


    /**
     * Creates a Google banner with the given unit id and an interstitial with the stored "full"
     * unit id, and stores both in MainActivity's static fields, overwriting what was there.
     */
    public void loadad(String bannerid) {
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView = new com.google.android.gms.ads.AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerid);
        mAdView.loadAd(adRequest);
        // Each call adds another view to the container.
        adView.addView(mAdView);

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));

        AdRequest adRequest1 =new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        // The listener is attached after loadAd; its only active callback reloads the interstitial
        // once it is closed, so a fresh ad is ready for the next show.
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Builds the Facebook banner and interstitial from the same "banner" and "full" preference ids
     * used for Google ads, destroying any previous instances first so only one of each is alive.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        // This fragment receives the banner events, and its callbacks do nothing.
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
                // After dismissal the interstitial is destroyed and cleared, so it can be shown at
                // most once; another one needs a new facebookads call.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check ignores events from any ad other than the current
                // interstitial.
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
        // CacheFlag.VIDEO asks the SDK to prefetch video assets along with the ad.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or its key listener would receive no key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Only the key release triggers navigation, so one back press replaces the
                // fragment once; the press-down event is returned as unhandled.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    onBackPressed();


                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Facebook banner and interstitial of this view are released with it.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
    }

    public void onBackPressed() {
        // Overwrites MainActivity's shared fragmentManager and fragment fields before replacing
        // the container with Fragment_MoreBonus.
        fragmentManager=getFragmentManager();
        fragment=new Fragment_MoreBonus();
        fragmentManager.beginTransaction().replace(R.id.container,fragment).commit();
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
}
