/*
 * Impression response with a message. The "data" key maps to a field named impressionData, so its
 * getter is getImpressionData rather than getData.
 */
package com.ralderel.latestnew.Model.taskimpresssion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImpressionSetting {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ImpressionData impressionData;

    public String getMessage() {
        return message;
    }

    public ImpressionData getImpressionData() {
        return impressionData;
    }

}
