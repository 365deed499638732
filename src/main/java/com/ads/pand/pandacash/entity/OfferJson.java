/*
 * Response envelope for a paged offer list: status, message, total item count, total_page and the
 * Offer objects.
 */
package com.ads.pand.pandacash.entity;

import java.io.Serializable;
import java.util.List;

public class OfferJson implements Serializable {
    private String status;

    private String message;
    private int total;
    private int total_page;
    /**
     * Each element can be passed straight to OfferManager.openOffer.
     */
    private List<Offer> objects;

    public String getMessage() {
        return message;
    }

    public List<Offer> getObjects() {
        return objects;
    }

    public String getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObjects(List<Offer> objects) {
        this.objects = objects;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
