/*
 * Home content response with a message and the list of HomeData items under "data"; either field
 * is null if absent.
 */
package com.ralderel.latestnew.Model.homecontent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSetting {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<HomeData> data;

    public String getMessage() {
        return message;
    }

    public List<HomeData> getData() {
        return data;
    }

}
