/*
 * Gson envelope for an info-list response: a status code, a message, a list of InfoListData items
 * and a list of related categories. Both lists start null and stay null when their keys are
 * missing, so callers must check for null before reading size().
 */
package com.ralderel.latestnew.Model.infolist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoListSetting {

    /**
     * Boxed Integer, so a missing status reads as null rather than 0.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<InfoListData> data = null;
    @SerializedName("related_category")
    @Expose
    private List<InfoListRelatedCategory> relatedCategory = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfoListData> getData() {
        return data;
    }

    public void setData(List<InfoListData> data) {
        this.data = data;
    }

    public List<InfoListRelatedCategory> getRelatedCategory() {
        return relatedCategory;
    }

    public void setRelatedCategory(List<InfoListRelatedCategory> relatedCategory) {
        this.relatedCategory = relatedCategory;
    }

}
