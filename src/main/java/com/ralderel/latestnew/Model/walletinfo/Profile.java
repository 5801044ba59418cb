/*
 * Wallet-info profile part holding only a status String from the "status" key.
 */
package com.ralderel.latestnew.Model.walletinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

}
