/*
 * One home-list item: a numeric id, the title from "content_title" and the image string from
 * "main_image". The id is a boxed Integer and is null when its key is missing.
 */
package com.ralderel.latestnew.Model.homecontent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("content_title")
    @Expose
    private String contentTitle;
    @SerializedName("main_image")
    @Expose
    private String mainImage;

    public Integer getId() {
        return id;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getMainImage() {
        return mainImage;
    }

}
