/*
 * Lists the songs of one album in a vertical list. newInstance packs the album into the argument
 * bundle, and onCreate unpacks it together with the context. onCreateView then asks DBProxy for
 * that album's songs and binds them through SongsInAlbumAdapter. A tap on a song opens
 * SongLyricActivity with the song as an extra.
 */
package com.belbelia.blackpink.lyric.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.database.DBProxy;
import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.model.Song;
import com.belbelia.blackpink.lyric.ui.activity.SongLyricActivity;
import com.belbelia.blackpink.lyric.ui.adapter.SongsInAlbumAdapter;
import com.belbelia.blackpink.lyric.util.LogUtil;

import java.util.ArrayList;

public class AlbumDetailFragment extends Fragment {
	private static final String ARG_PARAM_ALBUM = "arg_param_album";

	private final String TAG = getClass().getSimpleName();

	private Album mAlbum;

	private RecyclerView mLvSong;
	private Context mContext;

	public AlbumDetailFragment() {
		// Required empty public constructor
	}

	/**
	 * Create the fragment through this factory. onCreate reads the album only from the arguments,
	 * and onCreateView needs it, so an instance built with the bare constructor has no album to
	 * show.
	 */
	public static AlbumDetailFragment newInstance(Album album) {
		AlbumDetailFragment fragment = new AlbumDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_PARAM_ALBUM, album);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is already attached when onCreate runs, so getContext returns the host
		// here.
		mContext = getContext();

		// Arguments set by newInstance are restored by the framework when the fragment is
		// recreated, so the album is recovered the same way after a configuration change.
		if (getArguments() != null) {
			mAlbum = getArguments().getParcelable(ARG_PARAM_ALBUM);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_album_detail, container, false);

		mLvSong = (RecyclerView)view.findViewById(R.id.lv_songs);

		// Songs are looked up by the album's name string, so two albums with the same name would
		// share one song list.
		ArrayList<Song> songs = DBProxy.getInstance(mContext).getSongOfAlbum(mAlbum.getName());
		LogUtil.d(TAG, "songs size: " + mAlbum + " " + songs.size());

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		mLvSong.setLayoutManager(layoutManager);
		SongsInAlbumAdapter adapter = new SongsInAlbumAdapter(mAlbum, songs, new SongsInAlbumAdapter.OnItemEventListener() {
			@Override
			public void OnItemClick(Song song) {
				Intent intent = new Intent(mContext, SongLyricActivity.class);
				// Uses the same extra key as SongFragment, so SongLyricActivity is opened the same
				// way from either list.
				intent.putExtra("extra_intent_song", song);
				startActivity(intent);
			}
		});
		mLvSong.setAdapter(adapter);

		return view;
	}

}
