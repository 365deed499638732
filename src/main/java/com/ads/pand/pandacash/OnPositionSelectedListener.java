/*
 * Callback that receives the index of a selected position.
 */
package com.ads.pand.pandacash;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
