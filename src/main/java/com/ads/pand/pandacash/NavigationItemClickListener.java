/*
 * Forwards a tap on a drawer list row to the fragment's selectItem with the row position, ignoring
 * the view and the row id.
 */
package com.ads.pand.pandacash;

import android.view.View;
import android.widget.AdapterView;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;
    NavigationItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        fragment.selectItem(position);
    }
}
