/*
 * Gson model for app settings. It carries the ad type, a nested AdsList of ad unit ids, referral
 * options and a support email. Numeric-looking values such as referral_point are kept as strings,
 * so callers must parse them. @Expose only matters when Gson is built to exclude unannotated
 * fields.
 */
package com.ralderel.latestnew.Model.TandC;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingData {

    @SerializedName("app_ads_type")
    @Expose
    private String appAdsType;
    @SerializedName("ads_list")
    @Expose
    private AdsList adsList;
    @SerializedName("is_refer_code")
    @Expose
    private String isReferCode;
    @SerializedName("referral_point")
    @Expose
    private String referralPoint;
    @SerializedName("referral_message")
    @Expose
    private String referralMessage;
    @SerializedName("support_email")
    @Expose
    private String supportEmail;

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getIsReferCode() { return isReferCode; }

    public void setIsReferCode(String isReferCode) {
        this.isReferCode = isReferCode;
    }

    public String getReferralPoint() {
        return referralPoint;
    }

    public void setReferralPoint(String referralPoint) {
        this.referralPoint = referralPoint;
    }

    public String getReferralMessage() {
        return referralMessage;
    }

    public void setReferralMessage(String referralMessage) {
        this.referralMessage = referralMessage;
    }

    public String getAppAdsType() {
        return appAdsType;
    }

    public void setAppAdsType(String appAdsType) {
        this.appAdsType = appAdsType;
    }

    public AdsList getAdsList() {
        return adsList;
    }

    public void setAdsList(AdsList adsList) {
        this.adsList = adsList;
    }
}
