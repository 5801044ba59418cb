/*
 * Wrapper whose "data" key holds a single HomeSingleData object, not a list.
 */
package com.ralderel.latestnew.Model.homesingle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeSingleSetting {

    @SerializedName("data")
    @Expose
    private HomeSingleData data;

    public HomeSingleData getData() {
        return data;
    }

}
