/*
 * Data holder for one offer as it arrives in OfferJson. OfferManager.openOffer reads its package
 * name, id, redirect flag and link to decide where to send the user. The package name also serves
 * as the key under which the offer's id is remembered for a later install claim.
 */
package com.ads.pand.pandacash.entity;

import java.io.Serializable;

public class Offer implements Serializable {

    /**
     * Stored by OfferManager as the campaign id for the package, after being narrowed to int.
     */
    private long id;
    private String name;
    /**
     * Key in the "com.package.manager" preferences that links an install back to this offer.
     */
    private String packageName;
    /**
     * Used only when redirect is 1: a Play Store details link opens the store, and any other link
     * opens in WebViewActivity.
     */
    private String link;
    private String image;


    private String created;

    private String download;

    private float rating;

    private int status;

    private int installed;

    private int point;
    /**
     * A value of 1 makes OfferManager route through link; any other value opens the store page for
     * packageName directly.
     */
    private int redirect;

    private long customer_id;

    public String getCreated() {
        return created;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public String getDownload() {
        return download;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getInstalled() {
        return installed;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPoint() {
        return point;
    }

    public float getRating() {
        return rating;
    }

    public int getRedirect() {
        return redirect;
    }

    public int getStatus() {
        return status;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInstalled(int installed) {
        this.installed = installed;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setRedirect(int redirect) {
        this.redirect = redirect;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
