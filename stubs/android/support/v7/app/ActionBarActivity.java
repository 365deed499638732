// Stand-in for the support library's ActionBarActivity: a FragmentActivity whose h() gives the platform action bar wrapped as a_2.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
    private a_2 actionBar;

    public a_2 h() {
        if (actionBar == null) actionBar = new a_2(getActionBar());
        return actionBar;
    }
}
