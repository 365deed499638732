/*
 * Builds the rows of the navigation drawer list from a list of titles. It reuses recycled rows,
 * marks the row at the fragment's currentPosition as selected, and puts a fixed icon to the left
 * of each title according to its position.
 */
package com.ads.pand.pandacash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class NavigationMenuAdapter extends ArrayAdapter<String> {
    final NavigationDrawerFragment fragment;

    /**
     * The layout resource id is 0 because getView inflates item_menu itself and never uses
     * ArrayAdapter's default row layout.
     */
    public NavigationMenuAdapter(NavigationDrawerFragment fragment, Context context, ArrayList items) {
        super(context, 0, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);

        // A non-null convertView is a recycled row, so a new row is inflated only when nothing is
        // available to reuse.
        View rowView = convertView;
        if (null == convertView) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_menu, parent, false);
        }

        TextView titleView = (TextView) rowView.findViewById(R.id.textViewMenu);

        // Selection is set in both branches because a recycled row still carries the selected
        // state of the row it showed before.
        if (position == fragment.currentPosition) {
            titleView.setSelected(true);
        } else {
            titleView.setSelected(false);
        }

        Drawable icon = null;
        // Icons are tied to positions, so the title list must follow the same order: 0 overview, 1
        // earn coins, 2 redeem, 3 referral, 4 setting.
        if (position == 0) {
            icon = getContext().getResources().getDrawable(R.drawable.ic_overview);
        } else if (position == 1) {
            icon = getContext().getResources().getDrawable(R.drawable.ic_earn_coins);
        } else if (position == 2) {
            icon = getContext().getResources().getDrawable(R.drawable.ic_redeem);
        } else if (position == 3) {
            icon = getContext().getResources().getDrawable(R.drawable.ic_referral);
        } else if (position == 4) {
            icon = getContext().getResources().getDrawable(R.drawable.ic_setting);
        }

        // setCompoundDrawables draws with the drawable's bounds as they stand, so the bounds are
        // first set to the icon's intrinsic size, for example 0,0,48,48 for a 48-pixel icon.
        int h = icon.getIntrinsicHeight();
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), h);
        titleView.setCompoundDrawables(icon, null, null, null);
        titleView.setText(item);
        return rowView;
    }
}
