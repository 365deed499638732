/*
 * Response envelope for user lookups and reward claims. UserInfoHandler checks the status
 * case-insensitively against "ok" and then uses the first element of objects. ClaimHandler looks
 * at the status alone.
 */
package com.ads.pand.pandacash.entity;

import java.io.Serializable;
import java.util.List;

public class UserJson implements Serializable {
    private String status;

    private String message;
    private int total;

    /**
     * UserInfoHandler reads index 0, so a successful response must carry at least one user.
     */
    private List<User> objects;

    public String getMessage() {
        return message;
    }

    public List<User> getObjects() {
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

    public void setObjects(List<User> objects) {
        this.objects = objects;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
