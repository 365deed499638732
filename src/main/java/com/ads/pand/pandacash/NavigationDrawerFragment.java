package com.ads.pand.pandacash;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    // The serialization (saved instance state) Bundle key representing the
    // current dropdown position.
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private OnPositionSelectedListener callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    android.support.v4.app.ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;

    boolean mUserLearnedDrawer;
    private boolean mFromSavedInstanceState;

    // NavigationMenu adapter
    public NavigationMenuAdapter drawerAdapter;
    public int currentPosition = 0;

    public NavigationDrawerFragment() { }

    /**
     * Must run after the activity exists so that the fragment's onCreateOptionsMenu is called.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnPositionSelectedListener, or attaching fails with
            // ClassCastException.
            callbacks = (OnPositionSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mUserLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {
            // Restores the position written in onSaveInstanceState; the default is 0 on a fresh
            // start.
            currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(currentPosition);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Before setUp, drawerLayout is null and no global menu is added.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            restoreActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        drawerListView.setOnItemClickListener(new NavigationItemClickListener(this));

        // Only five entries exist, so list positions 0 to 4 are reachable from the drawer.
        ArrayList<String> titles = new ArrayList<>(5);
        titles.add(getString(R.string.title_section1));
        titles.add(getString(R.string.title_section2));
        titles.add(getString(R.string.title_section3));
        titles.add(getString(R.string.title_section4));
        titles.add(getString(R.string.title_section5));

        drawerAdapter = new NavigationMenuAdapter(this, getActionBarSupport().getThemedContext(), titles);
        drawerListView.setAdapter(drawerAdapter);
        // Re-applies the selection made in onCreate, which ran before this list existed.
        drawerListView.setItemChecked(currentPosition, true);
        return drawerListView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance to consume the home or up button.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, currentPosition);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Must be called after the activity's content view is set, since the container view is
        // looked up in the activity.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        android.support.v7.app.ActionBar actionBar = getActionBarSupport();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new NavigationDrawerToggle(
                this,
                getActivity(),
                this.drawerLayout,
                R.drawable.ic_hbg,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            // the drawer is not opened automatically
        }

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new NavigationStateRefreshTask(this));
        // The toggle is also the drawer listener, so open and close events reach it.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    void selectItem(int position) {
        currentPosition = position;
        // Each step is null-guarded because this can run from onCreate before the views, the
        // drawer layout or setUp exist.
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onPositionSelected(position);
        }
    }

    /**
     * Returns whether the navigation drawer is currently open.
     */
    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the drawer layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /**
     * Updates the action bar to show the global app
     * 'context', rather than just what's in the current screen.
     */
    private void restoreActionBar() {
        android.support.v7.app.ActionBar actionBar = getActionBarSupport();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.app_name);
    }

    private android.support.v7.app.ActionBar getActionBarSupport() {
        // The host must be an ActionBarActivity, or this cast throws.
        ActionBarActivity compatToolbarActivity = (ActionBarActivity) getActivity();
        return compatToolbarActivity.getSupportActionBar();
    }
}
