/*
 * Feeds a list view with one row per Offer and pages in more offers from OffersFragment as the
 * user scrolls. Rows reuse an OfferViewHolder kept in the row view's tag; each shows name, points,
 * a five-star rating and a cover image loaded by Ion, and its button is either greyed out as
 * installed or wired to an InstallClickListener. The paging state is shared with the host:
 * totalPages, currentPage and loading are read and written here, and the host's loadPage fetches
 * the next page.
 */
package com.ads.pand.pandacash.screens;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.entity.Offer;
import com.ads.pand.pandacash.utils.AppUtil;

import java.util.List;

class OfferAdapter extends BaseAdapter {
    /**
     * Null until setOffers supplies a list; getCount treats null as empty and removeOffer returns
     * early on it.
     */
    List<Offer> offers;
    private Context context;
    final OffersFragment host;

    public OfferAdapter(OffersFragment fragment, Context context) {
        super();
        this.host = fragment;
        this.context = context;
    }

    /**
     * Removes only the first offer with the given id, then redraws; an id that is not present
     * changes nothing.
     */
    public void removeOffer(long offerId) {
        if (offers != null) {
            for (int i = 0; i < offers.size(); i++) {
                if (offers.get(i).getId() == offerId) {
                    offers.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void setOffers(List<Offer> offerList) {
        this.offers = offerList;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the current list, so setOffers must have supplied a list first;
     * synchronized on the adapter.
     */
    public synchronized void addOffers(List<Offer> offerList) {
        offers.addAll(offerList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return offers == null ? 0 : offers.size();
    }

    @Override
    public Object getItem(int i) {
        return offers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return offers.get(i).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        OfferViewHolder holder;
        if (view == null) {
            // The inflater comes from the context cast to Activity, so the adapter must be built
            // with an Activity context.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.cell_offer_layout, viewGroup, false);
            holder = new OfferViewHolder(host);
            holder.nameView = (TextView) view.findViewById(R.id.tvOfferName);
            holder.moneyView = (TextView) view.findViewById(R.id.tvOfferMoney);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            holder.coverView = (ImageView) view.findViewById(R.id.imageViewCover);
            holder.downloadButton = (Button) view.findViewById(R.id.buttonOfferDownload);
            view.setTag(holder);
        } else {
            holder = (OfferViewHolder) view.getTag();
        }
        {
            Offer offer = offers.get(position);
            holder.nameView.setText(offer.getName());
            holder.moneyView.setText(offer.getPoint() + "");
            holder.ratingBar.setNumStars(5);
            holder.ratingBar.setRating(offer.getRating());
            holder.moneyView.setText(offer.getPoint() + " điểm");
            String imageUrl = offer.getImage();
            if (imageUrl != null) {
                com.koushikdutta.ion.Ion.with(host.activity).load(imageUrl).withBitmap().placeholder(R.drawable.ic_empty)
                        .error(R.drawable.ic_empty).intoImageView(holder.coverView);
            }
            // An offer counts as installed when its installed flag equals 1 or its package is
            // found on the device; the package lookup runs only when the flag is not 1.
            boolean isInstalled = offer.getInstalled() == 1;
            if (!isInstalled) {
                isInstalled = AppUtil.isPackageInstalled(host.activity, offer.getPackageName());
            }
            if (isInstalled) {
                holder.downloadButton.setEnabled(false);
                holder.downloadButton.setText("Installed");
                holder.downloadButton.setTextColor(Color.GRAY);
                holder.downloadButton.setBackgroundColor(Color.TRANSPARENT);
            } else {
                holder.downloadButton.setEnabled(true);
                holder.downloadButton.setText("Cài đặt và mở ứng dụng");
                holder.downloadButton.setTextColor(Color.WHITE);
                holder.downloadButton.setBackgroundResource(R.drawable.border_red_button2);
                // A fresh listener is set each time the row is bound, so a recycled row always
                // targets its current position.
                holder.downloadButton.setOnClickListener(new InstallClickListener(this, position));
            }
        }
        // Load the next page when the last row of a full page is shown
        int itemCount = getCount();
        // A page is requested only when the row just bound is the last one, the count is a
        // multiple of 10, the host knows a page total and no load is running. Example: 20 offers
        // with totalPages 3 and currentPage 1 make position 19 set loading, raise currentPage to 2
        // and load page 2; with 25 offers nothing happens because 25 % 10 is 5.
        if (itemCount % 10 == 0 && position >= itemCount - 1 && host.totalPages > 0 && !host.loading) {
            // Pages are counted from 0 here: with totalPages 3, the last page loaded is page 2,
            // since 2 < 3 - 1 fails.
            if (host.currentPage < host.totalPages - 1) {
                // Set before the request so rows bound in the meantime cannot start a second load;
                // while it stays true no further page is requested from here.
                host.loading = true;
                host.currentPage++;
                host.loadPage(host.currentPage);
            }
        }
        return view;
    }
}
