package com.ralderel.latestnew.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralderel.latestnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    // Nothing in the app starts HomeActivity; it is started by an explicit intent.
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();

    private String tap(int... keys) {
        for (int key : keys) {
            home.findViewById(key).performClick();
        }
        return home.etDisplay.getText().toString();
    }

    @Test
    public void equalsEvaluatesTheTypedExpression() {
        assertEquals("12+7×3", tap(R.id.btn1, R.id.btn2, R.id.btnPlus, R.id.btnMinus, R.id.btn7, R.id.btnMultiply, R.id.btn3));
        assertEquals("33", tap(R.id.btnEqual));
    }

    @Test
    public void percentOfAProductAndTheGrandTotalWithMemory() {
        assertEquals("30", tap(R.id.btnAllclear, R.id.btn2, R.id.btn0, R.id.btn0, R.id.btnMultiply, R.id.btn1, R.id.btn5, R.id.btnModulo));
        assertEquals("35", tap(R.id.btnMP, R.id.btnAllclear, R.id.btn5, R.id.btnGT));
        assertEquals("", tap(R.id.btnMC, R.id.btn5, R.id.btnGT));
    }
}
