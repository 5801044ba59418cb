/*
 * Single-method callback that ImageAdapter invokes on each row tap.
 */
package com.ralderel.latestnew.ClickListner;

/**
 * Implemented by the handler of a photo click; the photo's URL arrives as a String.
 */
public interface PhotoClickListener {
    public void photoClick(String url);
}
