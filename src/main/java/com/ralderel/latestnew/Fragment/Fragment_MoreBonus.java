/*
 * Builds a dashboard menu whose buttons open other screens in the host activity's container, start
 * activities, show a language picker or open a rating dialog. When the view is created, it loads a
 * banner and an interstitial from one of two ad networks, chosen by the "app_ads" preference. The
 * value "fb" selects Facebook Audience Network objects held in this fragment's fields; any other
 * value selects Google Mobile Ads objects kept in MainActivity's static fields. Gated buttons
 * first check the "Login" preference, and some also check "isAcitve". They then show an
 * interstitial if one is loaded, and call transaction with a screen index. The language picker
 * fetches a list with Retrofit, and a pick stores "Langid", applies the locale and restarts
 * MainActivity.
 */
package com.ralderel.latestnew.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.ralderel.latestnew.Adapter.Adapter_Language;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.LanguageClickListner;
import com.ralderel.latestnew.Model.language.LanguageData;
import com.ralderel.latestnew.Model.language.LanguageExample;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.Constants;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.LoginActivity;
import com.ralderel.latestnew.activity.MainActivity;
import com.ralderel.latestnew.activity.SettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click handler for its own buttons, as a LanguageClickListner, and as the listener
 * for its Facebook banner.
 */
