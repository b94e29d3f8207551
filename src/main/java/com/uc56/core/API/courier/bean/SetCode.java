/*
 * Wraps a single string, codestr, behind a plain getter and setter, and can go through Java
 * serialization.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 设置快递单编码方式
 **/
public class SetCode implements Serializable {
    private String codestr;

    public String getCodestr() {
        return codestr;
    }

    public void setCodestr(String codestr) {
        this.codestr = codestr;
    }
}
