// Stand-in for the support library's DrawerLayout: content plus a drawer child (layout_gravity start), shown when open, hidden when closed.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.a_2;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private a_2 listener;
    private Drawable shadow;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) child.setVisibility(GONE);
    }

    private static boolean isDrawer(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START;
    }

    // Shadow drawn along the open drawer's edge; only start drawers exist here.
    public void a(int shadowResId, int gravity) {
        shadow = getContext().getDrawable(shadowResId);
        invalidate();
    }

    public void setDrawerListener(a_2 listener) {
        this.listener = listener;
    }

    // Closes the drawer.
    public void i(View drawerView) {
        if (!j(drawerView)) return;
        drawerView.setVisibility(GONE);
        if (listener != null) listener.b(drawerView);
    }

    // Whether the drawer is open.
    public boolean j(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    // Opens the start drawer when closed, else closes it.
    public void toggle() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isDrawer(child)) continue;
            if (j(child)) {
                i(child);
            } else {
                child.setVisibility(VISIBLE);
                if (listener != null) listener.a(child);
            }
            return;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; shadow != null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isDrawer(child) || !j(child)) continue;
            shadow.setBounds(child.getRight(), child.getTop(), child.getRight() + shadow.getIntrinsicWidth(), child.getBottom());
            shadow.draw(canvas);
        }
    }
}
