/*
 * Runs a settings screen that reads the saved keypad theme, text colour, key sound and digit count
 * from PreferenceManager, marks the matching controls, and writes each new choice back as a string
 * under "theme", "color", "sound" or "digit". onCreate binds the ad container and context, then
 * calls init, which binds the views, paints the stored state and only then attaches the
 * radio-group listeners, so restoring state causes no toast or write. Theme and colour buttons go
 * through onClick, which stores a value, reads it back and repaints through buttonClick or
 * textColor. The "app_ads" preference chooses between Audience Network and Google Mobile Ads, and
 * either path puts a banner into the adView container and starts loading an interstitial.
 */
package com.ralderel.latestnew.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.Utils.PreferenceManager;

import java.util.EnumSet;

/**
 * Serves as the click listener for the sixteen buttons bound in init and as the Audience Network
 * AdListener for the banner built in facebookads.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener, AdListener {

    Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12, btnTextWhite, btnTextBlack, btnNoSound, btnkeyboard;
    RadioGroup rg, rgSound;
    RadioButton rb, rbSound;
    ImageView ivBack;
    /**
     * These defaults are overwritten in init by values read from preferences; value later holds
     * "12" or "14", and currentTheme is the index string "0" to "11".
     */
    String value = "12", currentTheme = "0", currentColor = "white", currentSound = "no";
    PreferenceManager preferenceManager;
    /**
     * Layout container that receives whichever banner view loadad or facebookads creates.
     */
    LinearLayout adView;
    public AdView mAdView;
    public InterstitialAd mInterstitialAd;
    /**
     * Points at this activity so loadad can build Google ad views from an Activity reference; it
     * is assigned in onCreate before loadad can run.
     */
    Activity context;
    private com.facebook.ads.AdView mAdView2;
    private com.facebook.ads.InterstitialAd mInterstitialAd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        adView = (LinearLayout) findViewById(R.id.adView);
        // Both adView and context must be set before the ad branch below, because loadad and
        // facebookads use them.
        context = this;

        init();

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only "fb", compared ignoring case, selects Audience Network; any other value, including
        // a missing entry returned as the default, takes the Google path with the "banner" unit
        // id.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }

    }

    private void init() {
        preferenceManager = new PreferenceManager(this);
        // Reads the stored digit count and writes the same value straight back under "digit", so
        // the key holds exactly what getString returned before checkDigit uses value.
        value = preferenceManager.getString("digit");
        preferenceManager.setString("digit", value);

        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btn4 = (Button) findViewById(R.id.btn4);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        btn7 = (Button) findViewById(R.id.btn7);
        btn8 = (Button) findViewById(R.id.btn8);
        btn9 = (Button) findViewById(R.id.btn9);
        btn10 = (Button) findViewById(R.id.btn10);
        btn11 = (Button) findViewById(R.id.btn11);
        btn12 = (Button) findViewById(R.id.btn12);
        btnTextWhite = (Button) findViewById(R.id.btnTextWhite);
        btnTextBlack = (Button) findViewById(R.id.btnTextBlack);
        btnNoSound = (Button) findViewById(R.id.btnNoSound);
        btnkeyboard = (Button) findViewById(R.id.btnkeyboard);
        rgSound = (RadioGroup) findViewById(R.id.rgSound);


        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn10.setOnClickListener(this);
        btn11.setOnClickListener(this);
        btn12.setOnClickListener(this);
        btnTextWhite.setOnClickListener(this);
        btnTextBlack.setOnClickListener(this);
        btnNoSound.setOnClickListener(this);
        btnkeyboard.setOnClickListener(this);
        // Each setting is painted from its stored value here, before any listener that writes
        // preferences is attached.
        currentTheme = preferenceManager.getString("theme");
        buttonClick(currentTheme);

        currentColor = preferenceManager.getString("color");
        textColor(currentColor);

        currentSound = preferenceManager.getString("sound");
        keySound(currentSound);

        // checkDigit assigns rg, so it must run before rg gets its listener below; checking the
        // button first also means the restored state raises no toast and no write.
        checkDigit();
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            rb = (RadioButton) group.findViewById(checkedId);
            // A checkedId of -1 means the group was cleared and a null rb means the id is not in
            // the group, so both are ignored. The label decides the value: "12 Digits" stores
            // "12", and any other label, for example "14 Digits", stores "14", which is then
            // toasted and saved.
            if (null != rb && checkedId > -1) {
                if (rb.getText().toString().equals("12 Digits")) {
                    value = "12";
                } else {
                    value = "14";
                }
                Toast.makeText(SettingActivity.this, value, Toast.LENGTH_SHORT).show();
                preferenceManager.setString("digit", value);
            }
        });


        // Registered after keySound has already checked the stored option in init, so the initial
        // check does not write the preference or show a toast.
        rgSound.setOnCheckedChangeListener((group, checkedId) -> {
            rbSound = (RadioButton) group.findViewById(checkedId);
            if (null != rbSound && checkedId > -1) {
                // Labels are matched exactly: "No Sound" stores "no", "Defult Sound" stores
                // "default", and any other label stores "keyboard". Each branch reads the value
                // back and passes it to keySound, which checks the same button again;
                // RadioGroup.check on the id already checked returns without firing this listener
                // again.
                if (rbSound.getText().toString().equals("No Sound")) {
                    preferenceManager.setString("sound", "no");
                    currentSound = preferenceManager.getString("sound");
                    keySound(currentSound);
                } else {
                    if (rbSound.getText().toString().equals("Defult Sound")) {
                        preferenceManager.setString("sound", "default");
                        currentSound = preferenceManager.getString("sound");
                        keySound(currentSound);
                    } else {
                        preferenceManager.setString("sound", "keyboard");
                        currentSound = preferenceManager.getString("sound");
                        keySound(currentSound);
                    }
                }
                // Shows the stored code ("no", "default" or "keyboard"), not the button label.
                Toast.makeText(SettingActivity.this, currentSound, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Maps "no" to rb_a, "keyboard" to rb_c and "default" to rb_b; any other string checks nothing
     * and leaves the group unchanged.
     */
    private void keySound(String sound) {
        if (sound.equals("no")) {
            rgSound.check(R.id.rb_a);
        } else {
            if (sound.equals("keyboard")) {
                rgSound.check(R.id.rb_c);
            } else {
                if (sound.equals("default")) {
                    rgSound.check(R.id.rb_b);
                }
            }
        }

    }

    /**
     * Resets both colour buttons to Black_30, then highlights one with toolbar5. "white" marks
     * btnTextWhite, while "black" or any other value, for example "red", marks btnTextBlack.
     */
    private void textColor(String color) {
        btnTextWhite.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btnTextBlack.setBackgroundColor(getResources().getColor(R.color.Black_30));
        if (color.equals("white")) {
            btnTextWhite.setBackgroundColor(getResources().getColor(R.color.toolbar5));
        } else {
            if (color.equals("black")) {
                btnTextBlack.setBackgroundColor(getResources().getColor(R.color.toolbar5));
            } else {


                btnTextBlack.setBackgroundColor(getResources().getColor(R.color.toolbar5));

            }

        }

    }


    /**
     * Resets all twelve theme buttons to Black_30, then highlights one with toolbar5. Theme "n"
     * maps to button n+1, so "3" lights btn4 and "11" lights btn12. An empty theme lights btn1
     * like "0", and any other string, for example "12", leaves every button unhighlighted.
     */
    private void buttonClick(String currentTheme) {
        btn1.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn2.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn3.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn4.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn5.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn6.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn7.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn8.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn9.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn10.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn11.setBackgroundColor(getResources().getColor(R.color.Black_30));
        btn12.setBackgroundColor(getResources().getColor(R.color.Black_30));
        if (currentTheme.equals("0")) {
            btn1.setBackgroundColor(getResources().getColor(R.color.toolbar5));
        } else {
            if (currentTheme.equals("1")) {
                btn2.setBackgroundColor(getResources().getColor(R.color.toolbar5));
            } else {
                if (currentTheme.equals("2")) {
                    btn3.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                } else {
                    if (currentTheme.equals("3")) {
                        btn4.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                    } else {
                        if (currentTheme.equals("4")) {
                            btn5.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                        } else {
                            if (currentTheme.equals("5")) {
                                btn6.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                            } else {
                                if (currentTheme.equals("6")) {
                                    btn7.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                                } else {
                                    if (currentTheme.equals("7")) {
                                        btn8.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                                    } else {
                                        if (currentTheme.equals("8")) {
                                            btn9.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                                        } else {
                                            if (currentTheme.equals("9")) {
                                                btn10.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                                            } else {
                                                if (currentTheme.equals("10")) {
                                                    btn11.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                                                } else {
                                                    if (currentTheme.equals("11")) {
                                                        btn12.setBackgroundColor(getResources().getColor(R.color.toolbar5));
                                                    } else {
                                                        if (currentTheme.equals("")) {
                                                            btn1.setBackgroundColor(getResources().getColor(R.color.toolbar5));

                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }
        }
    }

    /**
     * Looks up rg here instead of with the other views in init. Only "14" checks rb14; "12" or any
     * other stored value checks rb12.
     */
    private void checkDigit() {
        rg = (RadioGroup) findViewById(R.id.rg);
        if (value.equals("14")) {
            rg.check(R.id.rb14);
        } else {
            rg.check(R.id.rb12);
        }
    }

    /**
     * Finishes the activity after the default back handling; the ivBack image routes its clicks
     * through here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banners and the Audience Network interstitial are released with the screen.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each theme or colour case saves its value, reads it back into the matching current field and
     * repaints, so the highlight follows what the preference store returns.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Button ids map to theme strings one lower than their number, for example btn1 to "0"
            // and btn12 to "11", which is the mapping buttonClick reverses.
            case R.id.btn1:
                preferenceManager.setString("theme", "0");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);
                break;
            case R.id.btn2:
                preferenceManager.setString("theme", "1");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);
                break;
            case R.id.btn3:
                preferenceManager.setString("theme", "2");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);
                break;
            case R.id.btn4:
                preferenceManager.setString("theme", "3");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);
                break;
            case R.id.btn5:
                preferenceManager.setString("theme", "4");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);
                break;
            case R.id.btn6:
                preferenceManager.setString("theme", "5");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);
                break;
            case R.id.btn7:
                preferenceManager.setString("theme", "6");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);
                break;
            case R.id.btn8:
                preferenceManager.setString("theme", "7");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);
                break;
            case R.id.btn9:
                preferenceManager.setString("theme", "8");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);
                break;
            case R.id.btn10:
                preferenceManager.setString("theme", "9");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);

                break;
            case R.id.btn11:
                preferenceManager.setString("theme", "10");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);

                break;
            case R.id.btn12:
                preferenceManager.setString("theme", "11");
                currentTheme = preferenceManager.getString("theme");
                buttonClick(currentTheme);

                break;
            // The two colour buttons store "white" or "black", the only values textColor tells
            // apart by name.
            case R.id.btnTextWhite:
                preferenceManager.setString("color", "white");
                currentColor = preferenceManager.getString("color");
                textColor(currentColor);
                break;

            case R.id.btnTextBlack:
                preferenceManager.setString("color", "black");
                currentColor = preferenceManager.getString("color");
                textColor(currentColor);
                break;

        }

    }

    /**
     * Builds a standard-size Google banner for the given unit id, adds it to adView and requests
     * an ad, then creates an interstitial for the "full" unit id and starts loading it. Both ad
     * objects are kept in fields, and onDestroy destroys the banner.
     */
    public void loadad(String baner) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Create an ad.
        mAdView = new com.google.android.gms.ads.AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(baner);
        mAdView.loadAd(adRequest);
        adView.addView(mAdView);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // Attached after the first loadAd call has been issued. The callbacks other than
        // onAdClosed are empty, so load failures and openings are not reported anywhere.
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            public void onAdClosed() {
                // Load the next interstitial once this one is closed.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


    }

    /**
     * The four AdListener callbacks receive events only from the Audience Network banner
     * registered in facebookads; all are empty, so banner loads, errors, clicks and impressions
     * pass without any handling.
     */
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

    /**
     * Destroys and clears any earlier Audience Network banner and interstitial before creating new
     * ones, then loads both. The banner takes its placement id from "banner" and the interstitial
     * from "full", the same preference keys the Google path uses.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        // Instantiate an AdView view
        mAdView2 = new com.facebook.ads.AdView(this, PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        adView.addView(mAdView2);

        // Set the Listener
        mAdView2.setAdListener(this);

        // Request an ad
        mAdView2.loadAd();


        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(this, PreferenceHelper.getString("full", ""));
        // Set listeners for the Interstitial Ad
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // After a dismissal the interstitial is destroyed and the field set to null, so
            // nothing reloads it on this screen and onDestroy's null check skips it.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                if (ad == mInterstitialAd2) {
                    // Logs only when the callback's ad is the current mInterstitialAd2, so events
                    // from an instance that has been replaced or nulled are dropped.
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == mInterstitialAd2) {
                    // Uses the same identity check as onError; a load here only logs, and the ad
                    // is not shown from this code.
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

        // The VIDEO cache flag asks the SDK to prefetch video assets together with the
        // interstitial.
        mInterstitialAd2.loadAd(
                EnumSet.of(CacheFlag.VIDEO));


    }
}
