/*
 * Holds the user_id returned by the forgot-password response, kept as a String.
 */
package com.ralderel.latestnew.Model.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotData {

    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getUserId() {
        return userId;
    }

}
