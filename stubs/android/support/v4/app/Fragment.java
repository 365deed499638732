// Stand-in for the support library's Fragment (android.support.v4.app); its FragmentActivity and af drive the lifecycle.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    int id;
    View view;
    boolean hasMenu;
    private Bundle arguments;

    public void onAttach(Activity activity) { }

    public void onCreate(Bundle savedInstanceState) { }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) { }

    public void onResume() { }

    public void onSaveInstanceState(Bundle outState) { }

    public void onConfigurationChanged(Configuration newConfig) { }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    public void onDetach() { }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final boolean isAdded() {
        return activity != null;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        this.hasMenu = hasMenu;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final String getString(int resId) {
        return activity.getString(resId);
    }
}
