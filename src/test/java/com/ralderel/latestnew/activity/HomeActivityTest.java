/*
 * Checks HomeActivity, a second calculator screen that keeps the typed expression on the display
 * and evaluates it with operator precedence. It clicks keys and reads etDisplay the same way as
 * the HomeActivity2 tests, and each test gets a fresh activity from the field initializer.
 */
package com.ralderel.latestnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    // Nothing in the app starts HomeActivity; it is started by an explicit intent.
    private final HomeActivity home = start();

    /**
     * Builds the activity from an explicit intent and runs it up to resumed. Called again inside a
     * test, it gives a new instance that reads the stored preferences afresh.
     */
    private static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    private String tap(int... keys) {
        for (int key : keys) {
            home.findViewById(key).performClick();
        }
        return home.etDisplay.getText().toString();
    }

    @Test
    public void equalsEvaluatesTheTypedExpression() {
        // The − pressed straight after + is dropped, and multiplication is shown with the × sign.
        assertEquals("12+7×3", tap(R.id.btn1, R.id.btn2, R.id.btnPlus, R.id.btnMinus, R.id.btn7, R.id.btnMultiply, R.id.btn3));
        // 12 + 7 × 3 = 33 here because × binds first, unlike HomeActivity2, which gives 57.
        assertEquals("33", tap(R.id.btnEqual));
    }

    @Test
    public void percentOfAProductAndTheGrandTotalWithMemory() {
        // The percent takes everything before the last × as its base: (5 + 200) × 15 % = 30.75. On
        // its own, 200 × 15 % = 30.
        assertEquals("30.75", tap(R.id.btn5, R.id.btnPlus, R.id.btn2, R.id.btn0, R.id.btn0, R.id.btnMultiply, R.id.btn1, R.id.btn5, R.id.btnModulo));
        assertEquals("30", tap(R.id.btnAllclear, R.id.btn2, R.id.btn0, R.id.btn0, R.id.btnMultiply, R.id.btn1, R.id.btn5, R.id.btnModulo));
        // With 30 in memory, GT on 5 shows 35; after MC the same keys empty the display.
        assertEquals("35", tap(R.id.btnMP, R.id.btnAllclear, R.id.btn5, R.id.btnGT));
        assertEquals("", tap(R.id.btnMC, R.id.btn5, R.id.btnGT));
    }

    @Test
    public void memoryAndRootKeysEvaluateTheExpression() {
        // Memory and root keys evaluate the expression and show unformatted doubles: 12 × 3 gives
        // 36.0, M− shows -36.0, and √ of 2 × 8 gives 4.0.
        assertEquals("36.0", tap(R.id.btn1, R.id.btn2, R.id.btnMultiply, R.id.btn3, R.id.btnMP, R.id.btnMR));
        assertEquals("0.0", tap(R.id.btnMC, R.id.btnMP, R.id.btnMR));
        assertEquals("-36.0", tap(R.id.btnAllclear, R.id.btn1, R.id.btn2, R.id.btnMultiply, R.id.btn3, R.id.btnMM));
        assertEquals("4.0", tap(R.id.btnAllclear, R.id.btn2, R.id.btnMultiply, R.id.btn8, R.id.btnRoot));
    }

    @Test
    public void plusMinusSignsTheNumberOnTheDisplay() {
        tap(R.id.btn5, R.id.btn2);
        // With the cursor between 5 and 2, ± inserts the sign there, giving 5-2.
        home.etDisplay.setSelection(1);
        assertEquals("5-2", tap(R.id.btnPlusMinus));
        assertEquals("-5", tap(R.id.btnAllclear, R.id.btn5, R.id.btnPlusMinus));
    }

    @Test
    public void silentKeysLeaveTheSystemSoundOn() {
        tap(R.id.btn5, R.id.btnPlus);
        assertFalse(((AudioManager) home.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_SYSTEM));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void fourteenDigitsSizeTheDisplayInPixels() {
        new PreferenceManager(home).setString("digit", "14");
        // The size is applied when the activity is created, so a new instance is started after the
        // 14-digit limit is stored.
        HomeActivity again = start();
        assertEquals(again.getResources().getDimension(R.dimen.textsize), again.etDisplay.getTextSize(), 0.5f);
    }
}
