/*
 * Top-level about response: a list of AboutData under "data", which is null rather than empty when
 * the key is missing.
 */
package com.ralderel.latestnew.Model.about_us;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboutSetting {

    @SerializedName("data")
    @Expose
    private List<AboutData> data;

    public List<AboutData> getData() {
        return data;
    }

}
