/*
 * Plain JUnit tests of CalculatorBrain without Android. A key sequence is fed in, then the result
 * or memory is checked. The expected values show that binary operators run left to right without
 * precedence, that unary keys act on the current operand, that memory is kept apart from the
 * result, and that GT reads the static HomeActivity2.saveData.
 */
package com.ralderel.latestnew.Utils;

import static org.junit.Assert.assertEquals;

import com.ralderel.latestnew.activity.HomeActivity2;

import org.junit.Test;

public class CalculatorBrainTest {

    /**
     * Any boxed number becomes an operand as a double; any other key must be a String operation.
     */
    private static CalculatorBrain enter(CalculatorBrain brain, Object... keys) {
        for (Object key : keys) {
            if (key instanceof Number) {
                brain.setOperand(((Number) key).doubleValue());
            } else {
                brain.performOperation((String) key);
            }
        }
        return brain;
    }

    @Test
    public void binaryOperatorsChainLeftToRight() {
        // 12 + 7 is finished when the multiplication sign arrives (19), so times 3 gives 57, not
        // 33.
        assertEquals(57, enter(new CalculatorBrain(), 12, "+", 7, "\u00d7", 3, "=").getResult(), 0);
        assertEquals(2.5, enter(new CalculatorBrain(), 10, "-", 5, "/", 2, "=").getResult(), 0);
        // a second = has nothing left waiting
        assertEquals(19, enter(new CalculatorBrain(), 12, "+", 7, "=", "=").getResult(), 0);
    }

    @Test
    public void unaryOperationsActOnTheOperand() {
        assertEquals(9, enter(new CalculatorBrain(), 81, "\u221a").getResult(), 0);
        assertEquals(-4, enter(new CalculatorBrain(), 4, "+/-").getResult(), 0);
        assertEquals(0, enter(new CalculatorBrain(), 5, "+", 3, "C", "=").getResult(), 0);
    }

    @Test
    public void memoryKeysAddSubtractRecallAndClear() {
        // Memory runs 5, then 7, then 4 after M-.
        CalculatorBrain brain = enter(new CalculatorBrain(), 5, "M+", 2, "M+", 3, "M-");
        assertEquals(4, brain.getMemory(), 0);
        // MR replaces the 9 just entered with the stored 4.
        assertEquals(4, enter(brain, 9, "MR").getResult(), 0);
        assertEquals(0, enter(brain, "MC").getMemory(), 0);
    }

    @Test
    public void grandTotalIsTheSumOfResultsShownAfterEquals() {
        // saveData is static, so it is set back to 0 after the check.
        HomeActivity2.saveData = 30;
        assertEquals(30, enter(new CalculatorBrain(), 1, "GT").getResult(), 0);
        HomeActivity2.saveData = 0;
    }
}
