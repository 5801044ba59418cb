/*
 * User record returned by registration, with the same keys as LoginData except that it has no
 * status field. All values are Strings apart from parentId.
 */
package com.ralderel.latestnew.Model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationData {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("transfer_mobile_no")
    @Expose
    private String transferMobileNo;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    /**
     * Kept as a String, so a pin with leading zeros keeps them.
     */
    @SerializedName("my_pin")
    @Expose
    private String myPin;
    /**
     * Boxed Integer; null when parent_id is missing.
     */
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    /**
     * The balance is text here too and must be parsed before any arithmetic.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTransferMobileNo() {
        return transferMobileNo;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getMyPin() {
        return myPin;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getBalance() {
        return balance;
    }

}
