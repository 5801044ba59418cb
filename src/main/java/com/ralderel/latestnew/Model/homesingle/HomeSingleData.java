/*
 * Detail of a single content item: its title, description and a list of related items under
 * "related". Related entries point to other content through HomeSingleRelated's "content_id", not
 * the "id" key that HomeData uses.
 */
package com.ralderel.latestnew.Model.homesingle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSingleData {

    @SerializedName("content_title")
    @Expose
    private String contentTitle;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("related")
    @Expose
    private List<HomeSingleRelated> related;

    public String getContentTitle() {
        return contentTitle;
    }

    public String getDescription() {
        return description;
    }

    public List<HomeSingleRelated> getRelated() {
        return related;
    }

}
