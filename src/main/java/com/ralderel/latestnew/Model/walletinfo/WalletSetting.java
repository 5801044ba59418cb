/*
 * Top level of the wallet reply: a status number plus the data object that carries the wallet,
 * task and profle parts.
 */
package com.ralderel.latestnew.Model.walletinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletSetting {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private WalletData data;

    public Integer getStatus() {
        return status;
    }

    public WalletData getData() {
        return data;
    }

}
