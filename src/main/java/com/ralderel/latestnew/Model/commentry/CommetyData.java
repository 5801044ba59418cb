/*
 * A single description string from one element of the list that CommetySetting holds under "data".
 */
package com.ralderel.latestnew.Model.commentry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommetyData {

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

}
