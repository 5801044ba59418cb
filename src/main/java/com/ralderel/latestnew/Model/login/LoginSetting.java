/*
 * Login response: a boxed Integer status, the server's message and the LoginData under "data".
 * Status stays null when its key is absent, so unboxing it would throw.
 */
package com.ralderel.latestnew.Model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginSetting {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private LoginData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getData() {
        return data;
    }

}
