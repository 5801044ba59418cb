/*
 * Builds the install-task screen from values cached in PreferenceHelper, then attaches either a
 * Facebook or a Google banner depending on the stored app_ads value. A click on either ad ends in
 * callInstall. It posts the stored user id, copies the returned counts and balance back into
 * preferences, and replaces this fragment with Fragment_Tasks. Back presses take the same
 * replacement route, through a key listener set in onResume. The fragment reads and writes static
 * state in MainActivity (context, fragmentManager, fragment, mAdView) for the Google banner, the
 * dialogs and navigation.
 */
package com.ralderel.latestnew.Fragment;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.InstallTask.InstallSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The install task: shows the install message and the click counts; a click on the banner ad is
 * posted to click-install/save and the new counts are stored.
 */
public class Fragment_InstallTask extends Fragment implements AdListener {
    /**
     * Container from the layout into which the banner view is added at runtime.
     */
    LinearLayout adView;
    TextView todaysoffer, total, pending, successs;
    /**
     * Set only in the Facebook branch; the Google banner is stored in MainActivity.mAdView
     * instead.
     */
    private AdView mAdView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_install, container, false);
        adView = view.findViewById(R.id.adView);
        todaysoffer = view.findViewById(R.id.todaysoffer);
        total = view.findViewById(R.id.total_credit);
        pending = view.findViewById(R.id.tvpending);
        successs = view.findViewById(R.id.tvsuc);
        // These texts come from preferences that callInstall also writes; the empty default leaves
        // the message blank.
        todaysoffer.setText(PreferenceHelper.getString("install_msg", ""));
        String totl = PreferenceHelper.getString("total_click", "");
        String sucess = PreferenceHelper.getString("today_click", "");
        total.setText("Total Offer:" + totl);
        successs.setText("Your Success Offer:" + sucess);
        // Pending is total minus today's, for example total_click "10" and today_click "4" give 6.
        // Integer.valueOf throws NumberFormatException if either stored value is empty or not a
        // number, and that includes the empty default used when a key is absent.
        int pendings = Integer.valueOf(totl) - Integer.valueOf(sucess);
        pending.setText("Pending Offer:" + pendings);
        // Any value other than "fb", ignoring case, selects the Google branch, including the empty
        // default.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            // The same "banner" preference serves as the Facebook placement id here or the Google
            // ad unit id below, depending on app_ads.
            mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adView.addView(mAdView2);
            // Registering this fragment as the listener routes a Facebook banner click to
            // onAdClicked.
            mAdView2.setAdListener(this);
            mAdView2.loadAd();
        } else {
            MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
            MainActivity.mAdView.setAdSize(AdSize.BANNER);
            MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));
            MainActivity.mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLeftApplication() {
                    callInstall();
                }
            });
            MainActivity.mAdView.loadAd(new AdRequest.Builder().build());
            // The view is attached after loadAd has already started the request.
            adView.addView(MainActivity.mAdView);
        }
        return view;
    }

    private void callInstall() {
        // Without connectivity nothing is sent and only a dialog appears, so the stored counts
        // stay as they were.
        if (MainActivity.isInternetAvailable(App.appContext)) {
            // Retrofit's enqueue runs the request off the main thread and delivers the callback on
            // the main thread on Android, so the dialog and the fragment transaction run on the UI
            // thread.
            ApiHandler.getApiService("https://app.example/c1/calculator/api/").installApp(passParameter()).enqueue(new Callback<InstallSetting>() {
                @Override
                public void onResponse(Call<InstallSetting> call, Response<InstallSetting> response) {
                    Log.e("Response :", "" + response.message());
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
                    // Only an HTTP 200 with a data object updates the four preferences. Other
                    // responses show the server's message, or "Error" when there is no body.
                    if (response.code() == 200 && response.body().getData() != null) {
                        PreferenceHelper.putString("total_click", response.body().getData().getTotalClick());
                        // The empty-string prefix turns the value into a String for storage; a
                        // null would be stored as the text "null".
                        PreferenceHelper.putString("today_click", "" + response.body().getData().getTodayClick());
                        // Stored under is_today_close, though the value comes from
                        // getIsAdsclickEnable.
                        PreferenceHelper.putString("is_today_close", response.body().getData().getIsAdsclickEnable());
                        PreferenceHelper.putString("balance", "" + response.body().getData().getBalance());
                        builder.setMessage("Successfull !");
                    } else {
                        builder.setMessage(response.body() != null ? response.body().getMessage() : "Error");
                    }
                    builder.show();
                    // The dialog belongs to MainActivity.context, not to this fragment, so
                    // replacing the fragment right away does not dismiss it.
                    onBackPressed();
                }

                @Override
                public void onFailure(Call<InstallSetting> call, Throwable t) {
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    /**
     * The request carries only user_id, taken from the "id" preference; if that is absent, an
     * empty string is sent.
     */
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PreferenceHelper.getString("id", ""));
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; otherwise the back
        // key never reaches this listener and the activity handles it.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the replacement once per press, and returning true
                // consumes the key so the activity does not also handle back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    public void onBackPressed() {
        // Puts a new Fragment_Tasks into R.id.container and records both objects in MainActivity's
        // static fields. No back-stack entry is added, so pressing back from there does not return
        // here.
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Tasks();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Facebook click path into the same call the Google branch makes.
        callInstall();
    }

    /**
     * The remaining AdListener callbacks do nothing, so a load error just leaves the container
     * empty.
     */
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }
}
