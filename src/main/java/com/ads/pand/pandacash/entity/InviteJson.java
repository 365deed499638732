/*
 * Response envelope for invite records, with a status string, message, total count and a list of
 * Invite objects. It has no page count.
 */
package com.ads.pand.pandacash.entity;

import java.io.Serializable;
import java.util.List;

public class InviteJson implements Serializable {
    private String status;

    private String message;
    private int total;
    private List<Invite> objects;

    public String getMessage() {
        return message;
    }

    public List<Invite> getObjects() {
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

    public void setObjects(List<Invite> objects) {
        this.objects = objects;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
