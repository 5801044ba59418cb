/*
 * Impression-task counts and flags: balance, total impressions, today's impressions and an enable
 * flag. The total is a String while today's count is a boxed Integer, so combining them, for
 * example total "10" and today 4, needs Integer.valueOf("10") before subtracting to get 6.
 */
package com.ralderel.latestnew.Model.taskimpresssion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImpressionData {

    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("total_impression")
    @Expose
    private String totalImpression;
    @SerializedName("today_impression")
    @Expose
    private Integer todayImpression;
    @SerializedName("is_impression_enable")
    @Expose
    private String isImpressionEnable;

    public String getBalance() {
        return balance;
    }

    public String getTotalImpression() {
        return totalImpression;
    }

    public Integer getTodayImpression() {
        return todayImpression;
    }

    public String getIsImpressionEnable() {
        return isImpressionEnable;
    }

}
