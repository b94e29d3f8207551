/*
 * Carries the location update frequency as a string next to a local timestamp; only saveTime has a
 * setter, so the frequency can only be read.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 系统配置. saveTime 是本地保存时间, 不来自服务器
 */
public class Config implements Serializable {

    private String location_update_frequency;
    private long saveTime;

    public String getLocation_update_frequency() {
        return location_update_frequency;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
