/*
 * Wraps a list of QueryCode entries in querycode, stored and returned as the same list reference
 * with no copy or null check.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;

public class SuccessQueryCode implements Serializable{
    private List<QueryCode> querycode;

    public List<QueryCode> getQuerycode() {
        return querycode;
    }

    public void setQuerycode(List<QueryCode> querycode) {
        this.querycode = querycode;
    }
}
