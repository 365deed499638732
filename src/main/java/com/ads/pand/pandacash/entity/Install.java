package com.ads.pand.pandacash.entity;

import java.io.Serializable;

/**
 * An install the user earned points for (a row of the earning history).
 */
public class Install implements Serializable {

    private long id;

    private String name;

    /**
     * Points earned for this install. The earn history shows it as a bare number, for example
     * "500".
     */
    private int point;

    private String created;

    private String img;

    public String getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }
}
