/*
 * Holds province, city and district options as three lists of string maps; the class is
 * Serializable, so it can travel through Java serialization whole.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CityInfo implements Serializable {
    /**
     * The keys inside each map are not fixed by this class, and each list stays null until its
     * setter runs.
     */
    private List<Map<String,String>> province;
    private List<Map<String,String>> city;
    private List<Map<String,String>> district;


    public List<Map<String, String>> getProvince() {
        return province;
    }

    public void setProvince(List<Map<String, String>> province) {
        this.province = province;
    }

    public List<Map<String, String>> getCity() {
        return city;
    }

    public void setCity(List<Map<String, String>> city) {
        this.city = city;
    }

    public List<Map<String, String>> getDistrict() {
        return district;
    }

    public void setDistrict(List<Map<String, String>> district) {
        this.district = district;
    }
}
