/*
 * Shows the user's referral code and message, lets the user copy the code or share it as plain
 * text, and fills an ad container with a banner plus a preloaded interstitial. onCreateView reads
 * the message and code from PreferenceHelper and wires the two click handlers. It then picks the
 * ad library from the stored "app_ads" value: "fb" in any case goes to facebookads, and anything
 * else goes to loadad. The Google path stores its ad objects in static fields on MainActivity,
 * where other screens share them, while the Facebook path keeps them in this fragment's own
 * fields. onResume gives the root view key focus so that a released Back key swaps in
 * Fragment_MoreBonus.
 */
package com.ralderel.latestnew.Fragment;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.EnumSet;

/**
 * Serves as the Facebook banner's listener in facebookads; the four AdListener callbacks at the
 * end of the class do nothing.
 */
public class Fragment_Refer extends Fragment implements AdListener {
    LinearLayout adView;
    TextView refer_text, code;
    Button send;
    private com.facebook.ads.AdView mAdView2;
    private com.facebook.ads.InterstitialAd mInterstitialAd2;
    /**
     * Holds the stored "my_pin" value, read once in onCreateView and reused by the share handler.
     */
    String referCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer, container, false);

        // MainActivity.tvmain is a shared title view, so this screen sets its title on the
        // activity rather than in its own layout.
        MainActivity.tvmain.setText(getResources().getString(R.string.refer_to_friends));

        adView = view.findViewById(R.id.adView);
        refer_text = view.findViewById(R.id.refer_text);
        refer_text.setText(PreferenceHelper.getString("referral_msg", ""));
        code = view.findViewById(R.id.code);
        send = view.findViewById(R.id.send);

        referCode = PreferenceHelper.getString("my_pin", "");
        code.setText(referCode);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                String packageName = getActivity().getPackageName();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The message is read from preferences again at click time, but the code comes
                // from referCode, which was captured when the view was created. The app's own
                // package name is appended to build the store link.
                shareIntent.putExtra(Intent.EXTRA_TEXT, PreferenceHelper.getString("referral_msg", "") + "\nUse This Code : " + referCode + " for more benefit. You can download the app by below link \n https://play.google.com/store/apps/details?id=" + packageName);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);

                // Copies whatever the code view currently shows, which is the referCode set in
                // onCreateView.
                clipboard.setText(code.getText().toString());
                Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        // Because equalsIgnoreCase is used, "FB" or "Fb" also chooses the Facebook path; an empty
        // or any other value uses the Google path with the "banner" unit id.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb"))
        {
            facebookads();
        }else
            loadad(PreferenceHelper.getString("banner", ""));

        return view;
    }

    /**
     * Builds a Google banner with the given unit id, adds it to the adView container, then creates
     * an interstitial from the "full" unit id and loads it. Both objects replace whatever
     * MainActivity held before, so any other screen that reads MainActivity.mInterstitialAd now
     * sees this new one.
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
        AdRequest adRequest1 = new AdRequest.Builder().build();
        MainActivity.mInterstitialAd.loadAd(adRequest1);
        // Only onAdClosed acts here; it requests a fresh ad so that one is ready for the next
        // show.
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
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Destroys any banner and interstitial this fragment already holds before creating new ones,
     * so a repeated call leaves one of each. The banner reports to this fragment's empty
     * AdListener methods, and the interstitial gets its own listener that only logs and cleans up.
     */
    private void facebookads()
    {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        // Instantiate an AdView object.
        mAdView2 = new com.facebook.ads.AdView(getActivity(),  PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        adView.addView(mAdView2);

        // Set the listener for the ad
        mAdView2.setAdListener(this);

        // Request an ad
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }

        // Instantiate the interstitial ad
        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));

        // Set listeners for the Interstitial Ad
        mInterstitialAd2.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Once dismissed, the interstitial is destroyed and cleared. A new one exists only
                // after facebookads runs again.
                // Interstitial dismissed callback
                mInterstitialAd2.destroy();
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
                // Interstitial ad is loaded and ready to be displayed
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

            }
        });

        // CacheFlag.VIDEO asks the library to cache the ad's video assets along with the ad.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for its key listener to receive the Back
        // key, and this is set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once, since a press sends both a
                // down and an up event. Returning true consumes the key so the activity's default
                // back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        // handle back button's click listener
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Stores the fragment manager and the new fragment in MainActivity's static fields, which
     * other screens read, then replaces the container's contents without adding the change to the
     * back stack.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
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
