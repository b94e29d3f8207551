/*
 * Wraps a list of Store entries in store_query; the setter keeps the caller's list itself, so
 * later changes to that list show through the getter.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;

public class ShopName implements Serializable {

    private List<Store> store_query;

    public List<Store> getStore_query() {
        return store_query;
    }

    public void setStore_query(List<Store> store_query) {
        this.store_query = store_query;
    }
}
