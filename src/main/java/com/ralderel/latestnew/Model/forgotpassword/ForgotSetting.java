/*
 * Forgot-password response: a numeric status, boxed so it can be null, and the ForgotData under
 * "data".
 */
package com.ralderel.latestnew.Model.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotSetting {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private ForgotData data;

    public Integer getStatus() {
        return status;
    }

    public ForgotData getData() {
        return data;
    }

}
