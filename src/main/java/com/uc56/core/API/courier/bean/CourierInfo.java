/*
 * Bundles a Courier with the online flag and an int networktype; when unset these read as false
 * and 0, and 0 is the first listed type.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * expressman.useraccount.get 的返回: 快递员资料, 是否接受系统派单, 网点类型(0 干线, 1 自营)
 */
public class CourierInfo implements Serializable {

    private Courier courier;
    private boolean online;
    private int networktype;

    public Courier getCourier() {
        return courier;
    }

    public boolean isOnline() {
        return online;
    }

    public int getNetworktype() {
        return networktype;
    }
}
