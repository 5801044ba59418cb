/*
 * Per-task counters from wallet info for ad clicks, impressions, videos and daily check-ins, plus
 * a String enable flag for each of the first three. Totals are Strings and today's counts are
 * boxed Integers, the same split as in ImpressionData and VideoData.
 */
package com.ralderel.latestnew.Model.walletinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Task {

    /**
     * The total is a String and today's count an Integer, so a difference such as "10" and 4
     * giving 6 needs Integer.valueOf on the total first.
     */
    @SerializedName("total_click")
    @Expose
    private String totalClick;
    @SerializedName("today_click")
    @Expose
    private Integer todayClick;
    @SerializedName("total_impression")
    @Expose
    private String totalImpression;
    @SerializedName("today_impression")
    @Expose
    private Integer todayImpression;
    @SerializedName("total_video")
    @Expose
    private String totalVideo;
    @SerializedName("today_video")
    @Expose
    private Integer todayVideo;
    /**
     * total_days_check_in is a String and total_days_checked_in a boxed Integer; despite the
     * similar names they are separate keys, and the Integer one is null when absent.
     */
    @SerializedName("total_days_check_in")
    @Expose
    private String totalDaysCheckIn;
    @SerializedName("total_days_checked_in")
    @Expose
    private Integer totalDaysCheckedIn;
    /**
     * The enable flags are Strings, not booleans; Gson does not convert them, so callers must
     * compare the text.
     */
    @SerializedName("is_adsclick_enable")
    @Expose
    private String isAdsclickEnable;
    @SerializedName("is_impression_enable")
    @Expose
    private String isImpressionEnable;
    @SerializedName("is_video_enable")
    @Expose
    private String isVideoEnable;

    public String getTotalClick() {
        return totalClick;
    }

    public Integer getTodayClick() {
        return todayClick;
    }

    public String getTotalImpression() {
        return totalImpression;
    }

    public Integer getTodayImpression() {
        return todayImpression;
    }

    public String getTotalVideo() {
        return totalVideo;
    }

    public Integer getTodayVideo() {
        return todayVideo;
    }

    public String getTotalDaysCheckIn() {
        return totalDaysCheckIn;
    }

    public Integer getTotalDaysCheckedIn() {
        return totalDaysCheckedIn;
    }

    public String getIsAdsclickEnable() {
        return isAdsclickEnable;
    }

    public String getIsImpressionEnable() {
        return isImpressionEnable;
    }

    public String getIsVideoEnable() {
        return isVideoEnable;
    }

}
