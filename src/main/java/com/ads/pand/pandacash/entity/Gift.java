/*
 * Data holder for one gift record with its name, serial code, creation string, point, type and
 * status. Its fields match the JSON keys in the objects list of GiftJson. Being Serializable lets
 * an instance go into Intent extras or Bundles.
 */
package com.ads.pand.pandacash.entity;

import java.io.Serializable;

/**
 * 礼品
 */
public class Gift implements Serializable {

    private long id; // 礼品id

    private String gift_name; // 礼品名称

    private String serial_code; // 兑换码

    private String created;

    /**
     * Plain integer read and written only through the accessors below.
     */
    private int point;

    private int type;

    private int status;

    public String getCreated() {
        return created;
    }

    public String getGift_name() {
        return gift_name;
    }

    public long getId() {
        return id;
    }

    public int getPoint() {
        return point;
    }

    public String getSerial_code() {
        return serial_code;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSerial_code(String serial_code) {
        this.serial_code = serial_code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
