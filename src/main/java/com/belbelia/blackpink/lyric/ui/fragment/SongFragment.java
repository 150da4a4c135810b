/*
 * Lists every song in a vertical list and narrows it as search text arrives. It follows the same
 * life cycle as the album list: it joins the SearchObservable singleton in onCreate, builds the
 * adapter from DBProxy's song list in onCreateView, passes each notification's text to the
 * adapter's filter, and leaves the observable in onDestroy. A tap opens SongLyricActivity with the
 * tapped Song as an extra.
 */
package com.belbelia.blackpink.lyric.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.database.DBProxy;
import com.belbelia.blackpink.lyric.model.Song;
import com.belbelia.blackpink.lyric.observable.SearchObservable;
import com.belbelia.blackpink.lyric.ui.activity.SongLyricActivity;
import com.belbelia.blackpink.lyric.ui.adapter.SongAdapter;
import com.belbelia.blackpink.lyric.util.LogUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class SongFragment extends Fragment implements Observer {
	private final String TAG = getClass().getSimpleName();

	private RecyclerView mLvSong;
	private SongAdapter mAdapter;

	public SongFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the view and adapter exist, which is why update has to tolerate a null
		// mAdapter.
		SearchObservable.getInstance().addObserver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_song, container, false);

		mLvSong = (RecyclerView) view.findViewById(R.id.lv_songs);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		mLvSong.setLayoutManager(layoutManager);
		// Loads the full song list once per view creation; search narrows this list through the
		// adapter's filter and never queries the database again.
		ArrayList<Song> songs = DBProxy.getInstance(getContext()).getSongList();
		LogUtil.d(TAG, "song size: " + songs.size());
		mAdapter = new SongAdapter(songs, new SongAdapter.OnItemEventListener() {
			@Override
			public void OnItemClick(Song song) {
				Intent intent = new Intent(getContext(), SongLyricActivity.class);
				// The whole Song object travels in the intent, so the lyric screen needs no second
				// database lookup to identify it.
				intent.putExtra("extra_intent_song", song);
				startActivity(intent);
			}
		});
		mLvSong.setAdapter(mAdapter);


		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the singleton observable would keep
		// a reference to this destroyed fragment.
		SearchObservable.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable o, Object arg) {
		// The observable's argument must be a CharSequence holding the search text; any other type
		// fails this cast.
		CharSequence text = (CharSequence)arg;
		LogUtil.d(TAG, "search: " + text);

		// No adapter before onCreateView, so there is nothing to filter yet.
		if (mAdapter == null) {
			LogUtil.d(TAG, "filterSong adapter null");
			return;
		}
		if (mAdapter.getFilter() == null) {
			LogUtil.d(TAG, "filterSong filter null");
		}
		mAdapter.getFilter().filter(text);
	}
}
