/*
 * Shows one content item fetched from the server: its title, its HTML description in a WebView,
 * and a horizontal row of related items. onCreateView reads the item id from the arguments and
 * calls loadData, which enqueues a Retrofit request and fills the views in the callback, toggling
 * the shared MainActivity.loader around it. Tapping a related item pushes its id onto
 * MainActivity.returnListSubSingleInfo and reloads this same fragment. The back key pops that list
 * to reload the previous id, or replaces this screen with Fragment_SubInfoList once one entry or
 * fewer remains. A banner and an interstitial come from the Facebook or Google ads SDK, chosen by
 * the "app_ads" preference.
 */
package com.ralderel.latestnew.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.ralderel.latestnew.Adapter.Adapter_HomeRelated;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.RelatedHomeClickListner;
import com.ralderel.latestnew.Model.homesingle.HomeSingleRelated;
import com.ralderel.latestnew.Model.homesingle.HomeSingleSetting;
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
 * Serves as the Facebook banner's AdListener, whose callbacks are all empty, and as the
 * RelatedHomeClickListner handed to Adapter_HomeRelated, so taps on related items land in
 * relatedHomeClick.
 */
public class Fragment_SubSingleInfo extends Fragment implements AdListener, RelatedHomeClickListner {
    WebView webView;
    LinearLayout adView;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;
    TextView tv_related, tvTitle, tvNodata2;
    /**
     * Id of the item currently displayed; onBackPressed overwrites it with the previous history
     * entry before reloading.
     */
    String id;
    /**
     * Holds the "Data_ID" argument and is only used to rebuild the "Info_Id" argument when
     * returning to Fragment_SubInfoList; the bundle lookup can leave it null.
     */
    String id2 = "";
    String catId;
    /**
     * Related items from the last successful response, and the same list reference given to the
     * adapter; it stays null until a response carries a related list.
     */
    List<HomeSingleRelated> homeSingleRelateds;
    RecyclerView rec_related;
    LinearLayoutManager linearLayoutManager;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infosingle, container, false);
        webView = (WebView) view.findViewById(R.id.webvbiew);
        adView = view.findViewById(R.id.adView);
        tv_related = (TextView) view.findViewById(R.id.tv_related);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvNodata2 = (TextView) view.findViewById(R.id.tvNodata2);
        tvTitle.setVisibility(View.VISIBLE);
        final WebSettings webSettings = webView.getSettings();
        rec_related = (RecyclerView) view.findViewById(R.id.rec_related);
        // Horizontal orientation makes the related items scroll sideways in a single row.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rec_related.setLayoutManager(linearLayoutManager);
        // JavaScript is enabled so scripts inside the server's description HTML can run; overview
        // mode zooms out so the page fits the view width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(false);
        registerForContextMenu(webView);
        Bundle bundle = getArguments();
        // Without arguments no request is made, and the screen keeps only its layout and ads.
        if (bundle != null) {
            id = bundle.getString("category_id");
            id2 = bundle.getString("Data_ID");
            catId = bundle.getString("Cat_Id");
            loadData(id);
        }

        // The "fb" comparison ignores case; any other value, including the empty default, takes
        // the Google Mobile Ads path with the "banner" unit id.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return view;
    }

    /**
     * When offline, only a dialog is shown and the loader is left alone. Otherwise the loader is
     * shown and GetSingle(s) is enqueued. Retrofit runs the callbacks on the main thread, so they
     * can touch views directly. Both onResponse and onFailure hide the loader again.
     */
    public void loadData(String s) {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            Call<HomeSingleSetting> call = ApiHandler.getApiService("https://app-server.example/c1/calculator/api/").GetSingle(s);
            call.enqueue(new Callback<HomeSingleSetting>() {
                @Override
                public void onResponse(Call<HomeSingleSetting> call, Response<HomeSingleSetting> response) {
                    Log.e("Response :", "" + response.message());
                    // Only HTTP 200 counts as data; any other code shows a dialog and leaves the
                    // previous item's content on screen.
                    if (response.code() == 200) {
                        // A 200 whose status message equals the info_list_msg string resource is
                        // treated as "no data". It shows a dialog and tvNodata2, but does not
                        // clear the WebView or the related row.
                        if (response.message().equals(MainActivity.context.getString(R.string.info_list_msg))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                            builder.setMessage("Oops No data Found!");
                            builder.show();
                            tvNodata2.setVisibility(View.VISIBLE);
                        } else {
                            tvNodata2.setVisibility(View.GONE);
                            String feeds = response.body().getData().getDescription();
                            // Every opening <pre> tag becomes <body>, and closing tags are left as
                            // they are. For example, "<pre>Hi</pre>" becomes "<body>Hi</pre>". The
                            // pattern has no regex metacharacters, so replaceAll matches it
                            // literally.
                            String newstring = feeds.replaceAll("<pre>","<body>");
                            tvTitle.setText("" + response.body().getData().getContentTitle());
                            Log.d("newstring", newstring);
                            String mimeType = "text/html";
                            String encoding = "UTF-8";
                            // The prepended style caps images at the WebView width and keeps their
                            // aspect ratio through auto height.
                            String htmlContentInStringFormat = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + newstring;
                            // The HTML is loaded from the string itself with empty base and
                            // history URLs, not from a network address.
                            webView.loadDataWithBaseURL("", htmlContentInStringFormat, mimeType, encoding, "");

                            // The heading is hidden for a null or empty list, so a heading left
                            // visible by an earlier item does not linger.
                            if (response.body().getData().getRelated() != null) {
                                homeSingleRelateds = response.body().getData().getRelated();
                                if (homeSingleRelateds.size() > 0) {
                                    tv_related.setVisibility(View.VISIBLE);
                                    // A fresh adapter is built on every load, with this fragment
                                    // as its click listener.
                                    Adapter_HomeRelated adapterInfoList = new Adapter_HomeRelated(homeSingleRelateds, Fragment_SubSingleInfo.this);
                                    rec_related.setAdapter(adapterInfoList);
                                } else {
                                    tv_related.setVisibility(View.GONE);
                                }
                            } else {
                                tv_related.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                        builder.setMessage("Oops No data Found!");
                        builder.show();
                    }

                    MainActivity.loader.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<HomeSingleSetting> call, Throwable t) {
                    // A network failure only hides the loader: no message is shown, and the views
                    // keep whatever they showed before.
                    MainActivity.loader.setVisibility(View.GONE);

                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }


    /**
     * Builds a Google banner with the given unit id, stores it in the shared MainActivity.mAdView
     * and adds it to this fragment's container. It then creates and loads
     * MainActivity.mInterstitialAd with the "full" unit id. Nothing in this file shows the
     * interstitial.
     */
    public void loadad(String s1) {
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(s1);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);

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
     * Each call destroys and replaces any earlier banner and interstitial held by this fragment,
     * so repeated calls keep at most one of each. The banner reports to this fragment's empty
     * AdListener callbacks.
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

            // After dismissal the interstitial is destroyed and nulled, and no reload follows
            // here, so a new one needs another facebookads call.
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
        // CacheFlag.VIDEO asks the SDK to precache video assets along with the interstitial.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * The root view is made focusable and given focus so it receives hardware key events. Back is
     * handled on ACTION_UP only, so one press triggers onBackPressed once, and returning true
     * consumes the event before the activity sees it.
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
     * Walks back through MainActivity.returnListSubSingleInfo. For example, with ["5","9","12"],
     * id becomes "9", the list shrinks to ["5","9"], and item 9 is reloaded. With one entry or
     * none, it navigates to Fragment_SubInfoList with the saved Info_Id and Cat_Id instead.
     */
    public void onBackPressed() {
        try {
            if (MainActivity.returnListSubSingleInfo.size() > 1) {
                id = String.valueOf(MainActivity.returnListSubSingleInfo.get(MainActivity.returnListSubSingleInfo.size() - 2));
                MainActivity.returnListSubSingleInfo.remove(MainActivity.returnListSubSingleInfo.size() - 1);
                // The old related items are cleared before the reload, so the new response
                // supplies the row.
                if (homeSingleRelateds.size() > 0) {
                    homeSingleRelateds.clear();
                }
                loadData(id);
            } else {
                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_SubInfoList();
                Bundle bundle = new Bundle();
                bundle.putString("Info_Id", id2);
                bundle.putString("Cat_Id", catId);
                MainActivity.fragment.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

            }
        } catch (Exception e) {
            MainActivity.fragmentManager = getFragmentManager();
            MainActivity.fragment = new Fragment_SubInfoList();
            Bundle bundle = new Bundle();
            bundle.putString("Info_Id", id2);
            bundle.putString("Cat_Id", catId);
            MainActivity.fragment.setArguments(bundle);
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        }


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

    /**
     * Pushes the tapped id onto the shared history list so the back key can return to the current
     * item later. It clears the old related list and hides the heading, so the row stays hidden
     * until the new response reports related items.
     */
    @Override
    public void relatedHomeClick(String id) {

        MainActivity.returnListSubSingleInfo.add(id);
        if (homeSingleRelateds.size() > 0) {
            homeSingleRelateds.clear();
        }
        tv_related.setVisibility(View.GONE);
        loadData(id);
    }
}
