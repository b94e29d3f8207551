/*
 * A payment method with an id and a name, plus its Sub options as a list that is null until
 * filled.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 支付方式及其子方式
 */
public class Paymethod implements Serializable {

    private String id;
    private String name;
    private List<Sub> sub;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Sub> getSub() {
        return sub;
    }
}
