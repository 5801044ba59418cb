/*
 * FAQ response whose only content is the list of FAQData under "data".
 */
package com.ralderel.latestnew.Model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FAQSetting {

    @SerializedName("data")
    @Expose
    private List<FAQData> data;

    public List<FAQData> getData() {
        return data;
    }

}
