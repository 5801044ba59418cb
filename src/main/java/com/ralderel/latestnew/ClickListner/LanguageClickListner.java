/*
 * Single-method callback that passes an implementer one string type value.
 */
package com.ralderel.latestnew.ClickListner;

public interface LanguageClickListner {
    public void Language_Clicked(String type);
}
