/*
 * One info-list entry: its id, the id of its category from "category_id", a title and a main image
 * string. Both ids are boxed Integers, so either can be null and needs a check before unboxing.
 */
package com.ralderel.latestnew.Model.infolist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoListData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("content_title")
    @Expose
    private String contentTitle;
    @SerializedName("main_image")
    @Expose
    private String mainImage;

    public Integer getId() {
        return id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getMainImage() {
        return mainImage;
    }

}
