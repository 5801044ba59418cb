/*
 * Shows a three-column grid of photos fetched by PhotoApi, opening with a dialog of impression
 * counts read from PreferenceHelper, and loads either Facebook or Google banner and interstitial
 * ads depending on the stored "app_ads" value. When the photos arrive, a 15-second CountDownTimer
 * flips every image in the adapter. Tapping any photo posts an impression through ApiHandler,
 * writes the returned counts back to preferences and leaves for Fragment_Tasks. The Back key is
 * caught by a listener set in onResume and takes the same route, after cancelling the timer.
 */
package com.ralderel.latestnew.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralderel.latestnew.Adapter.ImageAdapter;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.PhotoClickListener;
import com.ralderel.latestnew.Model.taskimpresssion.ImpressionSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PhotoApi;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own photo-load callback, photo-click handler and Facebook banner listener, so
 * `this` is handed to PhotoApi, ImageAdapter and the banner AdView.
 */
public class Fragment_ImpressionTask extends Fragment implements PhotoApi.PhotoListener, PhotoClickListener, AdListener {

    RecyclerView recycler_view;
    GridLayoutManager recyclerViewLayoutManager;
    private ImageAdapter mAdapter;
    /**
     * Created only in onSuccess, so it stays null until photos load; onBackPressed checks for null
     * before cancelling.
     */
    CountDownTimer countDownTimer;
    TextView total, done, remain;
    /**
     * Static, so every instance shares one value: reset to 0 whenever a view is created here and
     * set to 1 when this fragment navigates back.
     */
    public static int backPressed = 0;
    /**
     * Layout container that receives whichever banner loadad or facebookads builds.
     */
    LinearLayout adView;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_impression,
                container, false);
        recycler_view = (RecyclerView) rootView
                .findViewById(R.id.recycler_view);

        // Cleared on every new view, so a value of 1 can only come from a back press made from
        // this view.
        backPressed = 0;
        adView= (LinearLayout) rootView.findViewById(R.id.adView);
        recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycler_view.setLayoutManager(recyclerViewLayoutManager);

        // The counts dialog is inflated without a parent and shown at once, before the photo
        // request or any ad starts loading.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.impression_point,null);
        AlertDialog.Builder ad= new AlertDialog.Builder(getContext());
        ad.setView(view);
        total=view.findViewById(R.id.imptotal);
        done=view.findViewById(R.id.impdone);
        remain=view.findViewById(R.id.impremain);
        total.setText("Total Offer: "+ PreferenceHelper.getString("total_impression",""));

        String totalimp= PreferenceHelper.getString("total_impression","");
        String impdone=PreferenceHelper.getString("today_impression","");

        done.setText("Your Success Offer: "+ PreferenceHelper.getString("today_impression",""));

        // Pending is total minus today's count, both parsed from the stored strings; for example
        // "20" and "7" show "Pending Offer: 13".
        Integer minus=Integer.valueOf(totalimp)- Integer.valueOf(impdone);

        remain.setText("Pending Offer: "+String.valueOf(minus));
        ad.setCancelable(true);
        AlertDialog dialog= ad.create();
        dialog.show();



        // Asynchronous; results come back through onSuccess or onFailure below.
        PhotoApi photoApi = new PhotoApi(this);
        photoApi.getPhotos();
        // "fb" in any letter case selects the Facebook SDK, and any other value, including the
        // empty default, selects Google Mobile Ads; both read their unit ids from the same
        // "banner" and "full" keys.
        if (PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            facebookads();
        }else {
            loadad(PreferenceHelper.getString("banner",""));
        }


        return rootView;
    }

    /**
     * Replaces the banner shared through MainActivity.mAdView, destroying the earlier one first,
     * and attaches the new one to this fragment's container. It also builds a new shared
     * interstitial for the "full" unit, whose listener reloads it after every close so an ad is
     * ready for the next show.
     */
    public void loadad(String adId) {
        final AdRequest adRequest1 = new AdRequest.Builder().build();
        if (MainActivity.mAdView != null) {
            MainActivity.mAdView.destroy();
        }
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(adId);
        MainActivity.mAdView.loadAd(adRequest1);
        adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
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
     * Facebook counterpart of loadad, except that the banner and interstitial live in this
     * fragment's fields. Any earlier instances are destroyed before new ones are built, so only
     * one of each exists per fragment.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner",""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        // Banner events reach this fragment's empty AdListener methods at the end of the class.
        mAdView2.setAdListener(this);
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full",""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // On dismissal the interstitial is destroyed and the field cleared; this listener
                // never reloads it, so it can be shown at most once per facebookads call.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The identity check limits logging to the interstitial currently held in the
                // field.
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
        // The root view must be focusable and focused to receive key events. This is redone on
        // every resume so the Back listener below keeps firing.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is consumed, returning true so it goes no further;
                // key-down and other keys return false.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Stops the timer so onFinish cannot flip images after leaving, then swaps Fragment_Tasks into
     * the container through MainActivity's static fields. If getFragmentManager returns null, no
     * replacement happens.
     */
    public void onBackPressed() {
        backPressed = 1;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        MainActivity.fragmentManager = getFragmentManager();
        if (MainActivity.fragmentManager != null) {
            MainActivity.fragment =  new Fragment_Tasks();
            MainActivity.fragmentManager.beginTransaction()
                    .replace(R.id.container, MainActivity.fragment).commit();
        }


    }

    @Override
    public void onDestroyView() {
        // Only the Facebook objects belong to this fragment; the Google ones stay in
        // MainActivity's static fields and are not destroyed here.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroyView();
    }

    /**
     * The tapped url is ignored: any photo click records exactly one impression.
     */
    @Override
    public void photoClick(String url) {

        GetImpression();

    }

    @Override
    public void onSuccess(List<String> photos) {
        // The adapter gets this fragment as its click listener, which routes taps to photoClick.
        // The timer runs 15000 ms with 1000 ms ticks that do nothing, so its only effect is
        // flipAllImages after 15 seconds.
        mAdapter = new ImageAdapter(photos, getActivity(), this);
        recycler_view.setAdapter(mAdapter);
        countDownTimer = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                mAdapter.flipAllImages();
            }
        }.start();



    }

    @Override
    public void onFailure() {
        Toast.makeText(MainActivity.context, "Error while loading image from Flikr.", Toast.LENGTH_SHORT).show();
    }



    /**
     * Form fields for the impression call: the stored user "id" and the fixed type "impression".
     */
    private Map<String, String> passParameter() {
        Map<String, String> parms = new HashMap<>();
        parms.put("user_id", PreferenceHelper.getString("id", ""));
        parms.put("type", "impression");
        Log.d("password", parms.toString());
        return parms;
    }

    private void GetImpression() {
        // With no connection, only a message dialog appears and no request is sent.
        if (MainActivity.isInternetAvailable(App.appContext)) {
            ApiHandler.getApiService("https://touristapi.example/c1/calculator/api/")
                    .impression(passParameter()).enqueue(new Callback<ImpressionSetting>() {
                @Override
                public void onResponse(Call<ImpressionSetting> call, Response<ImpressionSetting> response) {
                    Log.e("Response :", "" + response.message());
                    // On HTTP 200 the returned values overwrite the preference keys the opening
                    // dialog reads, so the next visit shows updated totals. Any other code shows
                    // the body's message, or "Error" when there is no body, and also navigates
                    // back.
                    if (response.code() == 200) {
                        PreferenceHelper.putString("total_impression", response.body().getImpressionData().getTotalImpression());
                        PreferenceHelper.putString("today_impression", response.body().getImpressionData().getTodayImpression() + "");
                        PreferenceHelper.putString("balance", response.body().getImpressionData().getBalance() + "");
                        PreferenceHelper.putString("isimpressionenable", response.body().getImpressionData().getIsImpressionEnable());
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.context);
                        builder.setMessage("Successfull !");
                        builder.show();
                        onBackPressed();

                    }else {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.context);
                        builder.setMessage(response.body() == null ? "Error" : response.body().getMessage());
                        builder.show();
                        onBackPressed();
                    }
                }

                @Override
                public void onFailure(Call<ImpressionSetting> call, Throwable t) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.context);
                    builder.setMessage("Error");
                    builder.show();
                }
            });
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.context);
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }

    }
    /**
     * Facebook banner callbacks are received but ignored.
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
    public void onError(Ad ad, AdError adError) {

    }

}
