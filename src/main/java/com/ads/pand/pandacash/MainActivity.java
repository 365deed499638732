/*
 * Hosts the main content area and shows one fragment at a time in R.id.container, chosen by the
 * position the navigation drawer reports, while keeping the action bar title in step. Drawer
 * positions are zero-based and become section numbers 1 to 5, plus section 10 for offers. For any
 * other number the fragment is not replaced and the previous title is shown again. onCreate sets
 * up the action bar and the drawer, registers the stored user's id and email with the application,
 * and then shows the drawer's current position. onClaimed lets a claim callback move both the
 * drawer highlight and the content.
 */
package com.ads.pand.pandacash;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.ads.pand.pandacash.callback.ClaimCallback;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.screens.AccountFragment;
import com.ads.pand.pandacash.screens.EarnCoinsFragment;
import com.ads.pand.pandacash.screens.OffersFragment;
import com.ads.pand.pandacash.screens.OverviewFragment;
import com.ads.pand.pandacash.screens.ReferralsFragment;
import com.ads.pand.pandacash.screens.RedeemCoinsFragment;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.AppUtil;

public class MainActivity extends ActionBarActivity implements ClaimCallback, OnPositionSelectedListener {
    private static final String TAG = MainActivity.class.getName();
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    public NavigationDrawerFragment navigationDrawerFragment;

    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;

    @Override
    public void onPositionSelected(int position) {
        // Converts the zero-based position to a section number: position 0 gives 1 (overview) and
        // position 9 gives 10 (offers).
        int sectionNumber = position + 1;

        FragmentManager fragmentManager = getSupportFragmentManager();

        switch (sectionNumber) {
            case 1:
                fragmentManager.beginTransaction().replace(R.id.container, OverviewFragment.newInstance()).commit();
                break;
            case 2:
                fragmentManager.beginTransaction().replace(R.id.container, EarnCoinsFragment.newInstance()).commit();
                break;
            case 3:
                fragmentManager.beginTransaction().replace(R.id.container, RedeemCoinsFragment.newInstance()).commit();
                break;
            case 4:
                fragmentManager.beginTransaction().replace(R.id.container, ReferralsFragment.newInstance()).commit();
                break;
            case 5:
                fragmentManager.beginTransaction().replace(R.id.container, AccountFragment.newInstance()).commit();
                break;
            // The drawer list has five titles, so section 10 is reached through onClaimed with
            // position 10 rather than by tapping the drawer.
            case 10:
                fragmentManager.beginTransaction().replace(R.id.container, OffersFragment.newInstance(null)).commit();
                break;
        }

        // Runs even when no case matched, which applies the previous title again.
        setSectionTitle(sectionNumber);
    }

    @Override
    public void onClaimed(String claimId, int position) {
        // update navigationDrawerFragment
        navigationDrawerFragment.currentPosition = position - 1;
        // Refreshes the list so the highlight follows the new currentPosition before the content
        // changes.
        navigationDrawerFragment.drawerAdapter.notifyDataSetChanged();
        onPositionSelected(position - 1);
    }

    /**
     * Expects the one-based section number; an unlisted number leaves mTitle unchanged.
     */
    public void setSectionTitle(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section1);
                break;
            case 2:
                mTitle = getString(R.string.title_section2);
                break;
            case 3:
                mTitle = getString(R.string.title_section3);
                break;
            case 4:
                mTitle = getString(R.string.title_section4);
                break;
            case 5:
                mTitle = getString(R.string.title_section5);
                break;
            case 10:
                mTitle = getString(R.string.title_section6);
                break;
        }

        if (mTitle != null) {
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(mTitle);
        }
    }

    public void restoreActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The static callback is cleared both here and in onDestroy, so this activity starts and
        // ends with none set.
        AppUtil.cookieCallback = null;

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_hbg);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff5457")));

        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        navigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        // Assumes a stored user exists; the id is narrowed to int before being registered with the
        // application.
        final User currentUser = UserStore.loadUser(this);
        int userId = (int) currentUser.getId();
        String email = currentUser.getEmail();

        PandaApplication.getInstance().registerInstallation(userId, email);

        // START APP
        onPositionSelected(navigationDrawerFragment.currentPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu items are inflated only while the drawer is closed; while it is open, the drawer
        // fragment adds its own global menu.
        if (!navigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);

            if (mTitle == null) {
                restoreActionBar();
            } else {
                android.support.v7.app.ActionBar actionBar = getSupportActionBar();
                actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(mTitle);
            }

            return true;
        } else {
            restoreActionBar();
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtil.cookieCallback = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle's home tap is handled in
        // NavigationDrawerFragment.onOptionsItemSelected, because that fragment enables its own
        // options menu.
        return super.onOptionsItemSelected(item);
    }
}
