/*
 * Wraps the data array of a withdrawal reply as a list of WithDrawalData entries; the list is null
 * if the key is absent.
 */
package com.ralderel.latestnew.Model.withdrawalmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithDrawalSetting {

    @SerializedName("data")
    @Expose
    private List<WithDrawalData> data;

    public List<WithDrawalData> getData() {
        return data;
    }

}
