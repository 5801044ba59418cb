/*
 * Runs a calculator screen: every calculator key goes through one click handler, which builds the
 * typed number in an EditText, hands operands and operators to a CalculatorBrain and writes the
 * brain's result back, sized to a digit limit. The state of a calculation is spread over the
 * brain, the display text, the operator label (whose text is read back as state), the typing flag
 * and the percent fields sLastop and sFirstVal. onResume reads theme, key text colour, key sound
 * and digit limit from PreferenceManager, so changes made in the settings screen opened from
 * etSetting apply when this screen resumes. onCreate must find the views and create
 * preferenceManager in init before click, GetSetting and onResume use them. GetSetting fetches ad
 * settings over the network once per creation and, on an HTTP 200 reply, loads either Facebook or
 * Google banner and interstitial ads into the adView container.
 */
package com.ralderel.latestnew.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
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
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Model.TandC.SettingExample;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.CalculatorBrain;
import com.ralderel.latestnew.Utils.Constant;
import com.ralderel.latestnew.Utils.Constants;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.Utils.PreferenceManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that a single onClick serves every calculator key, and the
 * Facebook ads AdListener so that the activity itself can be the banner's listener in facebookads.
 */
public class HomeActivity2 extends AppCompatActivity implements View.OnClickListener, AdListener {

    Button btn0;
    Button btn00;
    Button btn1;
    Button btn2;
    Button btn3;
    /**
     * btnMinus is a TextView and btnRoot below is a RelativeLayout, not Buttons; onClick therefore
     * maps both by view id instead of reading a Button label.
     */
    TextView btnMinus;
    Button btn4;
    Button btn5;
    Button btn6;
    Button btn7;
    Button btn8;
    Button btn9;
    Button btnAllclear;
    /**
     * Memory keys: onClick sends each one's label text to the brain as the operation, and only
     * while the display is not empty.
     */
    Button btnClear, btnMC, btnMM, btnMP, btnMR;
    Button btnDivide;
    Button btnDot;
    /**
     * btnGT sends the operation "GT" to the brain; btnEqual's label is also what decides whether a
     * result is added to saveData.
     */
    Button btnEqual, btnGT;
    RelativeLayout cdDisplay;
    /**
     * Layout that opens MainActivity when tapped; Theme gives it the _c drawable of the chosen
     * scheme.
     */
    RelativeLayout etSetting;
    Button btnModulo, btnPlusMinus, btnPlus;
    RelativeLayout btnRoot;
    Button btnMultiply;
    Button btnRemove;
    /**
     * Replaced by a fresh instance on AC; its result and memory are what onSaveInstanceState keeps
     * across recreation.
     */
    CalculatorBrain mCalculatorBrain;

    /**
     * Holds both the number being typed and each shown result. Operator presses parse its text
     * with Double.parseDouble, which is why Remove also clears a lone minus sign.
     */
    EditText etDisplay;
    /**
     * Set to this activity in onCreate and used for getColor and for building the Google ad views.
     */
    Activity context;
    /**
     * Container that loadad and facebookads add their banner views to.
     */
    LinearLayout adView;
    /**
     * Assigned at the end of onCreate; only the "default" key sound uses it.
     */
    AudioManager audioManager;
    private static final String TAG = "Home==>>";
    /**
     * A key counts as digit input when its text is a substring of DIGITS or DIGITS2.
     * String.contains is true for the empty string, so the "" that Remove, % and AC leave in
     * buttonPressed also takes the digit branch of onClick, which sets the typing flag.
     */
    private static final String DIGITS = "0123456789.";
    private static final String DIGITS2 = "00";
    public static ArrayList<Double> saveList = new ArrayList<>();
    /**
     * Public static, so one value is shared by every instance of this activity. Each "=" whose
     * result fits the display adds that result here; AC resets it to 0.0.
     */
    public static double saveData = 0.0;
    ImageView ivSetting;
    ImageView ivRoot;
    /**
     * sLastop becomes "mod" on a % press and returns to "" when the next operator or AC is
     * pressed; sFirstVal is the display text captured at that × press, or "0" when % follows
     * another key.
     */
    String sLastop = "", sFirstVal = "", sLastVal = "";
    /**
     * True while the display holds a number being entered. The first operator press after typing
     * hands that number to the brain once and clears the flag, so a second operator in a row does
     * not send the display again.
     */
    private Boolean userIsInTheMiddleOfTypingANumber = false;
    /**
     * Created in init with room for one stream at a time on the music stream.
     */
    private SoundPool spSound;
    /**
     * Sound id of the keyboard click, played by setCurrentSound when the sound preference is
     * "keyboard".
     */
    private int SoundId;

    /**
     * Google interstitial built in loadad and reloaded each time it is closed.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Google banner built in loadad and added to the adView container.
     */
    public AdView mAdView;

    /**
     * Copies of the stored settings. The preference value "0" is mapped to "12", "black" and "no"
     * by disPlayLimit, setButtonTextColor and SetButtonSound respectively; display_digit_limit is
     * parsed with Integer.valueOf, so it must hold a number.
     */
    String display_digit_limit = "12", currentTheme = "0", currentColor = "0", currentSound = "no";

