/*
 * Language list response with a message and the LanguageData list under "data"; either field is
 * null when absent.
 */
package com.ralderel.latestnew.Model.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageExample {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<LanguageData> data;

    public String getMessage() {
        return message;
    }

    public List<LanguageData> getData() {
        return data;
    }

}
