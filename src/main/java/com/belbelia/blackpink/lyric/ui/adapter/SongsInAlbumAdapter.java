/*
 * Shows one album as a list: a header row with the album's name and cover, then one row per song.
 * Position 0 is always the header, and every song sits one position below its index in mSongs.
 * getItemCount, getItemViewType and onBindViewHolder all carry that offset of one. Song taps go
 * through an AdsManager interstitial and reach the listener from the ad's onAdClosed callback.
 */
package com.belbelia.blackpink.lyric.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.ads.InterstitialAdListener;
import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.model.Song;
import com.belbelia.blackpink.lyric.util.LogUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SongsInAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = getClass().getSimpleName();

    public interface OnItemEventListener {
        void OnItemClick(Song song);
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. The header
     * uses 0 and songs use 1.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;

    private Album mAlbum;
    private ArrayList<Song> mSongs = new ArrayList<>();
    private OnItemEventListener mListener;

    public SongsInAlbumAdapter(Album album, ArrayList<Song> songs, OnItemEventListener listener) {
        mAlbum = album;
        mSongs = songs;
        LogUtil.d(TAG, "song size: " + mSongs.size());

        mListener = listener;
    }

    private boolean isPositionHeader (int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so an empty song list still shows the header and three
        // songs give a count of four.
        return mSongs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the bind path. This matches because
        // getItemViewType gives the header type only to position 0.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind();
        } else if (holder instanceof SongsInAlbumAdapter.ItemViewHolder) {
            SongsInAlbumAdapter.ItemViewHolder itemViewHolder = (SongsInAlbumAdapter.ItemViewHolder) holder;
            // Subtracts the header slot, so position 3 binds mSongs.get(2).
            itemViewHolder.bind(mSongs.get(position - 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_center, parent, false);
            return new SongsInAlbumAdapter.ItemViewHolder(view);
        }

        // Reached only for a view type other than the two codes, which getItemViewType never
        // returns.
        throw new RuntimeException("No match for " + viewType + ".");
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_album_name);
            coverImage = itemView.findViewById(R.id.img_cover);
        }

        /**
         * Reads the adapter's single album on every bind, so the header needs no per-row data.
         */
        public void bind() {
            titleText.setText(mAlbum.getName());
            Glide.with(coverImage.getContext()).load(mAlbum.getCoverUrl()).into(coverImage);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View itemView;

        public ItemViewHolder(@NonNull View v) {
            super(v);

            itemView = v;

            nameText = v.findViewById(R.id.tv_name);
        }

        public void bind(final Song song) {
            LogUtil.d(TAG, "song: " + song.getName());
            nameText.setText(song.getName());

            // Set on every bind so that a recycled row reports the song it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AdsManager.getInstance(view.getContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {
                            mListener.OnItemClick(song);
                        }
                    });
                }
            });
        }
    }
}