    /**
     * Twelve SoundPool ids loaded in init: indexes 0 to 9 from the dtmf_0 to dtmf_9 sounds, then
     * dtmf_s and dtmf_p.
     */
    private int[] SndDTMF = new int[12];
    /**
     * Formats results for the display and for parsing back into doubles, so it writes a dot in
     * every locale. Its integer-digit limit is set in onResume.
     */
    DecimalFormat df = new DecimalFormat("0.###########", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Shows the last operator key pressed. Its text is also read back as state: "×" captures
     * sFirstVal, "+" and "-" pick the % combination, and "+/-" makes the next digit start with a
     * minus sign.
     */
    TextView tvOPration;
    /**
     * Source of the theme, color, sound and digit settings; created in init, so it exists before
     * onResume reads it.
     */
    PreferenceManager preferenceManager;

    /**
     * Facebook banner; facebookads destroys any previous one before creating the next.
     */
    private com.facebook.ads.AdView mAdView2;
    /**
     * Facebook interstitial; destroyed and cleared when dismissed or when facebookads runs again.
     */
    private com.facebook.ads.InterstitialAd mInterstitialAd2;

    /**
     * The order matters: the layout must be set before init looks up views, and init must run
     * before GetSetting and click, which use those views and preferenceManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Constant.hideKeyboard(HomeActivity2.this);
        context = this;
        mCalculatorBrain = new CalculatorBrain();
        // df writes an infinite result (division by zero) as Double.valueOf reads it back.
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        symbols.setInfinity("Infinity");
        df.setDecimalFormatSymbols(symbols);

        // Looked up before GetSetting, whose asynchronous callback adds ad views to this
        // container.
        adView = findViewById(R.id.adView);
        init();


        // Returns at once; the network reply arrives later on the callback, after onCreate has
        // finished.
        GetSetting();
        click();

        // No key can be pressed before onCreate returns, so setCurrentSound always finds this set.
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Runs after onCreate and again each time the screen returns, for example from the settings
     * screen, so every preference is re-read and re-applied here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
        df.setMinimumFractionDigits(0);
        df.setMinimumIntegerDigits(1);
        // The limit applied to df is whatever display_digit_limit holds when onResume starts;
        // disPlayLimit below then re-reads it from preferences. On the first resume this is the
        // field's "12".
        df.setMaximumIntegerDigits(Integer.valueOf(display_digit_limit));

        disPlayLimit();
        // setTheme runs before setButtonTextColor, so the stored text colour is applied last and
        // replaces the white that themes "8" and "9" set.
        setTheme();
        setButtonTextColor();
        SetButtonSound();
    }

    /**
     * Maps the stored "0" to "no"; any other value is kept as it is and interpreted by
     * setCurrentSound on each key press.
     */
    private void SetButtonSound() {
        currentSound = preferenceManager.getString("sound");
        if (currentSound.equals("0")) {
            currentSound = "no";
        }
    }

    /**
     * Any stored value other than "white", including the "black" used when the preference is "0",
     * gives black key text and dark icons.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setButtonTextColor() {
        currentColor = preferenceManager.getString("color");
        if (currentColor.equals("0")) {
            currentColor = "black";
        }

        setTextWhite(currentColor);
    }

    /**
     * Reads the theme preference and applies its key drawables; the parameter of Theme shadows the
     * field of the same name.
     */
    private void setTheme() {
        currentTheme = preferenceManager.getString("theme");
        Theme(currentTheme);
    }

    /**
     * Each case sets four groups: the digit keys and dot get the _n drawable, the operator keys
     * (including root, +/- and GT) get _op, the memory and clear keys get _s, and the settings
     * area gets _c.
     */
    @SuppressLint("NewApi")
    private void Theme(String currentTheme) {
        // A value outside "0" to "11" matches no case, so the keys keep whatever backgrounds they
        // already had.
        switch (currentTheme) {
            case "0":
                btn1.setBackgroundResource(R.drawable.btn_15_n);
                btn2.setBackgroundResource(R.drawable.btn_15_n);
                btn3.setBackgroundResource(R.drawable.btn_15_n);
                btn4.setBackgroundResource(R.drawable.btn_15_n);
                btn5.setBackgroundResource(R.drawable.btn_15_n);
                btn6.setBackgroundResource(R.drawable.btn_15_n);
                btn7.setBackgroundResource(R.drawable.btn_15_n);
                btn8.setBackgroundResource(R.drawable.btn_15_n);
                btn9.setBackgroundResource(R.drawable.btn_15_n);
                btn0.setBackgroundResource(R.drawable.btn_15_n);
                btn00.setBackgroundResource(R.drawable.btn_15_n);
                btnDot.setBackgroundResource(R.drawable.btn_15_n);

                // btnMinus is a TextView, and btnRoot is a layout, but setBackgroundResource works
                // on any View, so they are themed like the Buttons.
                btnPlus.setBackgroundResource(R.drawable.btn_15_op);
                btnMinus.setBackgroundResource(R.drawable.btn_15_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_15_op);
                btnDivide.setBackgroundResource(R.drawable.btn_15_op);
                btnModulo.setBackgroundResource(R.drawable.btn_15_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_15_op);
                btnRoot.setBackgroundResource(R.drawable.btn_15_op);
                btnEqual.setBackgroundResource(R.drawable.btn_15_op);
                btnGT.setBackgroundResource(R.drawable.btn_15_op);


                // Memory, clear, all-clear and remove keys share the third drawable of each
                // scheme.
                btnMC.setBackgroundResource(R.drawable.btn_15_s);
                btnMR.setBackgroundResource(R.drawable.btn_15_s);
                btnMM.setBackgroundResource(R.drawable.btn_15_s);
                btnMP.setBackgroundResource(R.drawable.btn_15_s);
                btnClear.setBackgroundResource(R.drawable.btn_15_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_15_s);
                btnRemove.setBackgroundResource(R.drawable.btn_15_s);

                // The settings area uses the scheme's fourth drawable.
                etSetting.setBackgroundResource(R.drawable.btn_15_c);

                break;
            case "1":
                btn1.setBackgroundResource(R.drawable.btn_1_n);
                btn2.setBackgroundResource(R.drawable.btn_1_n);
                btn3.setBackgroundResource(R.drawable.btn_1_n);
                btn4.setBackgroundResource(R.drawable.btn_1_n);
                btn5.setBackgroundResource(R.drawable.btn_1_n);
                btn6.setBackgroundResource(R.drawable.btn_1_n);
                btn7.setBackgroundResource(R.drawable.btn_1_n);
                btn8.setBackgroundResource(R.drawable.btn_1_n);
                btn9.setBackgroundResource(R.drawable.btn_1_n);
                btn0.setBackgroundResource(R.drawable.btn_1_n);
                btn00.setBackgroundResource(R.drawable.btn_1_n);
                btnDot.setBackgroundResource(R.drawable.btn_1_n);

                btnPlus.setBackgroundResource(R.drawable.btn_1_op);
                btnMinus.setBackgroundResource(R.drawable.btn_1_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_1_op);
                btnDivide.setBackgroundResource(R.drawable.btn_1_op);
                btnModulo.setBackgroundResource(R.drawable.btn_1_op);
                btnRoot.setBackgroundResource(R.drawable.btn_1_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_1_op);
                btnEqual.setBackgroundResource(R.drawable.btn_1_op);
                btnGT.setBackgroundResource(R.drawable.btn_1_op);


                btnMC.setBackgroundResource(R.drawable.btn_1_s);
                btnMR.setBackgroundResource(R.drawable.btn_1_s);
                btnMM.setBackgroundResource(R.drawable.btn_1_s);
                btnMP.setBackgroundResource(R.drawable.btn_1_s);
                btnClear.setBackgroundResource(R.drawable.btn_1_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_1_s);
                btnRemove.setBackgroundResource(R.drawable.btn_1_s);

                etSetting.setBackgroundResource(R.drawable.btn_1_c);
                break;
            case "2":
                btn1.setBackgroundResource(R.drawable.btn_2_n);
                btn2.setBackgroundResource(R.drawable.btn_2_n);
                btn3.setBackgroundResource(R.drawable.btn_2_n);
                btn4.setBackgroundResource(R.drawable.btn_2_n);
                btn5.setBackgroundResource(R.drawable.btn_2_n);
                btn6.setBackgroundResource(R.drawable.btn_2_n);
                btn7.setBackgroundResource(R.drawable.btn_2_n);
                btn8.setBackgroundResource(R.drawable.btn_2_n);
                btn9.setBackgroundResource(R.drawable.btn_2_n);
                btn0.setBackgroundResource(R.drawable.btn_2_n);
                btn00.setBackgroundResource(R.drawable.btn_2_n);
                btnDot.setBackgroundResource(R.drawable.btn_2_n);

                btnPlus.setBackgroundResource(R.drawable.btn_2_op);
                btnMinus.setBackgroundResource(R.drawable.btn_2_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_2_op);
                btnDivide.setBackgroundResource(R.drawable.btn_2_op);
                btnModulo.setBackgroundResource(R.drawable.btn_2_op);
                btnRoot.setBackgroundResource(R.drawable.btn_2_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_2_op);
                btnEqual.setBackgroundResource(R.drawable.btn_2_op);
                btnGT.setBackgroundResource(R.drawable.btn_2_op);

                btnMC.setBackgroundResource(R.drawable.btn_2_s);
                btnMR.setBackgroundResource(R.drawable.btn_2_s);
                btnMM.setBackgroundResource(R.drawable.btn_2_s);
                btnMP.setBackgroundResource(R.drawable.btn_2_s);
                btnClear.setBackgroundResource(R.drawable.btn_2_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_2_s);
                btnRemove.setBackgroundResource(R.drawable.btn_2_s);

                etSetting.setBackgroundResource(R.drawable.btn_2_c);
                break;
            case "3":
                btn1.setBackgroundResource(R.drawable.btn_3_n);
                btn2.setBackgroundResource(R.drawable.btn_3_n);
                btn3.setBackgroundResource(R.drawable.btn_3_n);
                btn4.setBackgroundResource(R.drawable.btn_3_n);
                btn5.setBackgroundResource(R.drawable.btn_3_n);
                btn6.setBackgroundResource(R.drawable.btn_3_n);
                btn7.setBackgroundResource(R.drawable.btn_3_n);
                btn8.setBackgroundResource(R.drawable.btn_3_n);
                btn9.setBackgroundResource(R.drawable.btn_3_n);
                btn0.setBackgroundResource(R.drawable.btn_3_n);
                btn00.setBackgroundResource(R.drawable.btn_3_n);
                btnDot.setBackgroundResource(R.drawable.btn_3_n);

                btnPlus.setBackgroundResource(R.drawable.btn_3_op);
                btnMinus.setBackgroundResource(R.drawable.btn_3_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_3_op);
                btnDivide.setBackgroundResource(R.drawable.btn_3_op);
                btnModulo.setBackgroundResource(R.drawable.btn_3_op);
                btnRoot.setBackgroundResource(R.drawable.btn_3_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_3_op);
                btnEqual.setBackgroundResource(R.drawable.btn_3_op);
                btnGT.setBackgroundResource(R.drawable.btn_3_op);

                btnMC.setBackgroundResource(R.drawable.btn_3_s);
                btnMR.setBackgroundResource(R.drawable.btn_3_s);
                btnMM.setBackgroundResource(R.drawable.btn_3_s);
                btnMP.setBackgroundResource(R.drawable.btn_3_s);
                btnClear.setBackgroundResource(R.drawable.btn_3_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_3_s);
                btnRemove.setBackgroundResource(R.drawable.btn_3_s);

                etSetting.setBackgroundResource(R.drawable.btn_3_c);
                break;
            case "4":
                btn1.setBackgroundResource(R.drawable.btn_4_n);
                btn2.setBackgroundResource(R.drawable.btn_4_n);
                btn3.setBackgroundResource(R.drawable.btn_4_n);
                btn4.setBackgroundResource(R.drawable.btn_4_n);
                btn5.setBackgroundResource(R.drawable.btn_4_n);
                btn6.setBackgroundResource(R.drawable.btn_4_n);
                btn7.setBackgroundResource(R.drawable.btn_4_n);
                btn8.setBackgroundResource(R.drawable.btn_4_n);
                btn9.setBackgroundResource(R.drawable.btn_4_n);
                btn0.setBackgroundResource(R.drawable.btn_4_n);
                btn00.setBackgroundResource(R.drawable.btn_4_n);
                btnDot.setBackgroundResource(R.drawable.btn_4_n);

                btnPlus.setBackgroundResource(R.drawable.btn_4_op);
                btnMinus.setBackgroundResource(R.drawable.btn_4_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_4_op);
                btnDivide.setBackgroundResource(R.drawable.btn_4_op);
                btnModulo.setBackgroundResource(R.drawable.btn_4_op);
                btnRoot.setBackgroundResource(R.drawable.btn_4_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_4_op);
                btnEqual.setBackgroundResource(R.drawable.btn_4_op);
                btnGT.setBackgroundResource(R.drawable.btn_4_op);

                btnMC.setBackgroundResource(R.drawable.btn_4_s);
                btnMR.setBackgroundResource(R.drawable.btn_4_s);
                btnMM.setBackgroundResource(R.drawable.btn_4_s);
                btnMP.setBackgroundResource(R.drawable.btn_4_s);
                btnClear.setBackgroundResource(R.drawable.btn_4_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_4_s);
                btnRemove.setBackgroundResource(R.drawable.btn_4_s);

                etSetting.setBackgroundResource(R.drawable.btn_4_c);
                break;
            case "5":
                btn1.setBackgroundResource(R.drawable.btn_5_n);
                btn2.setBackgroundResource(R.drawable.btn_5_n);
                btn3.setBackgroundResource(R.drawable.btn_5_n);
                btn4.setBackgroundResource(R.drawable.btn_5_n);
                btn5.setBackgroundResource(R.drawable.btn_5_n);
                btn6.setBackgroundResource(R.drawable.btn_5_n);
                btn7.setBackgroundResource(R.drawable.btn_5_n);
                btn8.setBackgroundResource(R.drawable.btn_5_n);
                btn9.setBackgroundResource(R.drawable.btn_5_n);
                btn0.setBackgroundResource(R.drawable.btn_5_n);
                btn00.setBackgroundResource(R.drawable.btn_5_n);
                btnDot.setBackgroundResource(R.drawable.btn_5_n);

                btnPlus.setBackgroundResource(R.drawable.btn_5_op);
                btnMinus.setBackgroundResource(R.drawable.btn_5_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_5_op);
                btnDivide.setBackgroundResource(R.drawable.btn_5_op);
                btnModulo.setBackgroundResource(R.drawable.btn_5_op);
                btnRoot.setBackgroundResource(R.drawable.btn_5_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_5_op);
                btnEqual.setBackgroundResource(R.drawable.btn_5_op);
                btnGT.setBackgroundResource(R.drawable.btn_5_op);

                btnMC.setBackgroundResource(R.drawable.btn_5_s);
                btnMR.setBackgroundResource(R.drawable.btn_5_s);
                btnMM.setBackgroundResource(R.drawable.btn_5_s);
                btnMP.setBackgroundResource(R.drawable.btn_5_s);
                btnClear.setBackgroundResource(R.drawable.btn_5_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_5_s);
                btnRemove.setBackgroundResource(R.drawable.btn_5_s);

                etSetting.setBackgroundResource(R.drawable.btn_5_c);
                break;
            case "6":
                btn1.setBackgroundResource(R.drawable.btn_6_n);
                btn2.setBackgroundResource(R.drawable.btn_6_n);
                btn3.setBackgroundResource(R.drawable.btn_6_n);
                btn4.setBackgroundResource(R.drawable.btn_6_n);
                btn5.setBackgroundResource(R.drawable.btn_6_n);
                btn6.setBackgroundResource(R.drawable.btn_6_n);
                btn7.setBackgroundResource(R.drawable.btn_6_n);
                btn8.setBackgroundResource(R.drawable.btn_6_n);
                btn9.setBackgroundResource(R.drawable.btn_6_n);
                btn0.setBackgroundResource(R.drawable.btn_6_n);
                btn00.setBackgroundResource(R.drawable.btn_6_n);
                btnDot.setBackgroundResource(R.drawable.btn_6_n);

                btnPlus.setBackgroundResource(R.drawable.btn_6_op);
                btnMinus.setBackgroundResource(R.drawable.btn_6_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_6_op);
                btnDivide.setBackgroundResource(R.drawable.btn_6_op);
                btnModulo.setBackgroundResource(R.drawable.btn_6_op);
                btnRoot.setBackgroundResource(R.drawable.btn_6_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_6_op);
                btnEqual.setBackgroundResource(R.drawable.btn_6_op);
                btnGT.setBackgroundResource(R.drawable.btn_6_op);

                btnMC.setBackgroundResource(R.drawable.btn_6_s);
                btnMR.setBackgroundResource(R.drawable.btn_6_s);
                btnMM.setBackgroundResource(R.drawable.btn_6_s);
                btnMP.setBackgroundResource(R.drawable.btn_6_s);
                btnClear.setBackgroundResource(R.drawable.btn_6_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_6_s);
                btnRemove.setBackgroundResource(R.drawable.btn_6_s);

                etSetting.setBackgroundResource(R.drawable.btn_6_c);
                break;
            // Theme "7" uses the btn_0 drawable set.
            case "7":
                btn1.setBackgroundResource(R.drawable.btn_0_n);
                btn2.setBackgroundResource(R.drawable.btn_0_n);
                btn3.setBackgroundResource(R.drawable.btn_0_n);
                btn4.setBackgroundResource(R.drawable.btn_0_n);
                btn5.setBackgroundResource(R.drawable.btn_0_n);
                btn6.setBackgroundResource(R.drawable.btn_0_n);
                btn7.setBackgroundResource(R.drawable.btn_0_n);
                btn8.setBackgroundResource(R.drawable.btn_0_n);
                btn9.setBackgroundResource(R.drawable.btn_0_n);
                btn0.setBackgroundResource(R.drawable.btn_0_n);
                btn00.setBackgroundResource(R.drawable.btn_0_n);
                btnDot.setBackgroundResource(R.drawable.btn_0_n);

                btnPlus.setBackgroundResource(R.drawable.btn_0_op);
                btnMinus.setBackgroundResource(R.drawable.btn_0_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_0_op);
                btnDivide.setBackgroundResource(R.drawable.btn_0_op);
                btnModulo.setBackgroundResource(R.drawable.btn_0_op);
                btnRoot.setBackgroundResource(R.drawable.btn_0_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_0_op);
                btnEqual.setBackgroundResource(R.drawable.btn_0_op);
                btnGT.setBackgroundResource(R.drawable.btn_0_op);

                btnMC.setBackgroundResource(R.drawable.btn_0_s);
                btnMR.setBackgroundResource(R.drawable.btn_0_s);
                btnMM.setBackgroundResource(R.drawable.btn_0_s);
                btnMP.setBackgroundResource(R.drawable.btn_0_s);
                btnClear.setBackgroundResource(R.drawable.btn_0_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_0_s);
                btnRemove.setBackgroundResource(R.drawable.btn_0_s);

                etSetting.setBackgroundResource(R.drawable.btn_0_c);
                break;
            case "8":
                btn1.setBackgroundResource(R.drawable.btn_8_n);
                btn2.setBackgroundResource(R.drawable.btn_8_n);
                btn3.setBackgroundResource(R.drawable.btn_8_n);
                btn4.setBackgroundResource(R.drawable.btn_8_n);
                btn5.setBackgroundResource(R.drawable.btn_8_n);
                btn6.setBackgroundResource(R.drawable.btn_8_n);
                btn7.setBackgroundResource(R.drawable.btn_8_n);
                btn8.setBackgroundResource(R.drawable.btn_8_n);
                btn9.setBackgroundResource(R.drawable.btn_8_n);
                btn0.setBackgroundResource(R.drawable.btn_8_n);
                btn00.setBackgroundResource(R.drawable.btn_8_n);
                btnDot.setBackgroundResource(R.drawable.btn_8_n);

                btnPlus.setBackgroundResource(R.drawable.btn_8_op);
                btnMinus.setBackgroundResource(R.drawable.btn_8_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_8_op);
                btnDivide.setBackgroundResource(R.drawable.btn_8_op);
                btnModulo.setBackgroundResource(R.drawable.btn_8_op);
                btnRoot.setBackgroundResource(R.drawable.btn_8_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_8_op);
                btnEqual.setBackgroundResource(R.drawable.btn_8_op);
                btnGT.setBackgroundResource(R.drawable.btn_8_op);

                btnMC.setBackgroundResource(R.drawable.btn_8_s);
                btnMR.setBackgroundResource(R.drawable.btn_8_s);
                btnMM.setBackgroundResource(R.drawable.btn_8_s);
                btnMP.setBackgroundResource(R.drawable.btn_8_s);
                btnClear.setBackgroundResource(R.drawable.btn_8_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_8_s);
                btnRemove.setBackgroundResource(R.drawable.btn_8_s);

                etSetting.setBackgroundResource(R.drawable.btn_8_c);
                // Themes "8" and "9" switch the key text to white here, but onResume then calls
                // setButtonTextColor, which applies the stored colour over it.
                setTextWhite("white");
                break;
            case "9":
                btn1.setBackgroundResource(R.drawable.btn_9_n);
                btn2.setBackgroundResource(R.drawable.btn_9_n);
                btn3.setBackgroundResource(R.drawable.btn_9_n);
                btn4.setBackgroundResource(R.drawable.btn_9_n);
                btn5.setBackgroundResource(R.drawable.btn_9_n);
                btn6.setBackgroundResource(R.drawable.btn_9_n);
                btn7.setBackgroundResource(R.drawable.btn_9_n);
                btn8.setBackgroundResource(R.drawable.btn_9_n);
                btn9.setBackgroundResource(R.drawable.btn_9_n);
                btn0.setBackgroundResource(R.drawable.btn_9_n);
                btn00.setBackgroundResource(R.drawable.btn_9_n);
                btnDot.setBackgroundResource(R.drawable.btn_9_n);

                btnPlus.setBackgroundResource(R.drawable.btn_9_op);
                btnMinus.setBackgroundResource(R.drawable.btn_9_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_9_op);
                btnDivide.setBackgroundResource(R.drawable.btn_9_op);
                btnModulo.setBackgroundResource(R.drawable.btn_9_op);
                btnRoot.setBackgroundResource(R.drawable.btn_9_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_9_op);
                btnEqual.setBackgroundResource(R.drawable.btn_9_op);
                btnGT.setBackgroundResource(R.drawable.btn_9_op);

                btnMC.setBackgroundResource(R.drawable.btn_9_s);
                btnMR.setBackgroundResource(R.drawable.btn_9_s);
                btnMM.setBackgroundResource(R.drawable.btn_9_s);
                btnMP.setBackgroundResource(R.drawable.btn_9_s);
                btnClear.setBackgroundResource(R.drawable.btn_9_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_9_s);
                btnRemove.setBackgroundResource(R.drawable.btn_9_s);

                etSetting.setBackgroundResource(R.drawable.btn_9_c);
                setTextWhite("white");
                break;
            case "10":
                btn1.setBackgroundResource(R.drawable.btn_10_n);
                btn2.setBackgroundResource(R.drawable.btn_10_n);
                btn3.setBackgroundResource(R.drawable.btn_10_n);
                btn4.setBackgroundResource(R.drawable.btn_10_n);
                btn5.setBackgroundResource(R.drawable.btn_10_n);
                btn6.setBackgroundResource(R.drawable.btn_10_n);
                btn7.setBackgroundResource(R.drawable.btn_10_n);
                btn8.setBackgroundResource(R.drawable.btn_10_n);
                btn9.setBackgroundResource(R.drawable.btn_10_n);
                btn0.setBackgroundResource(R.drawable.btn_10_n);
                btn00.setBackgroundResource(R.drawable.btn_10_n);
                btnDot.setBackgroundResource(R.drawable.btn_10_n);

                btnPlus.setBackgroundResource(R.drawable.btn_10_op);
                btnMinus.setBackgroundResource(R.drawable.btn_10_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_10_op);
                btnDivide.setBackgroundResource(R.drawable.btn_10_op);
                btnModulo.setBackgroundResource(R.drawable.btn_10_op);
                btnRoot.setBackgroundResource(R.drawable.btn_10_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_10_op);
                btnEqual.setBackgroundResource(R.drawable.btn_10_op);
                btnGT.setBackgroundResource(R.drawable.btn_10_op);

                btnMC.setBackgroundResource(R.drawable.btn_10_s);
                btnMR.setBackgroundResource(R.drawable.btn_10_s);
                btnMM.setBackgroundResource(R.drawable.btn_10_s);
                btnMP.setBackgroundResource(R.drawable.btn_10_s);
                btnClear.setBackgroundResource(R.drawable.btn_10_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_10_s);
                btnRemove.setBackgroundResource(R.drawable.btn_10_s);

                etSetting.setBackgroundResource(R.drawable.btn_10_c);
                break;
            case "11":
                btn1.setBackgroundResource(R.drawable.btn_11_n);
                btn2.setBackgroundResource(R.drawable.btn_11_n);
                btn3.setBackgroundResource(R.drawable.btn_11_n);
                btn4.setBackgroundResource(R.drawable.btn_11_n);
                btn5.setBackgroundResource(R.drawable.btn_11_n);
                btn6.setBackgroundResource(R.drawable.btn_11_n);
                btn7.setBackgroundResource(R.drawable.btn_11_n);
                btn8.setBackgroundResource(R.drawable.btn_11_n);
                btn9.setBackgroundResource(R.drawable.btn_11_n);
                btn0.setBackgroundResource(R.drawable.btn_11_n);
                btn00.setBackgroundResource(R.drawable.btn_11_n);
                btnDot.setBackgroundResource(R.drawable.btn_11_n);

                btnPlus.setBackgroundResource(R.drawable.btn_11_op);
                btnMinus.setBackgroundResource(R.drawable.btn_11_op);
                btnMultiply.setBackgroundResource(R.drawable.btn_11_op);
                btnDivide.setBackgroundResource(R.drawable.btn_11_op);
                btnModulo.setBackgroundResource(R.drawable.btn_11_op);
                btnRoot.setBackgroundResource(R.drawable.btn_11_op);
                btnPlusMinus.setBackgroundResource(R.drawable.btn_11_op);
                btnEqual.setBackgroundResource(R.drawable.btn_11_op);
                btnGT.setBackgroundResource(R.drawable.btn_11_op);

                btnMC.setBackgroundResource(R.drawable.btn_11_s);
                btnMR.setBackgroundResource(R.drawable.btn_11_s);
                btnMM.setBackgroundResource(R.drawable.btn_11_s);
                btnMP.setBackgroundResource(R.drawable.btn_11_s);
                btnClear.setBackgroundResource(R.drawable.btn_11_s);
                btnAllclear.setBackgroundResource(R.drawable.btn_11_s);
                btnRemove.setBackgroundResource(R.drawable.btn_11_s);

                etSetting.setBackgroundResource(R.drawable.btn_11_c);
                break;
        }
    }

    /**
     * Compares with "white" exactly; every other string takes the black branch. Context.getColor
     * needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setTextWhite(String currentColor) {
        if (currentColor.equals("white")) {
            // Swaps the settings and root icons for their white versions so they stay visible on
            // the darker schemes.
            ivSetting.setImageDrawable(getResources().getDrawable(R.drawable.ic_customer_support_w));
            ivRoot.setImageDrawable(getResources().getDrawable(R.drawable.root_ww));

            // btnRoot has no text of its own, so only its icon ivRoot changes colour.
            btn1.setTextColor(context.getColor(R.color.white));
            btn2.setTextColor(context.getColor(R.color.white));
            btn3.setTextColor(context.getColor(R.color.white));
            btn4.setTextColor(context.getColor(R.color.white));
            btn5.setTextColor(context.getColor(R.color.white));
            btn6.setTextColor(context.getColor(R.color.white));
            btn7.setTextColor(context.getColor(R.color.white));
            btn8.setTextColor(context.getColor(R.color.white));
            btn9.setTextColor(context.getColor(R.color.white));
            btn0.setTextColor(context.getColor(R.color.white));
            btn00.setTextColor(context.getColor(R.color.white));
            btnDot.setTextColor(context.getColor(R.color.white));

            btnPlus.setTextColor(context.getColor(R.color.white));
            btnMinus.setTextColor(context.getColor(R.color.white));
            btnMultiply.setTextColor(context.getColor(R.color.white));
            btnDivide.setTextColor(context.getColor(R.color.white));
            btnModulo.setTextColor(context.getColor(R.color.white));
            btnPlusMinus.setTextColor(context.getColor(R.color.white));
            btnEqual.setTextColor(context.getColor(R.color.white));
            btnGT.setTextColor(context.getColor(R.color.white));

            btnMC.setTextColor(context.getColor(R.color.white));
            btnMR.setTextColor(context.getColor(R.color.white));
            btnMM.setTextColor(context.getColor(R.color.white));
            btnMP.setTextColor(context.getColor(R.color.white));
            btnClear.setTextColor(context.getColor(R.color.white));
            btnAllclear.setTextColor(context.getColor(R.color.white));
            btnRemove.setTextColor(context.getColor(R.color.white));

        } else {
            // Dark icons for the black text case.
            ivSetting.setImageDrawable(getResources().getDrawable(R.drawable.ic_customer_support));

            ivRoot.setImageDrawable(getResources().getDrawable(R.drawable.root_b));


            btn1.setTextColor(context.getColor(R.color.black));
            btn2.setTextColor(context.getColor(R.color.black));
            btn3.setTextColor(context.getColor(R.color.black));
            btn4.setTextColor(context.getColor(R.color.black));
            btn5.setTextColor(context.getColor(R.color.black));
            btn6.setTextColor(context.getColor(R.color.black));
            btn7.setTextColor(context.getColor(R.color.black));
            btn8.setTextColor(context.getColor(R.color.black));
            btn9.setTextColor(context.getColor(R.color.black));
            btn0.setTextColor(context.getColor(R.color.black));
            btn00.setTextColor(context.getColor(R.color.black));
            btnDot.setTextColor(context.getColor(R.color.black));

            btnPlus.setTextColor(context.getColor(R.color.black));
            btnMinus.setTextColor(context.getColor(R.color.black));
            btnMultiply.setTextColor(context.getColor(R.color.black));
            btnDivide.setTextColor(context.getColor(R.color.black));
            btnModulo.setTextColor(context.getColor(R.color.black));
            btnPlusMinus.setTextColor(context.getColor(R.color.black));
            btnEqual.setTextColor(context.getColor(R.color.black));
            btnGT.setTextColor(context.getColor(R.color.black));

            btnMC.setTextColor(context.getColor(R.color.black));
            btnMR.setTextColor(context.getColor(R.color.black));
            btnMM.setTextColor(context.getColor(R.color.black));
            btnMP.setTextColor(context.getColor(R.color.black));
            btnClear.setTextColor(context.getColor(R.color.black));
            btnAllclear.setTextColor(context.getColor(R.color.black));
            btnRemove.setTextColor(context.getColor(R.color.black));

        }
    }

    /**
     * Reads the digit limit preference. A stored "0" falls back to "12". Only the value "14"
     * changes the display's text size, to the textsize dimension; other values leave the size as
     * it is.
     */
    private void disPlayLimit() {
        display_digit_limit = preferenceManager.getString("digit");
        if (display_digit_limit.equals("0")) {
            display_digit_limit = "12";
        } else if (display_digit_limit.equals("14")) {
            etDisplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        }
        // Passes the limit string on to the EditText helper on every resume, so a changed setting
        // takes effect on return.
        Constant.setEditTextMaxLength(etDisplay, display_digit_limit);
    }

    private void click() {
        // The settings area opens MainActivity instead of going through onClick.
        etSetting.setOnClickListener(v ->
                startActivity(new Intent(HomeActivity2.this, MainActivity.class))
        );

        // Every calculator key, digits, clears, operators and memory alike, is handled by this
        // activity's onClick.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btn00.setOnClickListener(this);
        btnDot.setOnClickListener(this);

        btnClear.setOnClickListener(this);
        btnAllclear.setOnClickListener(this);
        btnRemove.setOnClickListener(this);

        btnPlus.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        btnMultiply.setOnClickListener(this);
        btnDivide.setOnClickListener(this);
        btnModulo.setOnClickListener(this);
        btnPlusMinus.setOnClickListener(this);
        btnRoot.setOnClickListener(this);
        btnEqual.setOnClickListener(this);
        btnGT.setOnClickListener(this);

        btnMC.setOnClickListener(this);
        btnMR.setOnClickListener(this);
        btnMM.setOnClickListener(this);
        btnMP.setOnClickListener(this);
    }

    /**
     * Looks up every view and loads the sounds. It must run before click and onResume, which use
     * these fields, and it creates preferenceManager, which onResume reads.
     */
    private void init() {

        preferenceManager = new PreferenceManager(HomeActivity2.this);
        // Only one stream can play at a time, so a new key sound takes over any that is still
        // playing.
        spSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // SoundPool.load returns an id at once and loads in the background, so a key tapped very
        // soon after start may play nothing.
        SoundId = spSound.load(getBaseContext(), R.raw.sound_1, 1);
        SndDTMF[0] = spSound.load(getBaseContext(), R.raw.dtmf_0, 1);
        SndDTMF[1] = spSound.load(getBaseContext(), R.raw.dtmf_1, 1);
        SndDTMF[2] = spSound.load(getBaseContext(), R.raw.dtmf_2, 1);
        SndDTMF[3] = spSound.load(getBaseContext(), R.raw.dtmf_3, 1);
        SndDTMF[4] = spSound.load(getBaseContext(), R.raw.dtmf_4, 1);
        SndDTMF[5] = spSound.load(getBaseContext(), R.raw.dtmf_5, 1);
        SndDTMF[6] = spSound.load(getBaseContext(), R.raw.dtmf_6, 1);
        SndDTMF[7] = spSound.load(getBaseContext(), R.raw.dtmf_7, 1);
        SndDTMF[8] = spSound.load(getBaseContext(), R.raw.dtmf_8, 1);
        SndDTMF[9] = spSound.load(getBaseContext(), R.raw.dtmf_9, 1);
        SndDTMF[10] = spSound.load(getBaseContext(), R.raw.dtmf_s, 1);
        SndDTMF[11] = spSound.load(getBaseContext(), R.raw.dtmf_p, 1);

        tvOPration = findViewById(R.id.tvOPration);

        etDisplay = findViewById(R.id.etDisplay);
        // The display keeps a visible cursor and focus; onCreate hides the soft keyboard before
        // this runs.
        etDisplay.setCursorVisible(true);
        etDisplay.requestFocus();
        cdDisplay = findViewById(R.id.cdDisplay);
        etSetting = findViewById(R.id.etSetting);
        ivSetting = findViewById(R.id.ivSetting);

        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btn0 = findViewById(R.id.btn0);
        btn00 = findViewById(R.id.btn00);
        btnDot = findViewById(R.id.btnDot);

        btnClear = findViewById(R.id.btnClear);
        btnAllclear = findViewById(R.id.btnAllclear);
        btnRemove = findViewById(R.id.btnRemove);

        btnPlus = findViewById(R.id.btnPlus);
        btnMinus = findViewById(R.id.btnMinus);
        btnMultiply = findViewById(R.id.btnMultiply);
        btnDivide = findViewById(R.id.btnDivide);
        btnModulo = findViewById(R.id.btnModulo);
        btnPlusMinus = findViewById(R.id.btnPlusMinus);
        // The root key is a layout holding the ivRoot icon, so setTextWhite swaps that icon
        // instead of setting a text colour.
        btnRoot = findViewById(R.id.btnRoot);
        ivRoot = findViewById(R.id.ivRoot);
        btnEqual = findViewById(R.id.btnEqual);
        btnGT = findViewById(R.id.btnGT);

        btnMC = findViewById(R.id.btnMC);
        btnMR = findViewById(R.id.btnMR);
        btnMM = findViewById(R.id.btnMM);
        btnMP = findViewById(R.id.btnMP);

    }

    /**
     * Handles every calculator key in three steps: play the key sound, map the pressed view to a
     * key string (running Remove, % and AC in place), then either treat the string as digit input
     * or, when the display is not empty, as an operation sent to the brain whose result replaces
     * the display text.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View v) {

        // The sound plays first, so even a key that is then ignored, such as % on an empty
        // display, still makes its sound.
        setCurrentSound();

        String buttonPressed;

        // The root, remove, modulo, GT, dot, 00, AC, divide and minus keys are matched by id; any
        // other key falls through to its label text.
        if (v.getId() == R.id.btnRoot) {
            // The root sign is not a digit, so it goes to the operator branch and the brain
            // receives "√".
            buttonPressed = "\u221a";
        } else if (v.getId() == R.id.btnRemove) {
            buttonPressed = "";
            // Drops only the last character; the rest then counts as the number being typed.
            if (!etDisplay.getText().toString().equals("")) {
                Log.i(TAG, "onClick11: " + etDisplay.getText().toString());
                // The emptiness check above keeps substring from being called with an end index of
                // -1 on an empty display.
                etDisplay.setText("" +
                        etDisplay.getText().toString().substring(0, etDisplay.getText().toString().length() - 1));
                // A minus sign left alone is no number, so it goes too.
                if (etDisplay.getText().toString().equals("-")) {
                    etDisplay.setText("");
                }
            }
        } else if (v.getId() == R.id.btnModulo) {
            // An empty key string sends % on to the digit branch afterwards, which marks the shown
            // value as typed.
            buttonPressed = "";
            // Like the operations below, % is ignored while the display is empty.
            if (etDisplay.getText().toString().isEmpty()) {
                return;
            }
            // Marks % mode for the next operator press; the operator branch ends it.
            sLastop = "mod";
            sLastVal = etDisplay.getText().toString();
            // Only a × just before % gives a first value; otherwise + and - start from 0.
            if (!tvOPration.getText().toString().equals("\u00d7")) {
                sFirstVal = "0";
            }

            // Parsing the display here requires it to hold a number; the emptiness check above
            // rules out the empty case.
            mCalculatorBrain.setOperand(Double.parseDouble(etDisplay.getText().toString()));

            // For %, the brain completes the waiting × with =, and the display shows that result
            // divided by 100.
            mCalculatorBrain.performOperation("=");

            // Math.abs keeps a minus sign out of the length count on this path.
            String tempS = Double.toString(Math.abs(mCalculatorBrain.getResult()));
            int idx = tempS.indexOf('.');
            int digLength = tempS.length() - idx - 1;

            // idx + digLength + 1 always equals tempS.length(), with or without a dot, so the
            // check compares the full text length of the result. For example, "2000.0" gives idx
            // 4, digLength 1 and a length of 6.
            String resultLength = "" + (idx + digLength + 1);

            if (Integer.valueOf(resultLength) <= Integer.valueOf(display_digit_limit)) {
                // The df round trip drops a trailing ".0" and cuts the fraction to df's eleven
                // places. If getResult() returns 2000.0, df gives "2000", the division gives 20.0,
                // and removeDot below shows "20".
                double data = Double.valueOf(df.format(mCalculatorBrain.getResult()));
                data = data / 100;
                String dd2 = String.valueOf(data);
                // Small percentages print in exponent form: 0.01 / 100 is "1.0E-4", which becomes
                // "0.0001".
                if (dd2.contains("E")) {
                    dd2 = new BigDecimal(dd2).stripTrailingZeros().toPlainString();
                }
                dd2 = removeDot(dd2);
                etDisplay.setText("" + dd2);

            } else {
                // The brain has already evaluated "=" by this point; only the display keeps its
                // old text, and % mode stays set.
                Toast.makeText(HomeActivity2.this, "Over display limit.Please try again..!", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btnGT) {
            // Like the other operations, GT reaches the brain only while the display holds
            // something.
            buttonPressed = "GT";
        } else if (v.getId() == R.id.btnDot) {
            buttonPressed = ".";
        } else if (v.getId() == R.id.btn00) {
            buttonPressed = "00";
        } else if (v.getId() == R.id.btnAllclear) {
            buttonPressed = "";
            // AC swaps in a new brain and clears the operator label, % mode and saveData; its
            // empty key string then marks the cleared display as the number being typed.
            mCalculatorBrain = new CalculatorBrain();
            etDisplay.setText("");

            etDisplay.setHint("0");
            tvOPration.setText("");
            sLastop = "";

            saveData = 0.0;
        } else if (v.getId() == R.id.btnDivide) {
            buttonPressed = "/";
        } else if (v.getId() == R.id.btnMinus) {
            buttonPressed = "-";
        } else {
            // The cast holds because every other view registered in click is a Button. The label
            // is the key's value, so checks such as "×", "=" and "+/-" below depend on the
            // layout's label text.
            buttonPressed = ((Button) v).getText().toString();
        }

        // +/- on an empty display first writes "-0", so the check below finds text and the key
        // still reaches the brain.
        if (etDisplay.getText().toString().isEmpty() && buttonPressed.contains("+/-")) {
            etDisplay.append("-0");
            Log.i(TAG, "onClick::: " + etDisplay.getText().toString());
        }

        // Digits, dot, "00" and the empty string go to the typing branch; every other key is an
        // operation.
        if (!DIGITS.contains(buttonPressed) && !DIGITS2.contains(buttonPressed)) {

            // Operations on an empty display do nothing beyond the key sound.
            if (!etDisplay.getText().toString().isEmpty()) {

                // The four arithmetic signs and = are shown at 40sp; root, GT, +/- and memory
                // labels use 20sp.
                if (buttonPressed.equals("+") || buttonPressed.equals("-") || buttonPressed.equals("\u00d7") || buttonPressed.equals("/")) {
                    tvOPration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                } else if (buttonPressed.equals("=")) {
                    tvOPration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                } else {
                    tvOPration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                // Only the shown sign changes; the brain still gets "/"
                String displayOp = buttonPressed;
                if (buttonPressed.equals("/")) {
                    displayOp = "\u00f7";
                }

                tvOPration.setText(displayOp);

                // This runs before the mod check below, so a × right after % ends % mode at once
                // and takes the normal path.
                if (tvOPration.getText().toString().equals("\u00d7")) {
                    sLastop = "";
                    sFirstVal = etDisplay.getText().toString();
                }

                Double dMod = 0.0;
                // In "mod" mode, + and − take sFirstVal ± display, so 200 and 20 with + gives
                // 220; any other operator keeps the display's value. The brain then gets that
                // value and the operator, and "mod" mode ends.
                if (sLastop.equals("mod")) {
                    if (tvOPration.getText().toString().equals("+")) {
                        dMod = Double.parseDouble(sFirstVal) + Double.parseDouble(etDisplay.getText().toString());
                    } else if (tvOPration.getText().toString().equals("-")) {
                        dMod = Double.parseDouble(sFirstVal) - Double.parseDouble(etDisplay.getText().toString());
                    } else {
                        dMod = Double.parseDouble(etDisplay.getText().toString());
                    }
                    Log.i(TAG, "onClick: " + dMod);
                    // The display shows the combined value before the brain takes it, and
                    // setOperand always runs here. After %, the brain's result is still the
                    // undivided value while the display holds the divided one, so the shown value
                    // is what gets passed on.
                    etDisplay.setText("" + removeDot(dMod + ""));
                    mCalculatorBrain.setOperand(dMod);
                    // The brain gets the key string itself, so division arrives as "/" even though
                    // the label shows ÷.
                    mCalculatorBrain.performOperation(buttonPressed);
                    userIsInTheMiddleOfTypingANumber = false;
                    sLastop = "";

                } else {
                    // If no number was typed since the last operator, the brain only receives the
                    // new operator and keeps its current operand.
                    if (userIsInTheMiddleOfTypingANumber) {
                        mCalculatorBrain.setOperand(Double.parseDouble(etDisplay.getText().toString()));
                        userIsInTheMiddleOfTypingANumber = false;
                    }
                    mCalculatorBrain.performOperation(buttonPressed);
                    Log.i(TAG, "onClick: " + mCalculatorBrain.getResult());
                }

                String tempS = "";
                if (sLastop.equals("mod")) {
                    tempS = etDisplay.getText().toString();
                } else {
                    tempS = Double.toString(mCalculatorBrain.getResult());
                    // Exponent forms such as "1.0E7" or "1.0E-4" are written out in plain digits.
                    if (tempS.contains("E")) {
                        tempS = new BigDecimal(tempS).stripTrailingZeros().toPlainString();
                    }
                }

                // As on the % path, the length worked out below equals the whole string length,
                // sign included. For example, -5.0 gives "-5.0", length 4.
                int idx = tempS.indexOf('.');
                int digLength = tempS.length() - idx - 1;

                String resultLength = "" + (idx + digLength + 1);

                // Long fractions are cut to two decimals. Without a dot idx is -1, so a plain
                // whole number of 8 digits or more also lands here: "12345678" (digLength 8) is
                // reformatted to "12345678.00" (length 11, within 12) and shown as "12345678".
                if (digLength > 7) {
                    // String.format rounds half up to two places: 1 ÷ 3 gives "0.3333333333333333"
                    // (digLength 16), which becomes "0.33" (length 4), and 2 ÷ 3 becomes "0.67".
                    // Two places are kept as they are unless they are "00", so 12345678.5 shows as
                    // "12345678.50".
                    tempS = String.format(Locale.US, "%.2f", mCalculatorBrain.getResult());
                    idx = tempS.indexOf('.');
                    digLength = tempS.length() - idx - 1;
                    resultLength = "" + (idx + digLength + 1);
                }
                Log.i(TAG, "onClick: " + resultLength + "--=" + tempS + "==" + idx + "==" + digLength);
                // On failure the display keeps its previous text and saveData is not updated,
                // although the brain has already taken the operation.
                if (Integer.valueOf(resultLength) <= Integer.valueOf(display_digit_limit)) {

                    // Strips a trailing ".0" from Double.toString output or ".00" from the
                    // two-place format, so 15.0 shows "15".
                    tempS = removeDot(tempS);
                    etDisplay.setText(tempS);
                    if (buttonPressed.contains("=")) {
                        // Each "=" whose result fits the display is added to the running total
                        // saveData, after the same df round trip used on the % path.
                        saveData += Double.valueOf(df.format(mCalculatorBrain.getResult()));
                    }
                } else {
                    Toast.makeText(HomeActivity2.this, "Over display limit.Please try again..!", Toast.LENGTH_SHORT).show();
                }

                Log.i(TAG, "onClick:OPRATION " + etDisplay.getText().toString() + "==" + saveData);
            }
        } else {
            // While typing, keys extend the current number.
            if (userIsInTheMiddleOfTypingANumber) {
                // A second dot in the same number is ignored.
                if (buttonPressed.equals(".") && etDisplay.getText().toString().contains(".")) {
                    Log.i(TAG, "onClick: Not Set");
                } else {
                    // Both branches add the key's text to the end; an empty key string leaves the
                    // display unchanged.
                    if (buttonPressed.equals(".")) {
                        etDisplay.setText(etDisplay.getText().toString() + buttonPressed);
                    } else {
                        etDisplay.append(buttonPressed);
                    }
                    Log.i(TAG, "onClickOUT: " + etDisplay.getText().toString());
                }

            } else {
                if (buttonPressed.isEmpty()) {
                    // Remove, % and AC have set the display; what they left is the number.
                } else if (buttonPressed.equals(".")) {
                    // A dot that starts a number is shown as "0.".
                    etDisplay.setText("0" + buttonPressed);
                } else if (tvOPration.getText().toString().equals("+/-")) {
                    // After +/-, the first digit starts a new number with a minus sign.
                    etDisplay.setText("-" + buttonPressed);
                    Log.i(TAG, "onClick::: " + etDisplay.getText().toString());
                } else {
                    // The first key after an operator replaces the shown result; a first "00" is
                    // shown as "00".
                    etDisplay.setText(buttonPressed);
                }
                // Set even for the empty strings of Remove, % and AC, so the next operator hands
                // whatever is displayed to the brain.
                userIsInTheMiddleOfTypingANumber = true;
            }

        }

    }

    /**
     * Public static helper that trims a zero fraction from a number's text; s must not be null.
     * For example, "100.0" becomes "100", "12345678.00" becomes "12345678", and "2.50" is returned
     * unchanged.
     */
    public static String removeDot(String s) {
        String tempS = "";
        // Strings shorter than two characters skip the ".0" test, since tempS stays empty.
        if (s.length() >= 2) {
            tempS = s.substring(s.length() - 2);
        }

        if (tempS.equals(".0")) {
            // replace removes every ".0" in the string, not just the ending; number text from
            // Double.toString has a single dot, so only the trailing one goes.
            s = s.replace(".0", "");
        }

        // Catches the two-place output of String.format, such as "0.00", which becomes "0".
        if (s.endsWith(".00")) {
            s = s.replace(".00", "");
        }
        return s;
    }


    /**
     * Called at the start of every key press and reads currentSound as set by SetButtonSound in
     * onResume.
     */
    private void setCurrentSound() {
        // Values other than keyboard, default and no play nothing. The "no" path silences only the
        // app's own key sound; the device's streams and volume stay as they are.
        switch (currentSound) {
            case "keyboard":
                // Plays the loaded keyboard click at full left and right volume, priority 0, no
                // loop, normal rate.
                spSound.play(SoundId, 1, 1, 0, 0, 1);
                break;
            case "default":
                // The system stream is unmuted first to let the click effect be heard.
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
                Objects.requireNonNull((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK, 1f);
                break;
            case "no":
                spSound.setVolume(SoundId, 0, 0);
                break;
        }
    }

    /**
     * Only the brain's result and memory are saved; sLastop, sFirstVal and the typing flag start
     * from their defaults in the new instance.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putDouble("OPERAND", mCalculatorBrain.getResult());
        savedInstanceState.putDouble("MEMORY", mCalculatorBrain.getMemory());
    }

    /**
     * Runs after onCreate has built a new brain and before onResume, so the saved values are put
     * into that brain.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCalculatorBrain.setOperand(savedInstanceState.getDouble("OPERAND"));
        mCalculatorBrain.setMemory(savedInstanceState.getDouble("MEMORY"));
        // df shows the restored result without a trailing ".0" and with at most eleven decimals,
        // so 1500.0 appears as "1500" and 1/3 as "0.33333333333".
        etDisplay.setText(df.format(mCalculatorBrain.getResult()));
    }

    /**
     * Builds a Google banner for adId, adds it to the adView container and starts loading it, then
     * loads an interstitial whose unit id is the stored "full" value. Each call adds one more
     * banner view to the container.
     */
    public void loadad(String adId) {
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adId);
        mAdView.loadAd(adRequest);
        adView.addView(mAdView);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString( "full", ""));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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

            // Loads a fresh interstitial as soon as one is closed, so another is ready for its
            // next use.
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Called from the GetSetting callback when the server selects "fb"; it replaces any earlier
     * Facebook banner and interstitial with new ones built from the stored "banner" and "full"
     * ids.
     */
    private void facebookads() {
        // The old banner is destroyed before its field is reused.
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new com.facebook.ads.AdView(this, PreferenceHelper.getString( "banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        // The activity's own AdListener methods, at the end of the class, receive the banner's
        // events.
        mAdView2.setAdListener(this);
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }

        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(this, PreferenceHelper.getString( "full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // A dismissed interstitial is destroyed and the field cleared, so a new one has to be
            // built by another facebookads call.
            @Override
            public void onInterstitialDismissed(Ad ad) {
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
        // CacheFlag.VIDEO asks the SDK to cache the ad's video assets during loading.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Fetches ad and referral settings once per onCreate, only when MainActivity reports a
     * connection; otherwise a dialog says to check connectivity.
     */
    private void GetSetting() {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            // enqueue runs the request in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, which lets them add ad views directly.
            ApiHandler.getApiService("https://settings.example/c1/calculator/api/").GetTandC("").enqueue(new Callback<SettingExample>() {
                @Override
                public void onResponse(@NonNull Call<SettingExample> call, @NonNull Response<SettingExample> response) {

                    Log.e("Response :", "" + response.body());
                    // Only HTTP 200 counts as success; any other status shows an "Error" dialog
                    // and loads no ads.
                    if (response.code() == 200) {
                        // The ad unit ids, ad provider choice and referral fields are all stored
                        // in PreferenceHelper; loadad and facebookads read the ad ids back from
                        // it.
                        PreferenceHelper.putString("banner", response.body().getData().getAdsList().getBanner());
                        PreferenceHelper.putString("full", response.body().getData().getAdsList().getFullScreen());
                        PreferenceHelper.putString("video_banner", response.body().getData().getAdsList().getVideo());
                        PreferenceHelper.putString("ads_sdk_id", response.body().getData().getAdsList().getSdkId());
                        PreferenceHelper.putString("app_ads", response.body().getData().getAppAdsType());
                        PreferenceHelper.putString("referral_point", response.body().getData().getReferralPoint());
                        PreferenceHelper.putString("referral_msg", response.body().getData().getReferralMessage());
                        PreferenceHelper.putString("is_referal_code", response.body().getData().getIsReferCode());

                        // The match ignores case, so "fb" or "FB" selects Facebook ads; any other
                        // value loads Google ads with the stored banner id.
                        if (PreferenceHelper.getString( "app_ads", "").equalsIgnoreCase("fb")) {
                            facebookads();
                        } else {
                            loadad(PreferenceHelper.getString( "banner", ""));
                        }
                    } else {
                        Constants.SimpleDailog(HomeActivity2.this, "Error");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SettingExample> call, @NonNull Throwable t) {
                    // A network failure is only logged; no ads are loaded and no dialog is shown.
                    Log.i(TAG, "onFailure: " + t.getMessage());

                }
            });
        } else {
            Constants.SimpleDailog(HomeActivity2.this, "Check your Internet Connectivity");
        }
    }

    /**
     * These four callbacks serve the Facebook banner, which facebookads registers with this
     * activity; each one does nothing.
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
