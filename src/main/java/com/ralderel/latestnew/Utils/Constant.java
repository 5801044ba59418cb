/*
 * Static helpers for activities and text fields: one keeps the soft keyboard hidden, the other
 * limits how many characters an EditText accepts.
 */
package com.ralderel.latestnew.Utils;

import android.app.Activity;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.EditText;

public class Constant {

    /**
     * Keeps the soft keyboard hidden while the activity's window has focus.
     */
    public static void hideKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Caps the text length at maxLength, a decimal number.
     */
    public static void setEditTextMaxLength(EditText editText, String maxLength) {
        // Replaces any filters already on the field; a maxLength that is not a decimal integer
        // throws NumberFormatException.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
    }
}
