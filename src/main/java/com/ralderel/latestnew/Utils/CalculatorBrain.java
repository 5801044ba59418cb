/*
 * Holds the calculator's state across key presses: performOperation takes each key's symbol and
 * updates the current operand, a pending operator with its left-hand value, and a separate memory.
 * The caller feeds a number through setOperand before pressing the operator that uses it, then
 * reads getResult for display.
 */
package com.ralderel.latestnew.Utils;

import com.ralderel.latestnew.activity.HomeActivity2;

/**
 * The calculator's arithmetic. Binary operators chain left to right: each one first completes the
 * operation waiting before it, so 12 + 7 × 3 = gives 57. The result is the current operand.
 */
public class CalculatorBrain {

    private double mOperand = 0;
    private double mWaitingOperand = 0;
    /**
     * Empty means nothing waits; a symbol the waiting switch does not know can be stored here and
     * later changes nothing.
     */
    private String mWaitingOperator = "";
    private double mCalculatorMemory = 0;

    public void setOperand(double operand) {
        mOperand = operand;
    }

    public double getResult() {
        return mOperand;
    }

    public void setMemory(double calculatorMemory) {
        mCalculatorMemory = calculatorMemory;
    }

    public double getMemory() {
        return mCalculatorMemory;
    }

    public void performOperation(String operator) {
        switch (operator) {
            // Clears the operand and the pending step but not the memory, which only MC resets.
            case "C":
                mOperand = 0;
                mWaitingOperator = "";
                mWaitingOperand = 0;
                break;
            case "MC":
                mCalculatorMemory = 0;
                break;
            case "M+":
                // The memory keys act on the current operand and leave any pending operation
                // untouched.
                mCalculatorMemory = mCalculatorMemory + mOperand;
                break;
            case "M-":
                mCalculatorMemory = mCalculatorMemory - mOperand;
                break;
            case "MR":
                mOperand = mCalculatorMemory;
                break;
            case "GT":
                // The grand total of the results shown after =.
                mOperand = HomeActivity2.saveData;
                break;
            case "\u221a":
                mOperand = Math.sqrt(mOperand);
                break;
            case "+/-":
                mOperand = -mOperand;
                break;
            case "=":
                performWaitingOperation();
                // Clearing the operator makes a second = do nothing rather than repeat the last
                // step.
                mWaitingOperator = "";
                break;
            default:
                // Finishes the previous step, then keeps its result as the left side: 8 - 3 ×
                // leaves 5 waiting with ×.
                performWaitingOperation();
                mWaitingOperator = operator;
                mWaitingOperand = mOperand;
                break;
        }
    }

    private void performWaitingOperation() {
        switch (mWaitingOperator) {
            case "+":
                mOperand = mWaitingOperand + mOperand;
                break;
            case "-":
                mOperand = mWaitingOperand - mOperand;
                break;
            case "\u00d7":
                mOperand = mWaitingOperand * mOperand;
                break;
            case "/":
                // Division follows double rules: 1/0 gives Infinity and 0/0 gives NaN, with no
                // exception.
                mOperand = mWaitingOperand / mOperand;
                break;
        }
    }
}
