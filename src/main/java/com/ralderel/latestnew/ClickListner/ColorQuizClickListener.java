package com.ralderel.latestnew.ClickListner;

/**
 * Implemented by the handler of this click; the id arrives as a String.
 */
public interface ColorQuizClickListener {
    public void ColorQuizClicked(String id);
}
