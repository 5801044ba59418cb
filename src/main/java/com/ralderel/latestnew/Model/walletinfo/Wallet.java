/*
 * Wallet figures filled by Gson from the JSON key named on each field and read back only through
 * getters; a key missing from the reply leaves its field null.
 */
package com.ralderel.latestnew.Model.walletinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wallet {

    /**
     * Read as text, while the other three figures are whole numbers.
     */
    @SerializedName("total_point")
    @Expose
    private String totalPoint;
    @SerializedName("current_point")
    @Expose
    private Integer currentPoint;
    @SerializedName("pending_withdrawal")
    @Expose
    private Integer pendingWithdrawal;
    @SerializedName("total_withdrawal")
    @Expose
    private Integer totalWithdrawal;

    public String getTotalPoint() {
        return totalPoint;
    }

    public Integer getCurrentPoint() {
        return currentPoint;
    }

    public Integer getPendingWithdrawal() {
        return pendingWithdrawal;
    }

    public Integer getTotalWithdrawal() {
        return totalWithdrawal;
    }

}
