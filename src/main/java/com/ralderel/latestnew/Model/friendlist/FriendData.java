/*
 * One friend entry: a name, the mobile number from "mobile_no" and a status. Status is a String
 * here, unlike the Integer status fields in the response wrappers.
 */
package com.ralderel.latestnew.Model.friendlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendData {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("status")
    @Expose
    private String status;

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getStatus() {
        return status;
    }

}
