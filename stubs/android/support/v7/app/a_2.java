// Stand-in for the support library's ActionBar (ProGuard name a_2), handing on to the platform ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;

// a(boolean)=setDisplayShowHomeEnabled, b(boolean)=setDisplayHomeAsUpEnabled, c(boolean)=setDisplayShowTitleEnabled, d(boolean)=setHomeButtonEnabled
public class a_2 {
    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    public void b(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void c(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void d(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void a(int homeAsUpIndicator) {
        bar.setHomeAsUpIndicator(homeAsUpIndicator);
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void b(int title) {
        bar.setTitle(title);
    }

    public void c(int mode) {
        bar.setNavigationMode(mode);
    }

    public Context b() {
        return bar.getThemedContext();
    }
}
