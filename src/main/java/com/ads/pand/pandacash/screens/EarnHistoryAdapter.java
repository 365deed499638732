/*
 * List adapter for the earnings history, one row per Install showing name, points, install date
 * and a cover image loaded with Ion. EarnHistoryCallback fills it through setInstalls for page 0
 * and addInstalls for later pages. As rows are shown, getView advances the fragment's shared
 * currentPage and loading fields and calls loadPage to fetch more. The list may be null, which
 * reads as zero rows.
 */
package com.ads.pand.pandacash.screens;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.entity.Install;
import com.koushikdutta.ion.Ion;

import java.util.List;

class EarnHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until the first successful page, and set back to null when page 0 reports no installs.
     */
    private List<Install> installs;
    final EarnHistoryFragment fragment;

    public EarnHistoryAdapter(EarnHistoryFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public void setInstalls(List<Install> installs) {
        this.installs = installs;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list set by setInstalls, so it needs a non-null list; the callback calls it
     * only for pages after page 0.
     */
    public void addInstalls(List<Install> installs) {
        this.installs.addAll(installs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.installs == null ? 0 : this.installs.size();
    }

    @Override
    public Object getItem(int position) {
        return this.installs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the Install's own id, not its position.
        return this.installs.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EarnHistoryViewHolder holder;
        // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.cell_earning_history, parent, false);
            holder = new EarnHistoryViewHolder(this.fragment);
            holder.appNameView = (TextView) convertView.findViewById(R.id.tvAppName);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvCreateDate);
            holder.coverView = (ImageView) convertView.findViewById(R.id.imgCover);
            convertView.setTag(holder);
        } else {
            holder = (EarnHistoryViewHolder) convertView.getTag();
        }
        Install install = this.installs.get(position);
        holder.appNameView.setText(install.getName());
        holder.moneyView.setText("" + install.getPoint());
        holder.dateView.setText("Installed: " + install.getCreated());
        String coverUrl = install.getImg();
        // The cover image loads only when the install has an image URL; otherwise the row shows
        // the empty cover.
        if (coverUrl != null) {
            Ion.with(holder.coverView).load(coverUrl);
        } else {
            holder.coverView.setImageResource(R.drawable.ic_empty);
        }
        // Request the next page once the last row of a full page is shown.
        int count = getCount() - 1;
        // Example: with 10 rows loaded, totalPages 3 and currentPage 0, showing row 9 sets
        // currentPage to 1 and loads page 1; at 30 rows currentPage 2 is no longer below 2, so
        // loading stops. A row count that is not a multiple of 10 never triggers a load. Setting
        // loading first blocks a second trigger before the callback answers.
        if (getCount() % 10 == 0 && position >= count && this.fragment.totalPages > 0 && !this.fragment.loading && this.fragment.currentPage < this.fragment.totalPages - 1) {
            this.fragment.loading = true;
            EarnHistoryFragment earnHistoryFragment = this.fragment;
            earnHistoryFragment.currentPage++;
            this.fragment.loadPage(this.fragment.currentPage);
        }
        return convertView;
    }
}
