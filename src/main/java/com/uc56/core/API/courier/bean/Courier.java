/*
 * Holds a courier's profile and account figures as strings, each with a getter and none with a
 * setter, so from Java they can only be read. Nothing here converts or checks a value.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 快递员资料
 */
public class Courier implements Serializable {

    private String no;
    private String name;
    private String telephone;
    private String id_card;
    private String province;
    private String city;
    private String district;
    private String avatar;
    private String rank;
    private String status;
    private String account;
    /**
     * The four amount fields are strings, not numbers, so callers must parse them before any
     * arithmetic; an unset one reads as null.
     */
    private String locked_amount;
    private String goods_amount;
    private String deliver_amount;
    private String freight_amount;

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getId_card() {
        return id_card;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRank() {
        return rank;
    }

    public String getStatus() {
        return status;
    }

    public String getAccount() {
        return account;
    }

    public String getLocked_amount() {
        return locked_amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getdeLiver_amount() {
        return deliver_amount;
    }

    public String getfreight_acmount() {
        return freight_amount;
    }
}
