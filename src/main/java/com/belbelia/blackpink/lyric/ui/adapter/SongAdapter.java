/*
 * Lists songs by name in a RecyclerView and filters them by a case-insensitive substring of the
 * name. mSongs keeps the full list and mSongsFilter the one on screen, and both start as the
 * caller's list. The Filter computes a new list in performFiltering, and publishResults swaps it
 * in before notifying. Tapping a row requests an interstitial ad from AdsManager and passes the
 * song, without its position, to the listener from the ad's onAdClosed callback.
 */
package com.belbelia.blackpink.lyric.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.ads.InterstitialAdListener;
import com.belbelia.blackpink.lyric.model.Song;
import com.belbelia.blackpink.lyric.util.LogUtil;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> implements Filterable {
    private final String TAG = getClass().getSimpleName();

    public interface OnItemEventListener {
        void OnItemClick(Song song);
    }

    private ArrayList<Song> mSongs = new ArrayList<>();
    /**
     * Shown list. It is the same object as mSongs until a non-empty query replaces it with a
     * freshly built list.
     */
    private ArrayList<Song> mSongsFilter = new ArrayList<>();
    private OnItemEventListener mListener;

    public SongAdapter(ArrayList<Song> songs, OnItemEventListener listener) {
        mSongs = songs;
        mSongsFilter = mSongs;

        mListener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Song> songsFilter;
                // An empty query restores the full list by reference. For example, clearing a
                // search for "love" brings back every song without copying.
                if (charString.isEmpty()) {
                    songsFilter = mSongs;
                } else {
                    ArrayList<Song> filteredList = new ArrayList<>();
                    for (Song song : mSongs) {
                        // A song is kept when its lowercased name contains the lowercased query
                        // anywhere, so "AS" keeps both "Last" and "Asleep".
                        if (song.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(song);
                        }
                    }

                    songsFilter = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = songsFilter;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Assigned only here, on the UI thread, before notifyDataSetChanged, so
                // getItemCount and binding see the same list.
                mSongsFilter = (ArrayList<Song>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return mSongsFilter.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This index into the filtered list stays in range because getItemCount reads the same
        // mSongsFilter.
        holder.bind(mSongsFilter.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View itemView;

        public ViewHolder(@NonNull View v) {
            super(v);

            itemView = v;

            nameText = v.findViewById(R.id.tv_name);
        }

        public void bind(final Song song) {
            LogUtil.d(TAG, "song: " + song.getName());
            nameText.setText(song.getName());

            // A new click listener is set on each bind so that a reused holder reports the song it
            // now shows, not one from an earlier row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AdsManager.getInstance(view.getContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {
                            // This is reached only through the ad callback, so a tap is reported
                            // to the listener only when onAdClosed fires.
                            mListener.OnItemClick(song);
                        }
                    });
                }
            });
        }
    }
}
