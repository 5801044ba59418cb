/*
 * Registration response with a boxed status, a message and RegistrationData. It matches
 * LoginSetting field for field but is a distinct type, so one cannot be passed where the other is
 * expected.
 */
package com.ralderel.latestnew.Model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationSetting {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private RegistrationData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RegistrationData getData() {
        return data;
    }

}
