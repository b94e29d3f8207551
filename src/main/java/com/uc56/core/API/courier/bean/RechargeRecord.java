/*
 * Holds recharge records as a list of PayRecord entries with a total count kept as a string; the
 * count is stored apart from the list, and nothing ties it to list.size().
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;

public class RechargeRecord implements Serializable{

    /**
     * total_record : 0
     * list : []
     */

    private String total_record;
    private List<PayRecord> list;

    public void setTotal_record(String total_record) {
        this.total_record = total_record;
    }

    public void setList(List<PayRecord> list) {
        this.list = list;
    }

    public String getTotal_record() {
        return total_record;
    }

    public List<PayRecord> getList() {
        return list;
    }

}
