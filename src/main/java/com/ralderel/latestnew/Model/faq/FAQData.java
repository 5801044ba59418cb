/*
 * One FAQ entry read by Gson: title and description strings, each null if the JSON omits its key.
 */
package com.ralderel.latestnew.Model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FAQData {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
