/*
 * One entry of the about response, holding only the description string mapped from the JSON key
 * "description".
 */
package com.ralderel.latestnew.Model.about_us;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutData {

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

}
