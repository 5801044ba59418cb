/*
 * Category response carrying a message, the main CategoryData list and a second list under
 * "related_category" built from RelatedCategory_. The two element types have the same fields but
 * are separate classes, and either list is null if its key is absent.
 */
package com.ralderel.latestnew.Model.categoryList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorySetting {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<CategoryData> data;
    @SerializedName("related_category")
    @Expose
    private List<RelatedCategory_> relatedCategory;

    public String getMessage() {
        return message;
    }

    public List<CategoryData> getData() {
        return data;
    }

    public List<RelatedCategory_> getRelatedCategory() {
        return relatedCategory;
    }

}
