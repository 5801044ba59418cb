/*
 * Runs the video task screen, which shows total, completed and pending counts read from
 * preferences. The button opens a confirmation dialog that plays a rewarded video from Facebook or
 * Google, depending on "app_ads". When a video completes, callVideo posts the user id and type
 * "video" to the server. It stores the returned totals, balance and enable flag back into
 * preferences, shows the outcome and returns to Fragment_Tasks. That screen reads the same keys
 * again when it is rebuilt, so the new counts decide whether the video row stays usable. Banner
 * and interstitial loading mirror the task menu.
 */
package com.ralderel.latestnew.Fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.taskvideo.VideoSetting;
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
 * Implements Google's rewarded listener for the Google path and Facebook's banner listener for the
 * Facebook path.
 */
public class Fragment_VideoTask extends Fragment implements RewardedVideoAdListener, AdListener {
    LinearLayout adView;
    TextView todaysoffer, total, pending, successs;
    /**
     * Only one of fRewardedVideoAd and mRewardedVideoAd is ever assigned, depending on the
     * "app_ads" branch taken in onCreateView; the other stays null.
     */
    RewardedVideoAd fRewardedVideoAd;
    Button video;
    public com.google.android.gms.ads.reward.RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;
    String Videoid = "";
    ProgressDialog pd = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        adView = view.findViewById(R.id.adView);
        todaysoffer = view.findViewById(R.id.todaysoffer);
        video = view.findViewById(R.id.video);
        total = view.findViewById(R.id.total_credit);
        pending = view.findViewById(R.id.tvpending);
        successs = view.findViewById(R.id.tvsuc);
        todaysoffer.setText(PreferenceHelper.getString("impressin_msg", ""));
        String totl = PreferenceHelper.getString("total_video", "");
        String sucess = PreferenceHelper.getString("today_video", "");
        total.setText("Total Offer:" + totl);
        successs.setText("Your Success Offer:" + sucess);
        // Both preferences must hold integer text, or Integer.valueOf throws
        // NumberFormatException, including when a key is unset and reads as "". For example, total
        // "10" and today "3" give a pending count of 7.
        int pendings = Integer.valueOf(totl) - Integer.valueOf(sucess);
        String Data = "" + pendings;
        pending.setText("Pending Offer:" + Data);
        // The button never plays a video directly; it always goes through the permission dialog
        // first.
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dailycheckinmsg();
            }
        });
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            // This only constructs the Facebook ad, which must exist before the listener can be
            // attached on the next line.
            loadRewardedVideofbAd();
            // Set the listener for the video request.
            fRewardedVideoAd.setAdListener(new com.facebook.ads.RewardedVideoAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }


                // A finished video credits the user through the server. Another ad is requested
                // right away so a later tap has one ready.
                @Override
                public void onRewardedVideoCompleted() {
                    callVideo();
                    fRewardedVideoAd.loadAd();
                }

                @Override
                public void onRewardedVideoClosed() {
                }
            });
            // Loading starts after the listener is attached, so load and completion events reach
            // it.
            fRewardedVideoAd.loadAd();
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
            // Uses the SDK's shared rewarded instance, with this fragment as the listener whose
            // onRewardedVideoCompleted calls callVideo.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }
        return view;
    }

    /**
     * Runs only when MainActivity reports a connection. The request is enqueued, so the callbacks
     * arrive later, possibly after this fragment has been replaced. On HTTP 200, four preferences
     * are updated from response.body().getData(), which must then be non-null. Any other status
     * shows "Error" and navigates back. A transport failure shows "Error" but stays on this
     * screen.
     */
    private void callVideo() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            Call<VideoSetting> callvideo = ApiHandler.getApiService("https://app.example/c1/calculator/api/").video(passParameter());
            callvideo.enqueue(new Callback<VideoSetting>() {
                @Override
                public void onResponse(Call<VideoSetting> call, Response<VideoSetting> response) {
                    Log.e("Response :", "" + response.message());
                    // Only exactly 200 counts as success; other 2xx codes fall into the error
                    // branch.
                    if (response.code() == 200) {
                        PreferenceHelper.putString("total_video", response.body().getData().getTotalVideo());
                        // The "" + concatenation turns the returned values into Strings for
                        // storage, whatever their declared type.
                        PreferenceHelper.putString("today_video", "" + response.body().getData().getTodayVideo());
                        PreferenceHelper.putString("balance", "" + response.body().getData().getBalance());
                        PreferenceHelper.putString("isvideoenable", response.body().getData().getIsVideoEnable());
                        // Dialogs are built on MainActivity.context rather than this fragment's
                        // activity, so they do not depend on this fragment still being attached
                        // when the response arrives.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                        builder.setMessage("Successfull !");
                        builder.show();
                        // Going back rebuilds Fragment_Tasks, which reads the values just stored.
                        // For example, an "isvideoenable" of "disable" hides the video row, and
                        // matching total_video and today_video block it.
                        onBackPressed();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                        builder.setMessage("Error");
                        builder.show();
                        onBackPressed();
                    }

                }

                @Override
                public void onFailure(Call<VideoSetting> call, Throwable t) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                    builder.setMessage("Error");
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
     * A new map is built on every call. user_id comes from the "id" preference and type is always
     * "video".
     */
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PreferenceHelper.getString("id", ""));
        params.put("type", "video");
        Log.d("password", params.toString());
        return params;
    }

    /**
     * The Google rewarded unit id comes from the same "video_banner" key the Facebook path uses.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(PreferenceHelper.getString("video_banner", ""),
                new AdRequest.Builder().build());
    }

    public void loadad(String Banner) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The banner another screen left in MainActivity.mAdView is destroyed before the shared
        // field is overwritten.
        if (MainActivity.mAdView != null) {
            MainActivity.mAdView.destroy();
        }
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
     * Same as the task menu's Facebook setup: old objects are destroyed, then a new banner and a
     * video-cached interstitial are created and loaded.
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

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must pick Continue or
     * Cancel. On Continue, a loaded Facebook ad is preferred, then a loaded Google ad. If neither
     * is ready, the user is asked to try later.
     */
    public void Dailycheckinmsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Your permission required!");
        builder.setMessage("You have to watch full video to get Daily Check in points");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Log.e("Vad", PreferenceHelper.getString("video_banner", ""));

                        // An ad that exists but is still loading counts as not ready and falls
                        // through to the next branch.
                        if (fRewardedVideoAd != null && fRewardedVideoAd.isAdLoaded()) {
                            fRewardedVideoAd.show();
                        } else if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Please try after sometime");
                            builder.show();
                        }

                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * getFragmentManager returns null once the fragment is detached, which can happen when this
     * runs from a late network callback. The null check skips navigation in that case.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        if (MainActivity.fragmentManager != null) {
            MainActivity.fragment = new Fragment_Tasks();
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the Facebook banner and interstitial when the view goes away. The fields are not
        // nulled, and facebookads destroys them again before replacing them.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }

    /**
     * The Google reward callback is unused; credit is given through onRewardedVideoCompleted
     * instead.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Credits the Google video. Unlike the Facebook path, no new Google ad is requested here,
     * because loadRewardedVideoAd runs only from onCreateView.
     */
    @Override
    public void onRewardedVideoCompleted() {
        callVideo();
    }

    /**
     * This only constructs the Facebook rewarded ad; loading starts once onCreateView has attached
     * the listener.
     */
    private void loadRewardedVideofbAd() {
        fRewardedVideoAd =
                new RewardedVideoAd(
                        getActivity(), PreferenceHelper.getString("video_banner", ""));
    }

    /**
     * The Facebook banner callbacks are empty, so banner failures are silently ignored.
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
