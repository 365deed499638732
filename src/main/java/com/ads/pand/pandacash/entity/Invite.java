/*
 * Serializable holder for the title, description and image of an invite share; it exposes only
 * getters, so callers can read but not change the values.
 */
package com.ads.pand.pandacash.entity;

import java.io.Serializable;

/**
 * The text and image shared when inviting friends.
 */
public class Invite implements Serializable {

    private String title;

    private String description;

    private String image;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
