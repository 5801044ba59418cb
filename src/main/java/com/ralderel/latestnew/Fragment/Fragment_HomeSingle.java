/*
 * Shows one item's HTML content in a WebView, with a horizontal list of related items underneath.
 * The first id comes from the "category_id" argument. loadData fetches the item, sets the shared
 * title, renders the description and fills the related list. Tapping a related item pushes its id
 * onto MainActivity.returnListInfoList and reloads this same fragment in place. The back key pops
 * that list to reload the previous id, or returns to Fragment_Menu once one entry or fewer remain.
 * Ads are chosen and loaded from the same preferences as the other content screens.
 */
package com.ralderel.latestnew.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.facebook.ads.CacheFlag;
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

public class Fragment_HomeSingle extends Fragment implements AdListener, RelatedHomeClickListner {


    TextView tv_related;
    WebView webView;
    RecyclerView rec_related;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the id of the item most recently requested; onBackPressed overwrites it with the
     * previous entry.
     */
    String id;
    LinearLayout adView;
    List<HomeSingleRelated> homeSingleRelateds;
    private com.facebook.ads.AdView mAdView2;
    private com.facebook.ads.InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homesingle, container, false);
        webView = (WebView) view.findViewById(R.id.webvbiew);
        adView = (LinearLayout) view.findViewById(R.id.adView);
        tv_related = (TextView) view.findViewById(R.id.tv_related);
        rec_related = (RecyclerView) view.findViewById(R.id.rec_related);
        // The horizontal orientation makes the related items scroll sideways under the content.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rec_related.setLayoutManager(linearLayoutManager);
        // JavaScript is enabled so scripts embedded in the served description can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false);
        registerForContextMenu(webView);
        Bundle bundle = getArguments();
        // Without arguments no request is made and the WebView stays empty, although the ads still
        // load.
        if (bundle != null) {
            id = bundle.getString("category_id");
            loadData(id);
        }
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return view;

    }

    /**
     * Each call replaces the WebView content and title; the same fragment instance serves every
     * item the user moves between. The loader is hidden on every outcome once the request is sent,
     * and the no-network branch only shows a dialog.
     */
    public void loadData(String s) {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://api.example/c1/calculator/api/").GetSingle(s).enqueue(new Callback<HomeSingleSetting>() {
                @Override
                public void onResponse(Call<HomeSingleSetting> call, Response<HomeSingleSetting> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        // When the message matches the info_list_msg string resource, a dialog is
                        // shown but processing does not stop, and the body is still rendered
                        // below.
                        if (response.message().equals(MainActivity.context.getString(R.string.info_list_msg))) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.context);
                            alert.setMessage("Oops No data Found!");
                            alert.show();
                        }
                        // Only opening tags change. replaceAll takes a regex, but "<pre>" has no
                        // special characters, so it matches literally: "<pre>Hi</pre>" becomes
                        // "<body>Hi</pre>".
                        String newString = response.body().getData().getDescription().replaceAll("<pre>", "<body>");
                        MainActivity.tvmain.setText("" + response.body().getData().getContentTitle());
                        Log.d("newstring", newString);

                        // The prepended style scales images down to the view width, so a wide
                        // image shows at 100% of the screen rather than forcing horizontal
                        // scrolling.
                        String block = "<style>" + "img{display: inline;height: auto;max-width: 100%;}"
                                + "</style>" + newString;
                        webView.loadDataWithBaseURL("", block, "text/html", "UTF-8", "");
                        // The heading shows only for a non-null, non-empty related list. The
                        // adapter is passed this fragment so taps come back through
                        // relatedHomeClick.
                        if (response.body().getData().getRelated() != null) {
                            homeSingleRelateds = response.body().getData().getRelated();
                            if(homeSingleRelateds.size()>0) {
                                tv_related.setVisibility(View.VISIBLE);
                                rec_related.setAdapter(new Adapter_HomeRelated(homeSingleRelateds, Fragment_HomeSingle.this));
                            }else {
                                tv_related.setVisibility(View.GONE);
                            }
                        }else {
                            tv_related.setVisibility(View.GONE);
                        }
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.context);
                        alert.setMessage("Error");
                        alert.show();
                    }
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<HomeSingleSetting> call, Throwable t) {
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        } else {
            AlertDialog.Builder alert1 = new AlertDialog.Builder(MainActivity.context);
            alert1.setMessage("Check your Internet Connectivity");
            alert1.show();
        }
    }

    /**
     * Builds the shared Google banner and interstitial; the interstitial reloads after each close
     * so one stays ready.
     */
    public void loadad(String unit_id) {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(unit_id);
        MainActivity.mAdView.loadAd(adRequest1);
        adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mInterstitialAd.loadAd(adRequest);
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

    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        // The interstitial is destroyed and dropped on dismissal, so it is shown at most once per
        // facebookads call.
        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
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

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so its key listener receives the back key; only ACTION_UP is
        // handled, and the event is consumed.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * This walks back through the ids pushed by relatedHomeClick. For example, with
     * ["7","12","30"] it reloads "12" and leaves ["7","12"]; with one entry it goes to
     * Fragment_Menu. Any exception, such as homeSingleRelateds never having been set, also falls
     * back to the menu.
     */
    public void onBackPressed() {
        try {
            if (MainActivity.returnListInfoList.size() > 1) {
                // The second-to-last entry is the item shown before the current one, which is the
                // last entry.
                id = String.valueOf(MainActivity.returnListInfoList.get(MainActivity.returnListInfoList.size() - 2));
                MainActivity.returnListInfoList.remove(MainActivity.returnListInfoList.size() - 1);
                if (homeSingleRelateds.size() > 0) {
                    // The related list is emptied before the reload, which replaces it when the
                    // response carries a new one.
                    homeSingleRelateds.clear();
                }
                loadData(id);
            } else {
                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_Menu();
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
            }
        } catch (Exception e) {
            MainActivity.fragmentManager = getFragmentManager();
            MainActivity.fragment = new Fragment_Menu();
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        }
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

    @Override
    public void relatedHomeClick(String id) {
        MainActivity.returnListInfoList.add(id);
        loadData(id);
    }
}
