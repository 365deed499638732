/*
 * Plain mutable record of the signed-in account, with eleven fields that each have a getter and a
 * setter. No setter checks its input, so nulls and negative numbers pass through. UserStore saves
 * and restores every field, and AccountJobsTest shows that loadUser returns null when the saved
 * user has no email.
 */
package com.ads.pand.pandacash.entity;

import java.io.Serializable;

/**
 * The signed-in user as the rewards API returns it and UserStore keeps it.
 */
public class User implements Serializable {

    private long id;

    private String email;

    private String username;

    private String device_id;

    private String share_code;

    private String token;

    /**
     * Tests expect this to equal the server's points after a claim, redeem or share: for example
     * 50 after one share, or 400 after earning 500 and redeeming 100.
     */
    private int total_coins;

    private int totalPayouts;

    private int totalReferrals;

    private int balance;

    /**
     * Kept as text, not a date; the round-trip test stores it in dd/MM/yyyy form.
     */
    private String created;

    public int getBalance() {
        return balance;
    }

    public String getCreated() {
        return created;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public String getShare_code() {
        return share_code;
    }

    public String getToken() {
        return token;
    }

    public int getTotal_coins() {
        return total_coins;
    }

    public int getTotalPayouts() {
        return totalPayouts;
    }

    public int getTotalReferrals() {
        return totalReferrals;
    }

    public String getUsername() {
        return username;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShare_code(String share_code) {
        this.share_code = share_code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_coins(int total_coins) {
        this.total_coins = total_coins;
    }

    public void setTotalPayouts(int totalPayouts) {
        this.totalPayouts = totalPayouts;
    }

    public void setTotalReferrals(int totalReferrals) {
        this.totalReferrals = totalReferrals;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
