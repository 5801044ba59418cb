/*
 * List response whose "data" key holds the WalletTypeData entries; null when the key is missing.
 */
package com.ralderel.latestnew.Model.walletType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletTypeSetting {

    @SerializedName("data")
    @Expose
    private List<WalletTypeData> data;

    public List<WalletTypeData> getData() {
        return data;
    }

}
