/*
 * Response wrapper with a message and a list of CommetyData under "data"; Gson leaves either field
 * null when its key is absent.
 */
package com.ralderel.latestnew.Model.commentry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommetySetting {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<CommetyData> data;

    public String getMessage() {
        return message;
    }

    public List<CommetyData> getData() {
        return data;
    }

}
