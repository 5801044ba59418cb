/*
 * Groups the task, wallet and profle objects of one reply, each filled by Gson from the key of the
 * same spelling and left null when that key is absent.
 */
package com.ralderel.latestnew.Model.walletinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletData {

    @SerializedName("task")
    @Expose
    private Task task;
    @SerializedName("wallet")
    @Expose
    private Wallet wallet;
    @SerializedName("profle")
    @Expose
    private Profile profle;

    public Task getTask() {
        return task;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public Profile getProfle() {
        return profle;
    }

}
