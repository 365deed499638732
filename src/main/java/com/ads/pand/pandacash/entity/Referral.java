/*
 * Data holder for one referral entry: its id, the share date kept as a raw string, and the points
 * earned.
 */
package com.ads.pand.pandacash.entity;

import java.io.Serializable;

public class Referral  implements Serializable{

    private long id;

    private String share_date;

    private int earn_point;

public long getId() {
        return id;
        }

public void setId(long id) {
        this.id = id;
        }

public String getShare_date() {
        return share_date;
        }

public void setShare_date(String share_date) {
        this.share_date = share_date;
        }

public int getEarn_point() {
        return earn_point;
        }

public void setEarn_point(int earn_point) {
        this.earn_point = earn_point;
        }
        }
