/*
 * Runs a calculator screen. Each key tap edits the text of etDisplay, which holds the whole
 * expression as typed, with "×" for multiplication. The equals, GT, memory, root and percent keys
 * hand that text to mXparser's Expression and write the result back, so the next key works on that
 * result. onCreate finds the views, wires the listeners and loads the key sounds; onResume then
 * reads the digit limit, theme, text colour and sound mode from PreferenceManager, so settings
 * changed on another screen apply on return. The memory value lives in the "memory" preference as
 * number text and is parsed again before each use.
 */
package com.ralderel.latestnew.activity;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.Constant;
import com.ralderel.latestnew.Utils.PreferenceManager;

import org.mariuszgromada.math.mxparser.Expression;

/**
 * One onClick below serves every key; only the settings panel has its own listener, set in
 * click().
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag, used only by the M- key.
     */
    private static final String TAG = "Home==>>";
    /**
     * Assigned at the end of onCreate and read only by the "default" branch of setCurrentSound,
     * which runs on a key tap and so after it is set.
     */
    AudioManager audioManager;
    /**
     * Holds the expression the user builds; every key reads its text and writes new text, and
     * disPlayLimit applies the digit limit to it on each resume.
     */
    EditText etDisplay;
    /**
     * etSetting is the tappable settings panel: click() opens MainActivity from it, and Theme
     * gives it the "_c" background of each theme.
     */
    RelativeLayout cdDisplay, etSetting;
    /**
     * Both icons are swapped between a white and a dark variant by setTextWhite; ivRoot is the
     * only visible face of the root key.
     */
    ImageView ivSetting, ivRoot;
    /**
     * Every Button here is found by id in init, gets this activity as its click listener in
     * click(), its background from Theme and its text colour from setTextWhite.
     */
    Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, btn00, btnDot, btnClear, btnAllclear, btnRemove, btnPlus, btnMultiply, btnDivide,
            btnModulo, btnPlusMinus, btnEqual, btnGT, btnMC, btnMR,
            btnMM, btnMP;
    /**
     * The root key is a layout holding ivRoot, so it takes a background and clicks like the
     * buttons but has no text colour to set.
     */
    RelativeLayout btnRoot;
    /**
     * btnMinus is found as a TextView, not a Button, yet is themed and wired like the operator
     * buttons; tvOPration shows the label of the last GT or memory key.
     */
    TextView btnMinus, tvOPration;
    /**
     * Created first in init, before anything reads a setting.
     */
    PreferenceManager preferenceManager;
    /**
     * sEqul is the expression the equals key hands to the parser, sOutput its result as text, and
     * sPlusMinus the sign the +/- key passes on, "-" or "".
     */
    String sEqul = "", sOutput = "", sPlusMinus = "";
    /**
     * Starting values only; each onResume replaces them from the preferences, and each setter
     * there turns a stored "0" into its own default ("12", "black", "no").
     */
    String display_digit_limit = "12", currentTheme = "0", currentColor = "0", currentSound = "no";
    String sOpration = "";
    /**
     * Cache of the "memory" preference as a double; each key that uses it parses the preference
     * again first, so a stale value is never read.
     */
    double memory = 0;
    /**
     * Built with at most one stream on the music stream, so a key sound started while another
     * still plays takes the place of the older one.
     */
    private SoundPool spSound;
    /**
     * Sound ID of the key click, returned by load in init; setCurrentSound plays it in "keyboard"
     * mode.
     */
    private int SoundId;
    /**
     * Twelve sound IDs, filled in init in the order of the raw resources dtmf_0 to dtmf_9, then
     * dtmf_s and dtmf_p.
     */
    private int SndDTMF[] = new int[12];

    /**
     * Sets up in a fixed order: the layout first, since init looks up views in it, then init
     * before click, because click sets listeners on the fields init fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The keyboard is hidden before init requests focus on the display.
        Constant.hideKeyboard(HomeActivity.this);
        init();
        click();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Marked for API 23 because setButtonTextColor reaches setTextWhite, which uses
     * Context.getColor(int), added at that level.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, including the first after onCreate, so changes made
        // in MainActivity apply without a restart.
        disPlayLimit();
        // The theme goes before the text colour: themes "8" and "9" set white text themselves, and
        // setButtonTextColor then applies the stored colour, which decides the final text colour.
        setTheme();
        setButtonTextColor();
        // Only refreshes currentSound; the sound itself is chosen on each tap by setCurrentSound.
        SetButtonSound();
    }

    /**
     * Reads the "sound" preference; setCurrentSound acts on "no", "keyboard" and "default", and
     * any other stored value plays nothing on a tap.
     */
    private void SetButtonSound() {
        // set currentSound
        currentSound = preferenceManager.getString("sound");
        // A stored "0" counts as silence.
        if (currentSound.equals("0")) {
            currentSound = "no";
        }
    }


    /**
     * Annotated like onResume because setTextWhite calls getColor(int).
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setButtonTextColor() {
        // set currentColor
        currentColor = preferenceManager.getString("color");
        // setTextWhite already treats every value but "white" as black, so this mapping only
        // changes what currentColor holds.
        if (currentColor.equals("0")) {
            currentColor = "black";
        }
        setTextWhite(currentColor);
    }

    /**
     * Keeps the theme string in currentTheme and applies it; a value Theme does not know leaves
     * the backgrounds as they were.
     */
    private void setTheme() {
        // set Theme
        currentTheme = preferenceManager.getString("theme");
        Theme(currentTheme);
    }

    /**
     * Maps a theme string "0" to "11" to one drawable family per key group: "_n" for digits and
     * dot, "_op" for operators, equals, GT and root, "_s" for memory, clear and backspace keys,
     * and "_c" for the settings panel. The lint suppression covers the setTextWhite calls in
     * themes "8" and "9", as this method has no API annotation of its own.
     */
    @SuppressLint("NewApi")
    private void Theme(String theme) {
        // Theme "0" takes the btn_15 family, not a btn_0 one.
        if (theme.equals("0")) {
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

            // btnMinus is a TextView, but setBackgroundResource comes from View, so it themes like
            // the buttons.
            btnPlus.setBackgroundResource(R.drawable.btn_15_op);
            btnMinus.setBackgroundResource(R.drawable.btn_15_op);
            btnMultiply.setBackgroundResource(R.drawable.btn_15_op);
            btnDivide.setBackgroundResource(R.drawable.btn_15_op);
            btnModulo.setBackgroundResource(R.drawable.btn_15_op);
            btnPlusMinus.setBackgroundResource(R.drawable.btn_15_op);
            // The root key is themed with the operator group.
            btnRoot.setBackgroundResource(R.drawable.btn_15_op);
            btnEqual.setBackgroundResource(R.drawable.btn_15_op);
            btnGT.setBackgroundResource(R.drawable.btn_15_op);

            // The memory keys share the "_s" family with the clear and backspace keys.
            btnMC.setBackgroundResource(R.drawable.btn_15_s);
            btnMR.setBackgroundResource(R.drawable.btn_15_s);
            btnMM.setBackgroundResource(R.drawable.btn_15_s);
            btnMP.setBackgroundResource(R.drawable.btn_15_s);
            btnClear.setBackgroundResource(R.drawable.btn_15_s);
            btnAllclear.setBackgroundResource(R.drawable.btn_15_s);
            btnRemove.setBackgroundResource(R.drawable.btn_15_s);

            // The settings panel gets its own "_c" drawable in each theme.
            etSetting.setBackgroundResource(R.drawable.btn_15_c);

        } else if (theme.equals("1")) {

            // Themes "1" to "6" and "8" to "11" use the family with their own number for all four
            // groups.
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

        } else if (theme.equals("2")) {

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

            // Theme "2" leaves text colour to setButtonTextColor, as do all themes but "8" and
            // "9".
            etSetting.setBackgroundResource(R.drawable.btn_2_c);

        } else if (theme.equals("3")) {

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

        } else if (theme.equals("4")) {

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

        } else if (theme.equals("5")) {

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

        } else if (theme.equals("6")) {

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

        } else if (theme.equals("7")) {

            // Theme "7" mixes families: digits, dot, memory keys and the panel use the btn_0 set,
            // and only the operator group uses btn_7_op.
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

            btnPlus.setBackgroundResource(R.drawable.btn_7_op);
            btnMinus.setBackgroundResource(R.drawable.btn_7_op);
            btnMultiply.setBackgroundResource(R.drawable.btn_7_op);
            btnDivide.setBackgroundResource(R.drawable.btn_7_op);
            btnModulo.setBackgroundResource(R.drawable.btn_7_op);
            btnRoot.setBackgroundResource(R.drawable.btn_7_op);
            btnPlusMinus.setBackgroundResource(R.drawable.btn_7_op);
            btnEqual.setBackgroundResource(R.drawable.btn_7_op);
            btnGT.setBackgroundResource(R.drawable.btn_7_op);

            btnMC.setBackgroundResource(R.drawable.btn_0_s);
            btnMR.setBackgroundResource(R.drawable.btn_0_s);
            btnMM.setBackgroundResource(R.drawable.btn_0_s);
            btnMP.setBackgroundResource(R.drawable.btn_0_s);
            btnClear.setBackgroundResource(R.drawable.btn_0_s);
            btnAllclear.setBackgroundResource(R.drawable.btn_0_s);
            btnRemove.setBackgroundResource(R.drawable.btn_0_s);

            // The panel also comes from the btn_0 set in theme "7".
            etSetting.setBackgroundResource(R.drawable.btn_0_c);

        } else if (theme.equals("8")) {

            // Themes "8" and "9" are the only ones that set text colour here as well.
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
            // White text and white icons for this theme; onResume's later setButtonTextColor call
            // still replaces them with the stored colour.
            setTextWhite("white");

        } else if (theme.equals("9")) {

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
            // Same white text as theme "8", again followed by the colour setting in onResume.
            setTextWhite("white");

        } else if (theme.equals("10")) {

            // Theme "10" uses the btn_10 family throughout.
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

        } else if (theme.equals("11")) {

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

            // Last branch: with no else, any other string, "12" for one, changes no background.
            etSetting.setBackgroundResource(R.drawable.btn_11_c);

        }
    }

    /**
     * Changes the two icons and the text colour of every Button plus btnMinus; the root key has no
     * text, so it changes only through ivRoot.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setTextWhite(String white) {
        // set text and icon colours to white, or to black for any other value
        if (white.equals("white")) {
            // The "_w" icon variants pair with white text.
            ivSetting.setImageDrawable(getResources().getDrawable(R.drawable.ic_customer_support_w));
            ivRoot.setImageDrawable(getResources().getDrawable(R.drawable.root_ww));
            // Context.getColor(int) is the API 23 call behind the annotations on this method and
            // its callers.
            btn1.setTextColor(getColor(R.color.white));
            btn2.setTextColor(getColor(R.color.white));
            btn3.setTextColor(getColor(R.color.white));
            btn4.setTextColor(getColor(R.color.white));
            btn5.setTextColor(getColor(R.color.white));
            btn6.setTextColor(getColor(R.color.white));
            btn7.setTextColor(getColor(R.color.white));
            btn8.setTextColor(getColor(R.color.white));
            btn9.setTextColor(getColor(R.color.white));
            btn0.setTextColor(getColor(R.color.white));
            btn00.setTextColor(getColor(R.color.white));
            btnDot.setTextColor(getColor(R.color.white));
            btnPlus.setTextColor(getColor(R.color.white));
            // btnMinus, a TextView, takes the text colour like the buttons.
            btnMinus.setTextColor(getColor(R.color.white));
            btnMultiply.setTextColor(getColor(R.color.white));
            btnDivide.setTextColor(getColor(R.color.white));
            btnModulo.setTextColor(getColor(R.color.white));
            btnPlusMinus.setTextColor(getColor(R.color.white));
            btnEqual.setTextColor(getColor(R.color.white));
            btnGT.setTextColor(getColor(R.color.white));
            btnMC.setTextColor(getColor(R.color.white));
            btnMR.setTextColor(getColor(R.color.white));
            btnMM.setTextColor(getColor(R.color.white));
            btnMP.setTextColor(getColor(R.color.white));
            btnClear.setTextColor(getColor(R.color.white));
            btnAllclear.setTextColor(getColor(R.color.white));
            btnRemove.setTextColor(getColor(R.color.white));
        } else {
            // The dark icon variants pair with black text.
            ivSetting.setImageDrawable(getResources().getDrawable(R.drawable.ic_customer_support));
            ivRoot.setImageDrawable(getResources().getDrawable(R.drawable.root_b));
            btn1.setTextColor(getColor(R.color.black));
            btn2.setTextColor(getColor(R.color.black));
            btn3.setTextColor(getColor(R.color.black));
            btn4.setTextColor(getColor(R.color.black));
            btn5.setTextColor(getColor(R.color.black));
            btn6.setTextColor(getColor(R.color.black));
            btn7.setTextColor(getColor(R.color.black));
            btn8.setTextColor(getColor(R.color.black));
            btn9.setTextColor(getColor(R.color.black));
            btn0.setTextColor(getColor(R.color.black));
            btn00.setTextColor(getColor(R.color.black));
            btnDot.setTextColor(getColor(R.color.black));
            btnPlus.setTextColor(getColor(R.color.black));
            btnMinus.setTextColor(getColor(R.color.black));
            btnMultiply.setTextColor(getColor(R.color.black));
            btnDivide.setTextColor(getColor(R.color.black));
            btnModulo.setTextColor(getColor(R.color.black));
            btnPlusMinus.setTextColor(getColor(R.color.black));
            btnEqual.setTextColor(getColor(R.color.black));
            btnGT.setTextColor(getColor(R.color.black));
            btnMC.setTextColor(getColor(R.color.black));
            btnMR.setTextColor(getColor(R.color.black));
            btnMM.setTextColor(getColor(R.color.black));
            btnMP.setTextColor(getColor(R.color.black));
            btnClear.setTextColor(getColor(R.color.black));
            btnAllclear.setTextColor(getColor(R.color.black));
            btnRemove.setTextColor(getColor(R.color.black));
        }
    }

    /**
     * Reads the "digit" preference into display_digit_limit. A stored "0" means the default of
     * "12"; "14" also shrinks the display text to the textsize dimension; any other value only
     * changes the limit.
     */
    private void disPlayLimit() {
        display_digit_limit = preferenceManager.getString("digit");
        if (display_digit_limit.equals("0")) {
            display_digit_limit = "12";
        } else if (display_digit_limit.equals("14")) {
            // getDimension already returns pixels, so the unit is given as pixels to keep the size
            // from being scaled a second time.
            etDisplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        }
        // The limit is passed as a string together with the display; this runs on every resume, so
        // a new setting takes effect on return.
        Constant.setEditTextMaxLength(etDisplay, display_digit_limit);
    }

    /**
     * Must run after init, since every field it touches is set there.
     */
    private void click()
    {
        // Only the settings panel gets its own listener; its id has no case in onClick.
        etSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On returning from MainActivity, onResume reapplies the settings.
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });

        // All keys route through this activity's onClick, which tells them apart by view id.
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
        // The root layout takes a click listener like any View.
        btnRoot.setOnClickListener(this);

        btnEqual.setOnClickListener(this);
        btnGT.setOnClickListener(this);

        btnMC.setOnClickListener(this);
        btnMR.setOnClickListener(this);
        btnMM.setOnClickListener(this);
        btnMP.setOnClickListener(this);
    }

    /**
     * Creates the preference manager, loads the sounds and finds every view; onCreate calls it
     * after setContentView and before click.
     */
    private void init() {
        preferenceManager = new PreferenceManager(HomeActivity.this);
        spSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns an ID at once and loads in the background; a play issued before the clip is
        // ready gives no sound.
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
        // The two clips that are not digits go into slots 10 and 11.
        SndDTMF[10] = spSound.load(getBaseContext(), R.raw.dtmf_s, 1);
        SndDTMF[11] = spSound.load(getBaseContext(), R.raw.dtmf_p, 1);
        // Shows the label of the last GT or memory key, emptied again by MC.
        tvOPration = (TextView) findViewById(R.id.tvOPration);
        etDisplay = (EditText) findViewById(R.id.etDisplay);
        // Keeps a visible caret and focus in the display, whose text the keys edit.
        etDisplay.setCursorVisible(true);
        etDisplay.requestFocus();
        cdDisplay = (RelativeLayout) findViewById(R.id.cdDisplay);
        etSetting = (RelativeLayout) findViewById(R.id.etSetting);
        ivSetting = (ImageView) findViewById(R.id.ivSetting);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btn4 = (Button) findViewById(R.id.btn4);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        btn7 = (Button) findViewById(R.id.btn7);
        btn8 = (Button) findViewById(R.id.btn8);
        btn9 = (Button) findViewById(R.id.btn9);
        btn0 = (Button) findViewById(R.id.btn0);
        btn00 = (Button) findViewById(R.id.btn00);
        btnDot = (Button) findViewById(R.id.btnDot);
        btnClear = (Button) findViewById(R.id.btnClear);
        btnAllclear = (Button) findViewById(R.id.btnAllclear);
        btnRemove = (Button) findViewById(R.id.btnRemove);
        btnPlus = (Button) findViewById(R.id.btnPlus);
        // Cast to TextView to match the field's type.
        btnMinus = (TextView) findViewById(R.id.btnMinus);
        btnMultiply = (Button) findViewById(R.id.btnMultiply);
        btnDivide = (Button) findViewById(R.id.btnDivide);
        btnModulo = (Button) findViewById(R.id.btnModulo);
        btnPlusMinus = (Button) findViewById(R.id.btnPlusMinus);
        // The root key is a layout, so it is not cast to Button.
        btnRoot = (RelativeLayout) findViewById(R.id.btnRoot);
        ivRoot = (ImageView) findViewById(R.id.ivRoot);
        btnEqual = (Button) findViewById(R.id.btnEqual);
        btnGT = (Button) findViewById(R.id.btnGT);
        btnMC = (Button) findViewById(R.id.btnMC);
        btnMR = (Button) findViewById(R.id.btnMR);
        btnMM = (Button) findViewById(R.id.btnMM);
        btnMP = (Button) findViewById(R.id.btnMP);
    }

    /**
     * Dispatches each tap by view id. Digit keys and the dot go to NumberClick, which plays the
     * sound itself; every other case calls setCurrentSound first, except GT, which plays it only
     * when it computes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn0: {
                NumberClick("0");
                break;
            }
            // "00" is appended in one step; a display holding just "0" is emptied first, so "0"
            // then "00" gives "00".
            case R.id.btn00: {
                NumberClick("00");
                break;
            }
            case R.id.btn1: {
                NumberClick("1");
                break;
            }
            case R.id.btn2: {
                NumberClick("2");
                break;
            }
            case R.id.btn3: {
                NumberClick("3");
                break;
            }
            case R.id.btn4: {
                NumberClick("4");
                break;
            }
            case R.id.btn5: {
                NumberClick("5");
                break;
            }
            case R.id.btn6: {
                NumberClick("6");
                break;
            }
            case R.id.btn7: {
                NumberClick("7");
                break;
            }
            case R.id.btn8: {
                NumberClick("8");
                break;
            }
            case R.id.btn9: {
                NumberClick("9");
                break;
            }
            // clearDisplay("All") empties the text and "0" is set right after, so the display
            // never stays blank; NumberClick drops that "0" on the next digit.
            case R.id.btnAllclear: {
                setCurrentSound();
                clearDisplay("All");
                etDisplay.setText("0");
                break;
            }
            // Same steps as the all-clear key.
            case R.id.btnClear: {
                setCurrentSound();
                clearDisplay("All");
                etDisplay.setText("0");
                break;
            }
            // Division is typed as "/", which the parser reads as it stands.
            case R.id.btnDivide: {
                setCurrentSound();
                OperatorClick("/");
                break;
            }
            // The dot goes through NumberClick with no check for an earlier dot; on a display of
            // just "0" the zero is dropped first, so "0" then dot gives ".".
            case R.id.btnDot: {
                NumberClick(".");
                break;
            }
            case R.id.btnEqual: {
                setCurrentSound();
                // The display shows "×" for multiplication, but the expression parser needs "*".
                // This branch and GT, M-, M+ and the root key convert it. "/", "+" and "-" are
                // already typed as ASCII by OperatorClick.
                if (etDisplay.getText().toString().contains("×")) {
                    sEqul = etDisplay.getText().toString().replace("×", "*");
                } else {
                    sEqul = etDisplay.getText().toString();
                }
                // Example: display "12×3" reaches the parser as "12*3".
                Expression exp = new Expression(sEqul);
                // calculate returns a double: "12*3" gives 36.0, so sOutput is "36.0"; text the
                // parser cannot read gives NaN, shown as "NaN".
                sOutput = "" + exp.calculate();
                // removeDot turns "36.0" into "36" and leaves "3.5" as it is.
                etDisplay.setText("" + removeDot(sOutput));
                break;
            }
            // Adds the stored memory to the value of the display. With an empty display or a
            // memory of exactly 0 it empties the display, shows the hint "0" and plays no sound.
            case R.id.btnGT: {
                // parseDouble throws NumberFormatException on text that is not a number, so the
                // "memory" key must always hold one; MC writes "0" and M+ writes a Double's text.
                memory = Double.parseDouble(preferenceManager.getString("memory"));
                if (!etDisplay.getText().toString().isEmpty() && memory != 0) {
                    tvOPration.setText("GT");
                    setCurrentSound();
                    // Example: memory "10.0" and display "2×3" give 6.0 + 10.0 = 16.0, shown as
                    // "16".
                    String s = String.valueOf((new Expression(etDisplay.getText().toString().replace("×", "*")).calculate() + memory));
                    etDisplay.setText("" + removeDot(s));
                } else {
                    // The hint shows only because the text is empty.
                    etDisplay.setText("");
                    etDisplay.setHint("0");
                }
                break;
            }
            // Resets the stored memory to "0" and empties the display; the memory field keeps its
            // old value, but every reader parses the preference again. GT then takes its empty
            // branch until M+ stores a value.
            case R.id.btnMC: {
                tvOPration.setText("");
                setCurrentSound();
                preferenceManager.setString("memory", "0");
                etDisplay.setText("");
                break;
            }
            // Shows memory minus the display's value without storing it: memory "10.0" and display
            // "4" show "6.0", with no removeDot, so the ".0" stays.
            case R.id.btnMM: {
                tvOPration.setText("M-");
                setCurrentSound();
                memory = Double.parseDouble(preferenceManager.getString("memory"));
                Expression expv = new Expression(etDisplay.getText().toString().replace("×", "*"));
                // Evaluates the expression a second time just for the log line.
                Log.i(TAG, "onClickMM: " + memory + "<==>" + expv.calculate());
                etDisplay.setText("" + (memory - expv.calculate()));
                break;
            }
            case R.id.btnMP: {
                tvOPration.setText("M+");
                setCurrentSound();
                // Stores the value of the display text, evaluated as M- does; it does not add to
                // earlier memory. An empty display leaves the memory as it is.
                if (!etDisplay.getText().toString().isEmpty()) {
                    // Stored as a Double's text: display "2×3" stores "6.0", which parseDouble
                    // reads back.
                    preferenceManager.setString("memory", "" + new Expression(etDisplay.getText().toString().replace("×", "*")).calculate());
                    // Reloads the field so it matches what was just stored.
                    memory = Double.parseDouble(preferenceManager.getString("memory"));
                }
                break;
            }
            // Shows the memory as a Double's text, such as "16.0", without removeDot; after MC it
            // shows "0.0".
            case R.id.btnMR: {
                tvOPration.setText("MR");
                setCurrentSound();
                memory = Double.parseDouble(preferenceManager.getString("memory"));
                etDisplay.setText("" + memory);
                break;
            }
            case R.id.btnMinus: {
                setCurrentSound();
                OperatorClick("-");
                break;
            }
            case R.id.btnModulo: {
                // percentage: "a×b" becomes a * b / 100
                setCurrentSound();
                // Without a "×" in the display the key does nothing.
                if (!etDisplay.getText().toString().isEmpty() && etDisplay.getText().toString().contains("×")) {
                    // split takes a regular expression, but "×" has no special meaning there, so
                    // it splits on the literal sign.
                    String[] separated = etDisplay.getText().toString().split("×");
                    // Needs exactly two parts: "200×" yields one, as trailing empty strings are
                    // dropped, and "2×3×4" yields three; both leave the display unchanged.
                    if (separated.length == 2) {
                        // Example: "200×15" gives 200 * 15 / 100 = 30.0, shown as "30". Each side
                        // is evaluated, so "5+200×15" gives 205 * 15 / 100 = 30.75.
                        String s = String.valueOf((new Expression(separated[0]).calculate() * new Expression(separated[1]).calculate()) / 100);
                        // Example: "30.0" is shown as "30".
                        etDisplay.setText("" + removeDot(s));
                    }
                }
                break;
            }
            case R.id.btnMultiply: {
                setCurrentSound();
                // Multiplication is typed as "×" for the display; the evaluating keys turn it into
                // "*", and the percent key splits on it instead.
                OperatorClick("×");
                break;
            }
            case R.id.btnPlus: {
                setCurrentSound();
                OperatorClick("+");
                break;
            }
            case R.id.btnPlusMinus: {
                setCurrentSound();
                // The display text decides: without a leading minus one is added, with one it is
                // taken away, so clearing or a new result cannot put the toggle out of step.
                if (!etDisplay.getText().toString().startsWith("-")) {
                    sPlusMinus = "-";
                } else {
                    sPlusMinus = "";
                }
                // "-" goes in at the caret; "" makes insertConstantStr delete the first character.
                insertConstantStr(sPlusMinus);
                break;
            }
            case R.id.btnRemove: {
                setCurrentSound();
                // Drops the last character, sign and operators included.
                clearDisplay("Last");
                break;
            }
            case R.id.btnRoot: {
                setCurrentSound();
                // Example: display "16" gives sqrt(16.0) = 4.0, shown as "4.0" since removeDot is
                // not applied here.
                Expression exp = new Expression("" + etDisplay.getText().toString().replace("×", "*"));
                // Math.sqrt returns NaN for a negative value and for NaN, so "-4" or unreadable
                // text shows "NaN".
                String s = String.valueOf(Math.sqrt(exp.calculate()));
                etDisplay.setText(s);
                break;
            }

        }
    }

    /**
     * Strips a trailing ".0" from number text: "30.0" becomes "30", while "3.5", "1.0E10" and
     * "NaN" stay unchanged. The Double text passed here has a single dot, so replacing every ".0"
     * can only hit the end.
     */
    private String removeDot(String s) {
        String lastTwoChar = "";
        // Text shorter than two characters is returned as it is, which also keeps substring from
        // throwing.
        if (s.length() >= 2) {
            lastTwoChar = s.substring(s.length() - 2);
        }
        if (lastTwoChar.equals(".0")) {
            s = s.replace(".0", "");
        }
        return s;
    }

    /**
     * Inserts s at the display's caret, or with an empty s deletes the first character, then puts
     * the caret after the inserted text, or at 0 after a delete. The +/- key is its only caller
     * here.
     */
    public void insertConstantStr(String s) {
        String originalText = etDisplay.getText().toString();
        int start = 0;
        // getSelectionStart returns -1 when there is no selection, and insert at -1 would throw,
        // so start stays 0 then.
        if (etDisplay.getSelectionStart() >= 0) {
            start = etDisplay.getSelectionStart();
        }
        StringBuilder stringBuilder = new StringBuilder(originalText);
        if (s.equals("")) {
            // The +/- key passes "" only when the text starts with "-", so this removes that sign.
            stringBuilder.delete(0, 1);
            start = 0;
        } else {
            // With start 0, insert(0, s) puts s before the first character, e.g. "25"
            // becomes "-25".
            stringBuilder.insert(start, s);
        }
        etDisplay.setText(stringBuilder.toString());
        // Example: "25" with the caret at 0 becomes "-25" with the caret at 1.
        etDisplay.setSelection(start + s.length());
    }

    /**
     * Appends the operator unless the text already ends in one, so a repeated operator tap does
     * nothing. An empty display takes the operator, so "" then "-" gives "-", which lets a
     * negative number be typed first.
     */
    private void OperatorClick(String operator) {
        String last = "";
        String s = etDisplay.getText().toString();
        if (!s.isEmpty()) {
            last = s.substring(s.length() - 1);
        }
        // Example: "5+" then "×" stays "5+"; "5" then "×" gives "5×".
        if (!last.equals("+") && !last.equals("-") && !last.equals("×") && !last.equals("/") && !last.equals("%")) {
            String a = etDisplay.getText() + operator;
            etDisplay.setText(a);
        }
    }

    /**
     * "All" empties the display and "Last" removes one character; any other type value does
     * nothing.
     */
    private void clearDisplay(String type) {
        if (type.equals("All")) {
            etDisplay.setText("");
        } else if (type.equals("Last")) {
            // substring(0, length - 1) would throw on empty text, so an empty display is left
            // alone.
            if (!etDisplay.getText().toString().equals("")) {
                // Example: "123" becomes "12".
                etDisplay.setText(etDisplay.getText().toString().substring(0, etDisplay.getText().toString().length() - 1));
            }
        }
    }

    /**
     * Appends a key's text to the display. Only a display holding exactly "0" is emptied first:
     * "0" then "5" gives "5", while "10" then "5" gives "105".
     */
    private void NumberClick(String num) {
        if (etDisplay.getText().toString().length() == 1) {
            if (etDisplay.getText().toString().equals("0")) {
                etDisplay.setText("");
            }
        }
        String a = etDisplay.getText() + num;
        etDisplay.setText(a);
        // The sound plays after the text has changed.
        setCurrentSound();
    }

    /**
     * Plays the tap sound for currentSound: "keyboard" plays the loaded click, "default" plays the
     * platform key-click effect, "no" goes to setVolume, and any other value does nothing.
     */
    private void setCurrentSound() {
        if (currentSound.equals("no")) {
            // Only the app's own key sound is silenced; the device's streams and volume stay as
            // they are.
            spSound.setVolume(SoundId, 0.0f, 0.0f);
        } else if (currentSound.equals("keyboard")) {
            // Full left and right volume, priority 0, no loop and normal rate.
            spSound.play(SoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } else if (currentSound.equals("default")) {
            // The system stream is unmuted before the platform key-click effect is played at full
            // volume.
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            // A second AudioManager from the activity's own context plays the effect, separate
            // from the field set in onCreate.
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audio.playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0f);
        }
    }
}
