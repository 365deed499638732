/*
 * Response envelope for a gift list: a status string, a message, a total count and the Gift
 * objects themselves. Callers read getStatus before touching getObjects.
 */
package com.ads.pand.pandacash.entity;

import java.io.Serializable;
import java.util.List;

public class GiftJson  implements Serializable {
    private String status;

    private String message;
    private int total;
    /**
     * May be null when the response carries no objects key, so check before iterating.
     */
    private List<Gift> objects;

    public String getMessage() {
        return message;
    }

    public List<Gift> getObjects() {
        return objects;
    }

    public String getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObjects(List<Gift> objects) {
        this.objects = objects;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
