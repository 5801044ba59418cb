/*
 * Gson model holding a user's balance and click counters. balance and totalClick arrive as strings
 * but todayClick as an Integer, so callers parse each differently. Fields whose keys are absent in
 * the JSON stay null.
 */
package com.ralderel.latestnew.Model.InstallTask;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallData {

    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("total_click")
    @Expose
    private String totalClick;
    @SerializedName("today_click")
    @Expose
    private Integer todayClick;
    /**
     * Flag kept as the raw string the server sends, not a boolean.
     */
    @SerializedName("is_adsclick_enable")
    @Expose
    private String isAdsclickEnable;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalClick() {
        return totalClick;
    }

    public void setTotalClick(String totalClick) {
        this.totalClick = totalClick;
    }

    public Integer getTodayClick() {
        return todayClick;
    }

    public void setTodayClick(Integer todayClick) {
        this.todayClick = todayClick;
    }

    public String getIsAdsclickEnable() {
        return isAdsclickEnable;
    }

    public void setIsAdsclickEnable(String isAdsclickEnable) {
        this.isAdsclickEnable = isAdsclickEnable;
    }

}
