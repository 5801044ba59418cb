/*
 * Drives HomeActivity2's keypad under Robolectric by clicking key views and reading etDisplay. It
 * pins down left-to-right arithmetic, rounding, the digit limit, percent, root, sign, memory and
 * grand-total keys, state across recreation, key sound and removeDot. JUnit makes a new instance
 * per test method, so each test gets a fresh activity from the field initializer. Within a test
 * every tap() carries on from the state the previous one left. The digit limit and text size are
 * driven through the "digit" preference followed by pause and resume.
 */
package com.ralderel.latestnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.media.AudioManager;

import com.ralderel.latestnew.R;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.Utils.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Rule
    public StubServer server = new StubServer();

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners exist before the first tap.
     */
    private final ActivityController<HomeActivity2> controller = Robolectric.buildActivity(HomeActivity2.class).setup();

    /** Taps the keys and returns the display text. */
    private String tap(int... keys) {
        // Keys are clicked in the order given. With no keys this only reads the display, and
        // because controller.get() returns the current instance it still works after recreate().
        for (int key : keys) {
            controller.get().findViewById(key).performClick();
        }
        return controller.get().etDisplay.getText().toString();
    }

    @Test
    public void keysChainTheArithmeticLeftToRight() {
        // 12 + 7 × 3 gives 57, not 33: 12 + 7 = 19 is worked out when × is pressed, then 19 × 3,
        // so there is no operator precedence. A digit typed after = starts a new number, which the
        // next line relies on.
        assertEquals("57", tap(R.id.btn1, R.id.btn2, R.id.btnPlus, R.id.btn7, R.id.btnMultiply, R.id.btn3, R.id.btnEqual));
        // The second dot is ignored and 00 followed by 3 reads as 3, so 1.5 ÷ 3 = 0.5.
        assertEquals("0.5", tap(R.id.btn1, R.id.btnDot, R.id.btn5, R.id.btnDot, R.id.btnDivide, R.id.btn00, R.id.btn3, R.id.btnEqual));
        // 20 ÷ 3 = 6.666… is rounded to 6.67.
        assertEquals("6.67", tap(R.id.btn2, R.id.btn0, R.id.btnDivide, R.id.btn3, R.id.btnEqual));
        // 1234 × 10000 + 5678 = 12345678: eight digits still fit the default limit, unlike the ten
        // digits in the limit test.
        assertEquals("12345678", tap(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btnMultiply,
                R.id.btn1, R.id.btn0, R.id.btn0, R.id.btn0, R.id.btn0, R.id.btnPlus, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btnEqual));
        // 10000000 and, on the next line, 0.0001 must appear in plain form, not as
        // Double.toString's 1.0E7 and 1.0E-4. 0.0001 is also not cut to two decimal places.
        assertEquals("10000000", tap(R.id.btn1, R.id.btn0, R.id.btn0, R.id.btn0, R.id.btn0, R.id.btnMultiply, R.id.btn1, R.id.btn0, R.id.btn0, R.id.btn0, R.id.btnEqual));
        assertEquals("0.0001", tap(R.id.btn1, R.id.btnDivide, R.id.btn1, R.id.btn0, R.id.btn0, R.id.btn0, R.id.btn0, R.id.btnEqual));
        // Dividing by zero is not refused: the double result Infinity is shown.
        assertEquals("Infinity", tap(R.id.btn5, R.id.btnDivide, R.id.btn0, R.id.btnEqual));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaLocaleStillReadsItsResults() {
        // In de-DE the decimal separator is a comma, yet the display must still show 6.67 with a
        // dot.
        assertEquals("6.67", tap(R.id.btn2, R.id.btn0, R.id.btnDivide, R.id.btn3, R.id.btnEqual));
    }

    @Test
    public void aResultPastTheDigitLimitOnlyShowsAToast() {
        // 99999 × 99999 = 9999800001, which has ten digits.
        int[] square = {R.id.btn9, R.id.btn9, R.id.btn9, R.id.btn9, R.id.btn9, R.id.btnMultiply,
                R.id.btn9, R.id.btn9, R.id.btn9, R.id.btn9, R.id.btn9, R.id.btnEqual};
        // Past the default limit the display keeps the last operand, 99999, and the only sign of
        // the overflow is a toast.
        assertEquals("99999", tap(square));
        assertEquals("Over display limit.Please try again..!", ShadowToast.getTextOfLatestToast());

        // Clears the recorded toast so the assertNull below only sees toasts from the second run.
        ShadowToast.reset();
        // The limit is stored as a string under "digit"; pausing and resuming makes the activity
        // pick it up.
        new PreferenceManager(controller.get()).setString("digit", "14");
        controller.pause().resume();
        // All-clear, so the next nines start a new number instead of extending 99999.
        tap(R.id.btnAllclear);
        // With a 14-digit limit the same product fits and no toast appears.
        assertEquals("9999800001", tap(square));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void fourteenDigitsSizeTheDisplayInPixels() {
        // At xxhdpi the density is 3, so the display's size must equal R.dimen.textsize in pixels
        // from getDimension. A size set in the wrong unit would be off by that factor, which the
        // default density of 1 would hide.
        new PreferenceManager(controller.get()).setString("digit", "14");
        controller.pause().resume();
        assertEquals(controller.get().getResources().getDimension(R.dimen.textsize), controller.get().etDisplay.getTextSize(), 0.5f);
    }

    @Test
    public void percentAfterTimesIsAddedOrTakenOff() {
        // 200 × 10 % shows 20, ten per cent of 200.
        assertEquals("20", tap(R.id.btn2, R.id.btn0, R.id.btn0, R.id.btnMultiply, R.id.btn1, R.id.btn0, R.id.btnModulo));
        // + straight after the percent adds it to the base, 200 + 20 = 220; − on the next line
        // takes it off, 200 − 20 = 180.
        assertEquals("220", tap(R.id.btnPlus));
        assertEquals("180", tap(R.id.btnAllclear, R.id.btn2, R.id.btn0, R.id.btn0, R.id.btnMultiply, R.id.btn1, R.id.btn0, R.id.btnModulo, R.id.btnMinus));
    }

    @Test
    public void percentHandsItsValueToTheNextKey() {
        // 50 % + shows 0.5: with no × before it, % divides by 100 and + carries the value on.
        assertEquals("0.5", tap(R.id.btn5, R.id.btn0, R.id.btnModulo, R.id.btnPlus));
        int[] percent = {R.id.btnAllclear, R.id.btn2, R.id.btn0, R.id.btn0, R.id.btnMultiply, R.id.btn1, R.id.btn0, R.id.btnModulo};
        tap(percent);
        // = after the percent shows the percent value, 20, itself.
        assertEquals("20", tap(R.id.btnEqual));
        tap(percent);
        // × carries 20 on as the left operand: 20 × 2 = 40.
        assertEquals("40", tap(R.id.btnMultiply, R.id.btn2, R.id.btnEqual));
        tap(percent);
        // + first adds the percent to the base, giving 220, then 220 + 5 = 225.
        assertEquals("225", tap(R.id.btnPlus, R.id.btn5, R.id.btnEqual));
        // After a result, a new percent is worked out afresh as 50 / 100.
        assertEquals("0.5", tap(R.id.btn5, R.id.btn0, R.id.btnModulo, R.id.btnPlus));
        // % on an empty display leaves it empty.
        assertEquals("", tap(R.id.btnAllclear, R.id.btnModulo));
    }

    @Test
    public void rootAndSignChange() {
        assertEquals("3", tap(R.id.btn9, R.id.btnRoot));
        assertEquals("-3", tap(R.id.btnPlusMinus));
        // the next digit starts a negative number
        assertEquals("-5", tap(R.id.btn5));
        // -5 + 2 = -3.
        assertEquals("-3", tap(R.id.btnPlus, R.id.btn2, R.id.btnEqual));
    }

    @Test
    public void memoryKeysAndTheGrandTotalOfResults() {
        // M+ on 5 stores 5; then 3 and M− leave 5 − 3 = 2, which MR shows.
        assertEquals("5", tap(R.id.btnAllclear, R.id.btn5, R.id.btnMP));
        assertEquals("2", tap(R.id.btn3, R.id.btnMM, R.id.btnMR));
        // After MC, MR shows 0.
        assertEquals("0", tap(R.id.btnMC, R.id.btnMR));
        // This runs two sums of 5 each, and GT then shows their total, 10.
        tap(R.id.btn2, R.id.btnPlus, R.id.btn3, R.id.btnEqual, R.id.btn4, R.id.btnPlus, R.id.btn1, R.id.btnEqual);
        assertEquals("10", tap(R.id.btnGT));
    }

    @Test
    public void deleteDropsTheLastCharacterAndAllClearEndsPercentMode() {
        // Delete drops the last digit of a typed number and, on the next line, of a result: 12 + 7
        // = 19 becomes 1.
        assertEquals("12", tap(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btnRemove));
        assertEquals("1", tap(R.id.btnPlus, R.id.btn7, R.id.btnEqual, R.id.btnRemove));
        // 1 × 5 = 5.
        assertEquals("5", tap(R.id.btnMultiply, R.id.btn5, R.id.btnEqual));
        // After ± turns 5 into -5, delete and + end with an empty display.
        assertEquals("", tap(R.id.btnPlusMinus, R.id.btnRemove, R.id.btnPlus));
        // This enters percent mode. All-clear must end it: the operation label is then empty and
        // √9 gives 3 as usual.
        tap(R.id.btnMultiply, R.id.btn5, R.id.btnModulo, R.id.btnPlus);
        assertEquals("", tap(R.id.btnAllclear));
        assertEquals("", controller.get().tvOPration.getText().toString());
        assertEquals("3", tap(R.id.btn9, R.id.btnRoot));
    }

    @Test
    public void theResultAndMemorySurviveRotation() {
        // 12 + 7 = 19, which M+ also stores in memory.
        tap(R.id.btn1, R.id.btn2, R.id.btnPlus, R.id.btn7, R.id.btnEqual, R.id.btnMP);
        // recreate() destroys the activity and rebuilds it from saved instance state, as a
        // rotation does.
        controller.recreate();
        assertEquals("19", tap());
        // The restored 19 is still the running value, not just text: 19 + 1 = 20. Memory also
        // still holds 19.
        assertEquals("20", tap(R.id.btnPlus, R.id.btn1, R.id.btnEqual));
        assertEquals("19", tap(R.id.btnMR));
    }

    @Test
    public void silentKeysLeaveTheSystemSoundOn() {
        tap(R.id.btn5, R.id.btnPlus);
        // Key presses must not leave STREAM_SYSTEM muted through AudioManager.
        assertFalse(((AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_SYSTEM));
    }

    @Test
    public void removeDotStripsOnlyATrailingZeroFraction() {
        // removeDot drops a fraction made only of zeros and keeps a minus sign, so -0.0 gives -0.
        // It leaves 12.50 alone because that fraction is not all zeros, and returns a number
        // without a dot unchanged.
        assertEquals("12", HomeActivity2.removeDot("12.0"));
        assertEquals("12", HomeActivity2.removeDot("12.00"));
        assertEquals("-0", HomeActivity2.removeDot("-0.0"));
        assertEquals("12.50", HomeActivity2.removeDot("12.50"));
        assertEquals("5", HomeActivity2.removeDot("5"));
    }
}
