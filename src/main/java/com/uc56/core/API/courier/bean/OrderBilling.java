/*
 * Wraps one list of Billing entries in a Serializable holder; the list stays null until it is set.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBilling implements Serializable {

    private List<Billing> list;

    public List<Billing> getList() {
        return list;
    }

    public void setList(List<Billing> list) {
        this.list = list;
    }
}
