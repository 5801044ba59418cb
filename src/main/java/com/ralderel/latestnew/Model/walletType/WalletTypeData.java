/*
 * One wallet type with its id, name, icon, point values and charge settings. The point values are
 * boxed Integers while the charge and its type are Strings, so the charge must be parsed before
 * use in any calculation.
 */
package com.ralderel.latestnew.Model.walletType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletTypeData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("app_icon")
    @Expose
    private String appIcon;
    @SerializedName("point")
    @Expose
    private Integer point;
    /**
     * min_point and max_point are separate boxed Integers, and either is null if the server omits
     * it.
     */
    @SerializedName("min_point")
    @Expose
    private Integer minPoint;
    @SerializedName("max_point")
    @Expose
    private Integer maxPoint;
    /**
     * The charge stays text; this class does not interpret it against charge_type.
     */
    @SerializedName("charge")
    @Expose
    private String charge;
    @SerializedName("charge_type")
    @Expose
    private String chargeType;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public Integer getPoint() {
        return point;
    }

    public Integer getMinPoint() {
        return minPoint;
    }

    public Integer getMaxPoint() {
        return maxPoint;
    }

    public String getCharge() {
        return charge;
    }

    public String getChargeType() {
        return chargeType;
    }

}
