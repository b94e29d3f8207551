/*
 * Serializable holder of a contact's name and telephone plus province, city, district and street
 * address, whose toString joins the place parts into one line.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 地址(取货点、收货点)
 */
public class Address implements Serializable {

    private String name;
    private String telephone;
    private String province;
    private String city;
    private String district;
    private String address;

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    /**
     * 省、市(与省相同时省略)、区和详细地址连在一起
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        // City is dropped when equal to province and null parts are skipped, with no separator:
        // province A, city A, district B, address C give ABC.
        for (String part : new String[] { province, city != null && city.equals(province) ? null : city, district, address }) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }
}