public class Fragment_MoreBonus extends Fragment implements View.OnClickListener, LanguageClickListner, AdListener {
    /**
     * Menu entries; onCreateView wires each one to onClick, which tells them apart by view id.
     */
    TextView btwallet, bttask, btfriends, btfaq, btsupport, btAbout, btSetting, btrefer, btRate, tvlanguage;
    /**
     * Container that receives whichever banner view the chosen ad network creates.
     */
    LinearLayout adView;
    /**
     * Facebook banner and interstitial; facebookads recreates them, and onDestroyView destroys
     * them. The interstitial is also destroyed and set to null after it is dismissed.
     */
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;
    private RecyclerView recyclerView_language;
    /**
     * Kept in a field so that the network callbacks in Getlanguage can dismiss the dialog after
     * showLanguage has returned.
     */
    private Dialog dialogg;
    private Adapter_Language languageViewAdapter;
    /**
     * Replaced wholesale by the response data, then reversed in place before it reaches the
     * adapter.
     */
    private List<LanguageData> contentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_morebonus, container, false);
        // Writes to a static view owned by MainActivity, so MainActivity must have set tvmain
        // before this fragment is inflated.
        MainActivity.tvmain.setText("Dashboard");

        adView = view.findViewById(R.id.adView);

        btSetting = view.findViewById(R.id.btSetting);
        btSetting.setOnClickListener(this);
        tvlanguage = view.findViewById(R.id.tvlanguage);
        tvlanguage.setOnClickListener(this);
        btwallet = view.findViewById(R.id.btwallet);
        btwallet.setOnClickListener(this);
        bttask = view.findViewById(R.id.bttask);
        bttask.setOnClickListener(this);
        btfriends = view.findViewById(R.id.btfriends);
        btfriends.setOnClickListener(this);
        btfaq = view.findViewById(R.id.btfaq);
        btfaq.setOnClickListener(this);
        btrefer = view.findViewById(R.id.btrefer);
        btrefer.setOnClickListener(this);
        btsupport = view.findViewById(R.id.btsupport);
        btsupport.setOnClickListener(this);
        btAbout = view.findViewById(R.id.btAbout);
        btAbout.setOnClickListener(this);
        btRate = view.findViewById(R.id.btRate);
        btRate.setOnClickListener(this);
        // The comparison ignores case, so "FB" also selects Facebook. A missing preference yields
        // the default, which does not match, so the Google branch runs and reads its banner unit
        // id from "banner".
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return view;
    }

    /**
     * Creates a new Google banner on every call and stores it in MainActivity.mAdView, replacing
     * the earlier reference, before adding it to adView. It then creates the shared interstitial
     * with the "full" unit id and starts loading it. Its listener only reloads the ad after it
     * closes, so that the next click can find a ready ad.
     */
    public void loadad(String banner) {
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(banner);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);
        // The click handlers call isLoaded on this shared object without creating it, so this
        // method must have run before any non-"fb" click; onCreateView ensures this.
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
                // Loads the next interstitial as soon as one is closed, because a shown
                // interstitial cannot be shown again.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Destroys any earlier banner or interstitial before creating new ones, so that a repeat call
     * does not leave old ad objects alive. Both ads read their placement ids from the same
     * "banner" and "full" preferences as the Google branch. The banner reports to this fragment's
     * own listener methods, which do nothing.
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
                // After a dismissal the field becomes null, so later clicks skip the ad and call
                // transaction directly. No replacement is loaded until facebookads runs again with
                // the next onCreateView.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check ignores callbacks for any ad object other than the current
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
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        mInterstitialAd2.setAdListener(interstitialAdListener);

        // CacheFlag.VIDEO asks the SDK to prefetch video assets along with the ad.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Gated buttons follow one pattern: they send the user to LoginActivity when logged out;
     * otherwise they show an interstitial and navigate. Example with "app_ads" set to "fb" and a
     * loaded ad on bttask: show() is followed at once by transaction(2), so the fragment swap
     * happens behind the ad. On the Google branch, the navigation waits for onAdClosed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btAbout:
                // About needs no login and shows no ad. It uses MainActivity.fragmentManager as it
                // stands, without refreshing it the way transaction does, so nothing happens while
                // that field is null.
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_Aboutus();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
                break;
            case R.id.btSetting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tvlanguage:
                showLanguage();
                break;
            case R.id.btwallet:
                // Wallet is gated by login and also by the status check below.
                if (!isLogin()) {
                    MainActivity.context.startActivity(new Intent(MainActivity.context, LoginActivity.class));
                } else {
                    // Only the exact, case-sensitive value "Active" passes. Any other value,
                    // including a missing one, shows the blocked dialog and no navigation.
                    if (PreferenceHelper.getString("isAcitve", "").equals("Active")) {
                        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {

                            // With Facebook, the screen changes right after show(), and no
                            // dismissal callback delays it.
                            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                                mInterstitialAd2.show();
                                transaction(1);
                            } else {
                                transaction(1);

                            }
                        } else {
                            // Each click installs a new listener that is bound to this index,
                            // replacing the one set in loadad or by an earlier click. The new
                            // listener navigates when the ad closes and then reloads, so an ad
                            // stays queued. When no ad is ready, the click navigates at once.
                            if (MainActivity.mInterstitialAd.isLoaded()) {

                                MainActivity.mInterstitialAd.show();
                                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        transaction(1);
                                        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

                                    }
                                });
                            } else {
                                transaction(1);
                            }
                        }

                    } else {
                        // The dialog has no buttons and uses the default cancelable setting, so
                        // back or an outside touch closes it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                        builder.setMessage("You are Blocked!");
                        builder.show();
                    }
                }
                break;
            case R.id.bttask:
                if (!isLogin()) {
                    MainActivity.context.startActivity(new Intent(MainActivity.context, LoginActivity.class));
                } else {
                    // Tasks follows the same login and "Active" gates as wallet, with index 2.
                    if (PreferenceHelper.getString("isAcitve", "").equals("Active")) {
                        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {

                            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                                mInterstitialAd2.show();
                                transaction(2);
                            } else {
                                transaction(2);

                            }
                        } else {
                            if (MainActivity.mInterstitialAd.isLoaded()) {

                                MainActivity.mInterstitialAd.show();
                                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        transaction(2);
                                        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

                                    }
                                });
                            } else {
                                transaction(2);
                            }
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                        builder.setMessage("You are Blocked!");
                        builder.show();
                    }
                }
                break;
            case R.id.btfriends:
                if (!isLogin()) {
                    MainActivity.context.startActivity(new Intent(MainActivity.context, LoginActivity.class));
                } else {
                    // Friends, FAQ, refer and support check only login; they skip the "isAcitve"
                    // check that wallet and tasks apply.
                    if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {

                        if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                            mInterstitialAd2.show();
                            transaction(3);
                        } else {
                            transaction(3);

                        }
                    } else {
                        if (MainActivity.mInterstitialAd.isLoaded()) {

                            MainActivity.mInterstitialAd.show();
                            MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    transaction(3);
                                    MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

                                }
                            });
                        } else {
                            transaction(3);
                        }
                    }
                }
                break;
            case R.id.btfaq:
                if (!isLogin()) {
                    MainActivity.context.startActivity(new Intent(MainActivity.context, LoginActivity.class));
                } else {

                    if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {

                        if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                            mInterstitialAd2.show();
                            transaction(4);
                        } else {
                            transaction(4);

                        }
                    } else {
                        if (MainActivity.mInterstitialAd.isLoaded()) {

                            MainActivity.mInterstitialAd.show();
                            MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    transaction(4);
                                    MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            });
                        } else {
                            transaction(4);
                        }
                    }
                }
                break;
            case R.id.btrefer:
                if (!isLogin()) {
                    MainActivity.context.startActivity(new Intent(MainActivity.context, LoginActivity.class));
                } else {
                    if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
                        if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                            mInterstitialAd2.show();
                            transaction(5);
                        } else {
                            transaction(5);

                        }
                    } else {

                        if (MainActivity.mInterstitialAd.isLoaded()) {

                            MainActivity.mInterstitialAd.show();
                            MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    transaction(5);
                                    MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            });
                        } else {
                            transaction(5);
                        }
                    }
                }
                break;
            case R.id.btsupport:
                if (!isLogin()) {
                    MainActivity.context.startActivity(new Intent(MainActivity.context, LoginActivity.class));
                } else {

                    if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {

                        if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                            mInterstitialAd2.show();
                            transaction(6);
                        } else {
                            transaction(6);

                        }
                    } else {
                        if (MainActivity.mInterstitialAd.isLoaded()) {

                            MainActivity.mInterstitialAd.show();
                            MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    transaction(6);
                                    MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            });
                        } else {
                            transaction(6);
                        }
                    }
                }
                break;
            // Rating needs neither login nor an ad.
            case R.id.btRate:
                rateUs();
                break;
        }
    }

    // Shows the screen for the index: 1 wallet, 2 tasks, 3 friends, 4 FAQ, 5 refer, 6 support
    public void transaction(int i) {
        // Refreshes the shared static manager from this fragment first, so that it points at the
        // manager now hosting the container. If the fragment is detached, the manager is null and
        // no screen changes. An index outside 1 to 6 also changes nothing.
        MainActivity.fragmentManager = getFragmentManager();
        switch (i) {
            case 1:
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_Wallet();
                    // Replaces the container contents without a back stack entry, and records the
                    // new fragment in MainActivity.fragment.
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
                break;
            case 2:
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_Tasks();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
                break;
            case 3:
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_Friends();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
                break;
            case 4:
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_FAQ();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
                break;
            case 5:
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_Refer();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
                break;
            case 6:
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_Support();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
                break;
        }
    }

    /**
     * A missing "Login" value reads as false, so a fresh install counts as logged out.
     */
    public boolean isLogin() {
        return PreferenceHelper.getBoolean("Login", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or the key listener below receives no key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_UP, so one back press triggers once rather than on both down
                // and up. Returning true consumes the press; any other key returns false and
                // passes on.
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
            // Frees the ad SDK resources tied to this view; the fields keep their references until
            // facebookads replaces them.
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
    }

    public void onBackPressed() {
        // Back finishes the whole host activity instead of returning to a previous fragment.
        getActivity().finish();
    }

    public void showLanguage() {
        // The dialog cannot be closed by back or outside touch. It is shown only while the
        // activity's decor view is visible. Its list fills asynchronously after Getlanguage
        // returns, or the dialog is dismissed when the list cannot be loaded.
        dialogg = new Dialog(getActivity());
        // requestWindowFeature must come before setContentView, or the window throws.
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg.setContentView(R.layout.d_language);
        dialogg.setCancelable(false);
        dialogg.setCanceledOnTouchOutside(false);

        Window window = dialogg.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Gives the dialog window a transparent background, so that only the layout's own drawing
        // shows.
        Objects.requireNonNull(dialogg.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // When the activity's window is not shown, the dialog stays hidden, but the list is still
        // set up and the request still runs.
        if (getActivity().getWindow().getDecorView().isShown())
            dialogg.show();

        // Views in the dialog's content are found even when the dialog was not shown, because
        // setContentView has already inflated them.
        recyclerView_language = (RecyclerView) dialogg.findViewById(R.id.recyclerView_language);
        // A GridLayoutManager with a span count of 1 lays the languages out in a single column.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView_language.setLayoutManager(layoutManager);
        Getlanguage();
    }

    private void Getlanguage() {
        // Without connectivity, no request is made; the error is shown and the language dialog
        // dismissed. With connectivity, the shared loader is shown and hidden again in both
        // onResponse and onFailure.
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            // Builds the service for a fixed base URL and requests the language list with an empty
            // argument.
            Call<LanguageExample> call = ApiHandler.getApiService("https://apphost.example/c1/calculator/api/").GGetLanguage("");
            call.enqueue(new Callback<LanguageExample>() {
                @Override
                public void onResponse(Call<LanguageExample> call, Response<LanguageExample> response) {
                    Log.e("Response :", "" + response.message());
                    // Only status 200 counts as success. For codes outside 2xx, Retrofit leaves
                    // the body null, so the HTTP reason phrase is shown; a server message appears
                    // only for other 2xx codes.
                    if (response.code() == 200) {
                        contentList = response.body().getData();
                        // Reverses the server's order in place; a response of [A, B, C] is listed
                        // as C, B, A.
                        Collections.reverse(contentList);
                        // The cast requires the hosting activity to implement
                        // LanguageClickListner, or it throws ClassCastException.
                        languageViewAdapter = new Adapter_Language(contentList, (LanguageClickListner) getActivity());
                        recyclerView_language.setAdapter(languageViewAdapter);
                    } else {
                        Constants.SimpleDailog(MainActivity.context,
                                response.body() != null ? response.body().getMessage() : response.message());
                        dialogg.dismiss();
                    }
                    // Hidden after both branches, so a rejected response also clears the loader.
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<LanguageExample> call, Throwable t) {
                    // Runs on network errors and on failures to convert the response; in both
                    // cases the picker is closed.
                    MainActivity.loader.setVisibility(View.GONE);
                    Constants.SimpleDailog(MainActivity.context, "Check your Internet Connectivity");
                    dialogg.dismiss();
                }
            });
        } else {
            Constants.SimpleDailog(MainActivity.context, "Check your Internet Connectivit");
            dialogg.dismiss();
        }
    }

    @Override
    public void Language_Clicked(String id) {
        PreferenceHelper.putString("Langid", id);
        check();

        getActivity().finish();
        startActivity(new Intent(getActivity(), MainActivity.class));
    }


    public void check() {
        // Only "gu" and "hi" are recognised; any other id, including a missing one, falls back to
        // English.
        if (PreferenceHelper.getString("Langid", "").equals("gu")) {
            setLocale("gu");
        } else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            setLocale("hi");
        } else {
            setLocale("en");
        }
    }

    public void setLocale(String lang) {
        // Builds a language-only Locale and writes it into this fragment's Resources
        // configuration, which later string lookups through these Resources use.
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    /**
     * This method and the three after it are the Facebook banner callbacks for this fragment. All
     * four are empty, so banner errors and loads have no effect.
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

    /**
     * Chooses the title and message with the same three-way "Langid" rule used by check. Accept
     * tries the market: URI first, which opens an installed store app. It falls back to the
     * store's web page when no activity handles that URI and ActivityNotFoundException is thrown.
     */
    public void rateUs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (PreferenceHelper.getString("Langid", "").equals("gu")) {
            builder.setTitle("અમને રેટ કરો");
        } else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            builder.setTitle("हमें रेटिंग दें");
        } else {
            builder.setTitle("Rate us");
        }
        if (PreferenceHelper.getString("Langid", "").equals("gu")) {
            builder.setMessage(getResources().getString(R.string.rateusmsggu));
        } else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            builder.setMessage(getResources().getString(R.string.rateusmsghi));
        } else {
            builder.setMessage(getResources().getString(R.string.rateusmsg2));
        }
        // A cancelable dialog closes on back or an outside touch, as well as on Cancel.
        builder.setCancelable(true);
        builder.setPositiveButton("Accept", (dialog, id) -> {
            String packageName = getActivity().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
            // Closes the dialog after starting the store activity, whichever of the two URIs was
            // used.
            dialog.cancel();
        });
        builder.setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

}
