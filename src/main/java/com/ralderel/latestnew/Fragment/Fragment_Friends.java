/*
 * Shows the user's friends list fetched from the server, with a banner and interstitial ad below
 * it. onCreateView inflates the layout, sets up the RecyclerView, starts Get_Friends with the
 * stored user "id" and chooses the ad provider from the "app_ads" preference. It works through
 * MainActivity's static fields for the title, loader, context and Google ad objects. The back key,
 * caught in onResume, swaps in Fragment_MoreBonus, and onDestroyView releases the com.facebook.ads
 * objects.
 */
package com.ralderel.latestnew.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.ralderel.latestnew.Adapter.Adapter_Friends;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.friendlist.FriendData;
import com.ralderel.latestnew.Model.friendlist.FriendSetting;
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

public class Fragment_Friends extends Fragment implements AdListener {

    RecyclerView rec_friend;
    LinearLayoutManager linearLayoutManager;
    /**
     * Overwritten by the response body's list, which may be null, before the adapter is built from
     * it.
     */
    List<FriendData> friendData = new ArrayList<>();
    LinearLayout adView;

    /*fb ads */
    private InterstitialAd mInterstitialAd2;
    /**
     * Owned by this fragment, created only in facebookads and destroyed in onDestroyView.
     */
    private AdView mAdView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_friends, container, false);
        // Requires MainActivity.tvmain to be set before this fragment is created.
        MainActivity.tvmain.setText(getResources().getString(R.string.friends));
        adView = (LinearLayout) v.findViewById(R.id.adView);
        rec_friend = (RecyclerView) v.findViewById(R.id.rec_friend);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rec_friend.setLayoutManager(linearLayoutManager);

        Get_Friends();
        // "fb" in any letter case chooses com.facebook.ads; any other value, the empty default
        // included, uses Google Mobile Ads.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {

            loadad(PreferenceHelper.getString("banner", ""));
        }

        return v;
    }


    /**
     * Puts a Google banner with unit id s into the adView container. It also keeps an interstitial
     * from the "full" preference loaded in MainActivity.mInterstitialAd for other code to show.
     */
    public void loadad(String s) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is shared through MainActivity, so the one left by a previous screen is
        // destroyed before the field is overwritten.
        if (MainActivity.mAdView != null) {
            MainActivity.mAdView.destroy();
        }
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(s);
        MainActivity.mAdView.loadAd(adRequest);

        adView.addView(MainActivity.mAdView);


        // Each call replaces the shared interstitial with a fresh one, and its listener reloads it
        // after every close.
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

            public void onAdClosed() {

                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });

    }

    /**
     * Does the same ad setup through com.facebook.ads, but keeps the banner and interstitial in
     * this fragment's fields. Both providers read their placement ids from the same "banner" and
     * "full" keys.
     */
    private void facebookads() {

        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }

        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
// Set a listener to get notified on changes or when the user interact with the ad.
        mAdView2.setAdListener(this);
        // Banner load results reach the empty AdListener methods at the end of this class.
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

        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }


    /**
     * Sends the stored "id" preference, which is empty if unset, to the friends endpoint and fills
     * rec_friend from the reply. With no connection no request is sent, and a dialog asks the user
     * to check connectivity.
     */
    public void Get_Friends() {

        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://touristapi.example/c1/calculator/api/").GetFriends(PreferenceHelper.getString("id", "")).enqueue(new Callback<FriendSetting>() {
                @Override
                public void onResponse(Call<FriendSetting> call, Response<FriendSetting> response) {
                    Log.e("Response :", response.message() + "");
                    // Any exception while handling the body, such as a missing body, is caught and
                    // dropped, so the loader is still hidden below.
                    try {
                        if (response.code() == 200) {
                            friendData = response.body().getData();

                            // This gives three outcomes. A non-empty list gets an Adapter_Friends;
                            // a null list fails the inner check and shows the "You have No
                            // Friends" toast; an empty list shows the friends_msg dialog. For
                            // example, a reply with 3 entries sets the adapter, and a reply with 0
                            // entries shows the dialog.
                            if (friendData == null || friendData.size() > 0) {
                                if (response.body().getData() != null) {
                                    rec_friend.setAdapter(new Adapter_Friends(friendData));
                                } else {
                                    Toast.makeText(MainActivity.context, "You have No Friends", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.context);
                                adb.setMessage(MainActivity.context.getString(R.string.friends_msg));
                                adb.show();
                            }
                        } else {
                            // Any status other than 200 shows a generic "Error" dialog.
                            AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.context);
                            adb.setMessage("Error");
                            adb.show();
                        }
                    } catch (Exception e) {

                    }
                    MainActivity.loader.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<FriendSetting> call, Throwable t) {

                    // A failed request only hides the spinner; the list is left untouched and no
                    // dialog is shown.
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

        // The root view needs focus to receive the back-key event, and it takes focus again on
        // each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the key-up of BACK; other events return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    public void onBackPressed() {
        // Replaces the content of R.id.container with Fragment_MoreBonus and records it in
        // MainActivity's static fields; no back stack entry is added.
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onDestroyView() {
        // Frees the com.facebook.ads objects along with the view; MainActivity's Google ads are
        // left alive.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Empty banner callbacks for the com.facebook.ads AdView registered in facebookads.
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
