/*
 * Friend list response holding only the FriendData list under "data", null when that key is
 * missing.
 */
package com.ralderel.latestnew.Model.friendlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendSetting {

    @SerializedName("data")
    @Expose
    private List<FriendData> data;

    public List<FriendData> getData() {
        return data;
    }

}
