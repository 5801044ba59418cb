/*
 * Related category entry for the info list, with id, title and image in the same shape as
 * CategoryData; the boxed id is null when absent.
 */
package com.ralderel.latestnew.Model.infolist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoListRelatedCategory {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

}
