/*
 * Video-task counts: balance, the total as a String, today's count as a boxed Integer, and a
 * String enable flag from "is_video_enable". Because the types differ, the total must be parsed
 * before it can be compared with today's count.
 */
package com.ralderel.latestnew.Model.taskvideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoData {

    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("total_video")
    @Expose
    private String totalVideo;
    @SerializedName("today_video")
    @Expose
    private Integer todayVideo;
    @SerializedName("is_video_enable")
    @Expose
    private String isVideoEnable;

    public String getBalance() {
        return balance;
    }

    public String getTotalVideo() {
        return totalVideo;
    }

    public Integer getTodayVideo() {
        return todayVideo;
    }

    public String getIsVideoEnable() {
        return isVideoEnable;
    }

}
