/*
 * Gson model of the install response: a server message, shown when the call fails, and an
 * InstallData object whose counts callInstall stores.
 */
package com.ralderel.latestnew.Model.InstallTask;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallSetting {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private InstallData data;

    public String getMessage() {
        return message;
    }

    public InstallData getData() {
        return data;
    }

}
