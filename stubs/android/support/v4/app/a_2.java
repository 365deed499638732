// Stand-in for the support library's ActionBarDrawerToggle (ProGuard name a_2): ties the platform action bar's home button to a DrawerLayout.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a_2 {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int icon;
    private final int openDescription;
    private final int closeDescription;
    private boolean open;

    public a_2(Activity activity, DrawerLayout drawerLayout, int icon, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.icon = icon;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    // Drawer opened.
    public void a(View drawerView) {
        open = true;
        a();
    }

    // Drawer closed.
    public void b(View drawerView) {
        open = false;
        a();
    }

    // Syncs the home button's indicator and description with the drawer state.
    public void a() {
        activity.getActionBar().setHomeAsUpIndicator(icon);
        activity.getActionBar().setHomeActionContentDescription(open ? closeDescription : openDescription);
    }

    public void a(Configuration newConfig) {
        a();
    }

    public boolean a(MenuItem item) {
        if (item == null || item.getItemId() != android.R.id.home) return false;
        drawerLayout.toggle();
        return true;
    }
}
