/*
 * Provides a help request form: the user types a subject and a description, which are posted with
 * the stored user id to the SendHelp endpoint. A history button swaps in Fragment_HelpHistory, and
 * the back key always returns to Fragment_MoreBonus. On creation it sets the shared
 * MainActivity.tvmain title. A banner and an interstitial are loaded from the Facebook or Google
 * SDK according to the "app_ads" preference, and the Facebook objects are destroyed when the view
 * goes away.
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
import android.widget.Toast;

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
import com.ralderel.latestnew.Model.help.HelpSendSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Facebook banner's AdListener; all of those callbacks are empty.
 */
public class Fragment_Support extends Fragment implements AdListener {
    Button history, send;
    EditText subject, discription;
    /**
     * Text captured at the moment of the send click; passParameter reads these values later, not
     * the live fields.
     */
    String sDiscription, sSubject;
    LinearLayout adView;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);

        adView = view.findViewById(R.id.adView);
        history = (Button) view.findViewById(R.id.history);
        send = (Button) view.findViewById(R.id.send);
        // Updates the title text view owned by MainActivity, so the shared toolbar shows this
        // screen's name.
        MainActivity.tvmain.setText(getResources().getString(R.string.help_amp_support));
        subject = (EditText) view.findViewById(R.id.subject);
        discription = (EditText) view.findViewById(R.id.discription);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.fragmentManager = getFragmentManager();
                // getFragmentManager returns null while the fragment is not attached; the check
                // then skips navigation instead of throwing.
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_HelpHistory();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }

            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sSubject = subject.getText().toString();
                sDiscription = discription.getText().toString();
                // matches("") is true only for an empty string, so whitespace-only input passes.
                // For example, a subject of " " is sent as is.
                if (sSubject.matches("") || sDiscription.matches("")) {
                    Toast.makeText(MainActivity.context, "Enter Proper Data", Toast.LENGTH_SHORT).show();
                } else {
                    Help();
                }
            }
        });
        // While the subject field has focus, a released back key only clears its focus and is
        // consumed, so that press does not leave the screen.
        subject.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        subject.clearFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        // The same focus-clearing back handling, applied to the description field.
        discription.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        discription.clearFocus();
                        return true;
                    }
                }
                return false;
            }
        });
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return view;
    }

    public void loadad(String s1) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The previous banner held in the shared static is destroyed before the reference is
        // replaced.
        if (MainActivity.mAdView != null) {
            MainActivity.mAdView.destroy();
        }
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(s1);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);

        // The interstitial is created and loaded here, and reloaded after each close by the
        // listener below; this file never shows it.
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
                // Code to be executed when the interstitial ad is displayed.
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }
        });
    }

    /**
     * Destroys any earlier Facebook banner and interstitial before creating new ones from the
     * "banner" and "full" preference ids, then starts both loads.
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

        // Create listeners for the Interstitial Ad
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // The dismissed interstitial is destroyed and nulled, and no new one is loaded until
            // facebookads runs again.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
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
                // Ad impression logged callback
            }
        };

        mInterstitialAd2.setAdListener(interstitialAdListener);
        // CacheFlag.VIDEO asks the SDK to precache video assets for the interstitial.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * When offline, only a connectivity dialog is shown. Otherwise the loader is shown and
     * SendHelp is enqueued with the form map, and both callbacks hide the loader.
     */
    private void Help() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            Call<HelpSendSetting> call = ApiHandler.getApiService("https://app-server.example/c1/calculator/api/").SendHelp(passParameter());

            call.enqueue(new Callback<HelpSendSetting>() {
                @Override
                public void onResponse(Call<HelpSendSetting> call, Response<HelpSendSetting> response) {
                    Log.e("Response :", "" + response.message());
                    // Any HTTP 200 counts as success without reading the body. The form is cleared
                    // and a toast is shown.
                    if (response.code() == 200) {
                        subject.setText("");
                        discription.setText("");
                        Toast.makeText(MainActivity.context, "Your request sent successfully, we will be reply you shortly", Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                        builder.setMessage("Please Try Again Later");
                        builder.show();
                    }

                    MainActivity.loader.setVisibility(View.GONE);

                }

                // A transport failure shows the same retry dialog as a non-200 response, and the
                // form text is kept.
                @Override
                public void onFailure(Call<HelpSendSetting> call, Throwable t) {
                    MainActivity.loader.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                    builder.setMessage("Please Try Again Later");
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
     * Builds the form fields for the request: user_id comes from the "id" preference ("" when none
     * is saved), and title and question come from the values captured at the send click. It must
     * run after that click has assigned them.
     */
    private Map<String, String> passParameter() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PreferenceHelper.getString("id", ""));
        map.put("title", sSubject);
        map.put("question", sDiscription);
        Log.d("password", map.toString());
        return map;
    }

    /**
     * Makes the root view focusable and focused so it receives key events. A released back key
     * runs onBackPressed and is consumed, so one press navigates once.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Always replaces this screen with a new Fragment_MoreBonus without arguments, however the
     * user arrived here.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

    }

    /**
     * Destroys the Facebook banner and interstitial before the view is torn down, so they stop
     * when the screen is left.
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
     * The banner callbacks below do nothing, so load errors, clicks and impressions are ignored.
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
}
