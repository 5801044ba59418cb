// Stand-in for the Facebook Audience Network SDK's AdError; the stand-ins never fail, so none is made.
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return "";
    }
}
