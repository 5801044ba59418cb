/*
 * Video response wrapper holding a single VideoData object under "data".
 */
package com.ralderel.latestnew.Model.taskvideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoSetting {

    @SerializedName("data")
    @Expose
    private VideoData data;

    public VideoData getData() {
        return data;
    }

}
