/*
 * One withdrawal request as listed in a reply, filled by Gson from the snake_case keys named on
 * each field. Every value, amount, charge and request date included, is kept as the text the
 * server sent, so any arithmetic or date handling has to parse it first. A key missing from an
 * entry leaves that field null.
 */
package com.ralderel.latestnew.Model.withdrawalmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WithDrawalData {

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("charge_amount")
    @Expose
    private String chargeAmount;
    @SerializedName("request_date")
    @Expose
    private String requestDate;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reason")
    @Expose
    private String reason;

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

}
