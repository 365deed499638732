/*
 * List adapter for referrals, one row per Referral showing the points earned and the share date.
 * ReferralsCallback fills it through setReferrals for page 0 and addReferrals for later pages.
 * When the last row of a full page shows, getView asks ReferralsFragment for the next page using
 * the fragment's shared paging fields. A null list counts as zero rows.
 */
package com.ads.pand.pandacash.screens;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.entity.Referral;

import java.util.List;

class ReferralsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null before the first page, and again after page 0 reports no referrals.
     */
    private List<Referral> referrals;
    final ReferralsFragment fragment;

    public ReferralsAdapter(ReferralsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public void setReferrals(List<Referral> referrals) {
        this.referrals = referrals;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null list from setReferrals; the callback uses it only for pages after page 0.
     */
    public void addReferrals(List<Referral> referrals) {
        this.referrals.addAll(referrals);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.referrals == null ? 0 : this.referrals.size();
    }

    @Override
    public Object getItem(int position) {
        return this.referrals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.referrals.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReferralViewHolder holder;
        if (convertView == null) {
            // Only a new row is inflated and looked up; recycled rows get their holder back from
            // the tag.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.cell_referral, parent, false);
            holder = new ReferralViewHolder(this.fragment);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvCreateDate);
            convertView.setTag(holder);
        } else {
            holder = (ReferralViewHolder) convertView.getTag();
        }
        Referral referral = this.referrals.get(position);
        holder.moneyView.setText("" + referral.getEarn_point());
        holder.dateView.setText("Date: " + referral.getShare_date());
        // Request the next page once the last row of a full page is shown.
        int count = getCount() - 1;
        // Example: with 20 rows, totalPages 4 and currentPage 1, showing row 19 sets currentPage
        // to 2 and loads page 2. A final page of 7 rows leaves 27 rows, which is not a multiple of
        // 10, so no further request follows.
        if (getCount() % 10 == 0 && position >= count && this.fragment.totalPages > 0 && !this.fragment.loading && this.fragment.currentPage < this.fragment.totalPages - 1) {
            this.fragment.loading = true;
            ReferralsFragment referralsFragment = this.fragment;
            referralsFragment.currentPage++;
            this.fragment.loadPage(this.fragment.currentPage);
        }
        return convertView;
    }
}
