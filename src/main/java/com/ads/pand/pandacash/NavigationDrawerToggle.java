/*
 * Drawer toggle for NavigationDrawerFragment that asks the host activity to rebuild its options
 * menu whenever the drawer opens or closes. On the first open it also records that the user has
 * learned the drawer, both in the fragment's field and in default shared preferences.
 */
package com.ads.pand.pandacash;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class NavigationDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;
    NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawer, int image, int first, int second) {
        super(activity, drawer, image, first, second);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // The callback can fire while the fragment is detached, when getActivity() would be null,
        // so both the preference write and the menu refresh are skipped.
        if (this.fragment.isAdded()) {
            if (!this.fragment.mUserLearnedDrawer) {
                fragment.mUserLearnedDrawer = true;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity());
                // The flag is stored under "navigation_drawer_learned" so it outlasts the process.
                // apply() writes it in the background.
                sp.edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
}
