// Stand-in for appcompat-v7's ActionBarActivity: a FragmentActivity whose getSupportActionBar() gives the platform action bar wrapped as ActionBar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
    private ActionBar actionBar;

    public ActionBar getSupportActionBar() {
        if (actionBar == null) actionBar = new ActionBar(getActionBar());
        return actionBar;
    }
}
