/*
 * Shows a list of albums in a RecyclerView, each row with a cover image loaded through Glide and a
 * name, and narrows it by a case-insensitive name match. The full list and the shown list start as
 * the same object. The Filter builds a new shown list and publishResults swaps it in, while
 * getItemCount and onBindViewHolder both read the shown list. A row tap first asks AdsManager for
 * an interstitial ad and reports the album to the listener only from that ad's onAdClosed
 * callback.
 */
package com.belbelia.blackpink.lyric.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.ads.InterstitialAdListener;
import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.util.LogUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> implements Filterable {
    private final String TAG = getClass().getSimpleName();

    public interface OnItemEventListener {
        void OnItemClick(Album album, int position);
    }

    /**
     * Source list for filtering. The constructor replaces this empty default with the caller's
     * list by reference, so changes the caller makes to that list show up in the next filter pass.
     */
    private ArrayList<Album> mAlbums = new ArrayList<>();
    /**
     * List the RecyclerView actually shows. Positions given to bind and to the listener index into
     * this list, not into mAlbums.
     */
    private ArrayList<Album> mAlbumsFilter = new ArrayList<>();
    private OnItemEventListener mListener;

    public AlbumAdapter(ArrayList<Album> albums, OnItemEventListener listener) {
        mAlbums = albums;
        mAlbumsFilter = albums;
        mListener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on a worker thread of Filter, so it only reads mAlbums and
                // returns its result rather than assigning mAlbumsFilter itself.
                String charString = charSequence.toString();
                ArrayList<Album> albumsFilter;
                // An empty query hands back the full list object itself, so the shown list and
                // mAlbums become the same reference again, with no copy.
                if (charString.isEmpty()) {
                    albumsFilter = mAlbums;
                } else {
                    ArrayList<Album> filteredList = new ArrayList<>();
                    for (Album row : mAlbums) {

                        // Both sides are lowercased before the substring test, so the query "ver"
                        // keeps albums named "Silver" and "VERSE".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    albumsFilter = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = albumsFilter;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list changes only here, on the UI thread, together with
                // notifyDataSetChanged, so the list never reads it while it is swapped.
                mAlbumsFilter = (ArrayList<Album>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return mAlbumsFilter.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mAlbumsFilter.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        View itemView;

        public ViewHolder(@NonNull View v) {
            super(v);

            itemView = v;

            nameText = v.findViewById(R.id.tv_name);
            coverImage = v.findViewById(R.id.cover);
        }

        /**
         * position is the row's index in the filtered list at bind time. It is captured by a click
         * listener that is replaced on every bind, because holders are reused for other albums.
         */
        public void bind(final Album album, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The listener is called only from onAdClosed, so an album tap reaches the
                    // caller only once that callback fires.
                    AdsManager.getInstance(view.getContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {
                            mListener.OnItemClick(album, position);
                        }
                    });
                }
            });

            LogUtil.d(TAG, "album: " + album.getName() + "   " + album.getCoverUrl());

            // Glide loads into the reused ImageView, replacing any request left from the album
            // this holder showed before.
            Glide.with(coverImage.getContext()).load(album.getCoverUrl()).into(coverImage);
            nameText.setText(album.getName());
        }
    }
}
