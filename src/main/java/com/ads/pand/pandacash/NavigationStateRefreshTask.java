/*
 * Runnable that calls syncState on the fragment's drawer toggle, so the indicator matches whether
 * the drawer is open or closed at the time it runs.
 */
package com.ads.pand.pandacash;

class NavigationStateRefreshTask implements Runnable {
    final NavigationDrawerFragment fragment;
    NavigationStateRefreshTask(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
