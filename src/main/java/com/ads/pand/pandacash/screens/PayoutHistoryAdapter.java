/*
 * Backs the payout-history ListView with a list of Gift. setGifts swaps the list and notifies the
 * view to redraw, and getCount treats a null list as empty. getView recycles rows by keeping a
 * PayoutViewHolder in each row's tag and binds a fresh GiftClickListener for the row's gift. The
 * context is cast to Activity to get an inflater, so it must be one.
 */
package com.ads.pand.pandacash.screens;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.entity.Gift;

import java.util.List;

class PayoutHistoryAdapter extends BaseAdapter {
    final PayoutHistoryFragment fragment;
    private List<Gift> gifts;
    private Context context;

    public PayoutHistoryAdapter(PayoutHistoryFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // A null list gives zero rows, which is how PayoutHistoryCallback's setGifts(null) empties
        // the screen.
        return this.gifts == null ? 0 : gifts.size();
    }

    public Object getItem(int position) {
        // This and getItemId index the list directly; the ListView calls them only for positions
        // below getCount.
        return gifts.get(position);
    }

    public long getItemId(int position) {
        return gifts.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        PayoutViewHolder viewHolder;

        if (rowView == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.cell_payout_history, parent, false);
            // configure view holder
            viewHolder = new PayoutViewHolder(this.fragment);
            viewHolder.nameText = (TextView) rowView.findViewById(R.id.tvGiftName);
            viewHolder.dateText = (TextView) rowView.findViewById(R.id.tvCreateDate);
            viewHolder.methodText = (TextView) rowView.findViewById(R.id.tvGiftMethod);
            rowView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder attached when it was first inflated.
            viewHolder = (PayoutViewHolder) rowView.getTag();
        }

        Gift gift = this.gifts.get(position);
        viewHolder.nameText.setText(gift.getGift_name() + "( " + gift.getPoint() + " coins )");
        viewHolder.dateText.setText("Date: " + gift.getCreated());
        // Status 0 shows "Pending"; any other value shows "Complete".
        viewHolder.methodText.setText(gift.getStatus() == 0 ? "Pending" : "Complete");
        rowView.setClickable(true);
        // The listener is replaced on every bind, so a recycled row always refers to the gift it
        // currently shows.
        rowView.setOnClickListener(new GiftClickListener(this, gift));
        return rowView;
    }

}
