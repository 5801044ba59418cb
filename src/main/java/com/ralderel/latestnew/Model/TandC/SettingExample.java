/*
 * Gson wrapper whose only field is the SettingData object under the "data" key, null when that key
 * is absent.
 */
package com.ralderel.latestnew.Model.TandC;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingExample {

    @SerializedName("data")
    @Expose
    private SettingData data;

    public SettingData getData() {
        return data;
    }

}
