// Stand-in for the support library's FragmentActivity: an Activity that hosts support Fragments (af) and builds <fragment> layout tags.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class FragmentActivity extends Activity {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private af fragmentManager;
    boolean resumed;

    public af g() {
        if (fragmentManager == null) fragmentManager = new af(this);
        return fragmentManager;
    }

    public void e() {
        invalidateOptionsMenu();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) return super.onCreateView(parent, name, context, attrs);
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        Fragment fragment;
        try {
            fragment = (Fragment) getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InflateException("Cannot create fragment " + className, e);
        }
        View view = g().attach(fragment, id, (ViewGroup) parent);
        view.setId(id);
        fragment.onActivityCreated(null);
        return view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        g().runPending();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        for (Fragment f : g().fragments()) f.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (Fragment f : g().fragments()) {
            if (f.hasMenu) f.onCreateOptionsMenu(menu, getMenuInflater());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (super.onOptionsItemSelected(item)) return true;
        for (Fragment f : g().fragments()) {
            if (f.hasMenu && f.onOptionsItemSelected(item)) return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (Fragment f : g().fragments()) f.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment f : g().fragments()) f.onActivityResult(requestCode, resultCode, data);
    }
}
