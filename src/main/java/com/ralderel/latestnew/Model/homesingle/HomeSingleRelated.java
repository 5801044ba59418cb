/*
 * One related item inside HomeSingleData: its id from "content_id", its title and its main image
 * string. The keys match HomeData's except for the id key.
 */
package com.ralderel.latestnew.Model.homesingle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeSingleRelated {

    @SerializedName("content_id")
    @Expose
    private Integer contentId;
    @SerializedName("content_title")
    @Expose
    private String contentTitle;
    @SerializedName("main_image")
    @Expose
    private String mainImage;

    public Integer getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getMainImage() {
        return mainImage;
    }

}
