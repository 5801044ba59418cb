/*
 * Shows the task menu with three rows: install, video and impression. Each row is hidden only when
 * its stored flag equals "disable". Tapping a row replaces the shared container with that task's
 * screen, unless today's stored count already equals the total, in which case a notice is shown
 * instead. A banner and an interstitial are loaded from either the Facebook ads SDK or Google
 * Mobile Ads, chosen by the "app_ads" preference. Navigation and the Google ad objects go through
 * static fields on MainActivity that other screens also overwrite. A back key press, caught once
 * the fragment resumes, goes to Fragment_MoreBonus.
 */
package com.ralderel.latestnew.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.EnumSet;

/**
 * The fragment itself is the listener for its Facebook banner, and all four of those callbacks are
 * empty.
 */
public class Fragment_Tasks extends Fragment implements AdListener {
    /**
     * adView is only a container that receives whichever banner is created; the other three are
     * the clickable task rows.
     */
    LinearLayout adView, video, install, impression;
    /**
     * Facebook banner and interstitial. Both are destroyed and rebuilt on every facebookads call.
     */
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        adView = (LinearLayout) view.findViewById(R.id.adView);
        install = (LinearLayout) view.findViewById(R.id.install);
        video = (LinearLayout) view.findViewById(R.id.video);
        impression = (LinearLayout) view.findViewById(R.id.impression);
        // Writes the screen title into a TextView held statically by MainActivity, so that
        // activity must already have set it up.
        MainActivity.tvmain.setText(getResources().getString(R.string.tasks));
        // The test is an exact match on "disable"; a missing key reads as "" and leaves the row
        // visible.
        if (PreferenceHelper.getString("is_today_close", "").equals("disable")) {
            install.setVisibility(View.GONE);
        } else {
            install.setVisibility(View.VISIBLE);
        }
        if (PreferenceHelper.getString("isvideoenable", "").equals("disable")) {
            video.setVisibility(View.GONE);
        } else {
            video.setVisibility(View.VISIBLE);
        }
        if (PreferenceHelper.getString("isimpressionenable", "").equals("disable")) {
            impression.setVisibility(View.GONE);
        } else {
            impression.setVisibility(View.VISIBLE);
        }
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counts are compared as text, not numbers, so "5" and "05" differ. If neither
                // key has been stored, both default to "" and match, so the option is treated as
                // finished for today.
                if (PreferenceHelper.getString("total_click", "").equals(PreferenceHelper.getString("today_click", ""))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Your tasks for today is over for this option");
                    builder.show();
                } else {
                    // The shared manager is refreshed from this fragment before the replace. The
                    // replace then tears down this fragment's view.
                    MainActivity.fragmentManager = getFragmentManager();
                    MainActivity.fragment = new Fragment_InstallTask();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                }
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.fragmentManager = getFragmentManager();
                if (PreferenceHelper.getString("total_video", "").equals(PreferenceHelper.getString("today_video", ""))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Your tasks for today is over for this option");
                    builder.show();
                } else {
                    MainActivity.fragmentManager = getFragmentManager();
                    MainActivity.fragment = new Fragment_VideoTask();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                }

            }
        });
        impression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getString("total_impression", "").equals(PreferenceHelper.getString("today_impression", ""))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Your tasks for today is over for this option");
                    builder.show();
                } else {
                    MainActivity.fragmentManager = getFragmentManager();
                    MainActivity.fragment = new Fragment_ImpressionTask();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                }

            }
        });
        // Matching ignores case, so "FB" also selects Facebook. Any other value, including an
        // unset one, takes the Google path with the "banner" preference as the ad unit id.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return view;
    }

    /**
     * Builds a new Google banner, stores it in MainActivity.mAdView and adds it to this screen's
     * container. It then loads an interstitial into MainActivity.mInterstitialAd using the "full"
     * unit id. Nothing in this fragment calls show on that interstitial.
     */
    public void loadad(String Banner) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(Banner);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        AdRequest adRequestfull = new AdRequest.Builder()
                .build();
        MainActivity.mInterstitialAd.loadAd(adRequestfull);

        // Each time the interstitial is closed, a fresh request is made, so the shared field keeps
        // holding a loadable ad after every use.
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdClosed() {
                AdRequest adRequestfull = new AdRequest.Builder()
                        .build();
                MainActivity.mInterstitialAd.loadAd(adRequestfull);
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
            }

            public void onAdLoaded() {
            }

        });
    }

    /**
     * Any earlier banner and interstitial are destroyed first, so repeated calls do not leak SDK
     * objects held in these fields. The banner is added to the container before loading, with this
     * fragment as its listener.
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
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After dismissal, the field is nulled. A new interstitial exists only if
                // facebookads runs again.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check limits logging to the instance currently held, not one that
                // has since been replaced.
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
        // CacheFlag.VIDEO asks the SDK to fetch video assets ahead of display.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus to receive key events; without this the
        // key listener never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Both down and up events arrive for one press; acting only on ACTION_UP makes
                // navigation happen once.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // handle back button's click listener
                    onBackPressed();
                    // Returning true consumes the event so the activity's own back handling does
                    // not also run.
                    return true;
                }
                return false;
            }
        } );
    }
    /**
     * This is not an Activity override; it is only reached through the key listener above.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

    }
    /**
     * Banner load results are ignored; these callbacks only satisfy the AdListener interface.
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
    public void onError(Ad ad, AdError error) {
    }
}
