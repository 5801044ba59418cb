/*
 * Help-question list response: the HelpGetData entries under the "data" key.
 */
package com.ralderel.latestnew.Model.help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpGetSetting {

    @SerializedName("data")
    @Expose
    private List<HelpGetData> data;

    public List<HelpGetData> getData() {
        return data;
    }

}
