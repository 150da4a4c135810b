/*
 * Shows every album in a two-column staggered grid and narrows it as search text arrives. The
 * fragment registers with the SearchObservable singleton in onCreate and unregisters in onDestroy.
 * Between those calls, each notification's argument is treated as the search text and handed to
 * the adapter's filter. onCreateView loads the albums from DBProxy and builds the adapter. A tap
 * opens AlbumDetailActivity and passes the album's stored position instead of the album object.
 */
package com.belbelia.blackpink.lyric.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.database.DBProxy;
import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.observable.SearchObservable;
import com.belbelia.blackpink.lyric.ui.activity.AlbumDetailActivity;
import com.belbelia.blackpink.lyric.ui.adapter.AlbumAdapter;
import com.belbelia.blackpink.lyric.util.LogUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class AlbumFragment extends Fragment implements Observer {

	private final String TAG = getClass().getSimpleName();
	private RecyclerView mLvAlbum;
	private AlbumAdapter mAdapter;

	public AlbumFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registration happens before any view exists, so update can be called while mAdapter is
		// still null; update checks for that case.
		SearchObservable.getInstance().addObserver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_album, container, false);

		mLvAlbum = (RecyclerView) view.findViewById(R.id.lv_albums);

		// Two columns laid out top to bottom; items of different heights pack into whichever
		// column is shorter.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		mLvAlbum.setLayoutManager(layoutManager);
		ArrayList<Album> albums = DBProxy.getInstance(getContext()).getAlbumList();
		LogUtil.d(TAG, "album size: " + albums.size());
		mAdapter = new AlbumAdapter(albums, new AlbumAdapter.OnItemEventListener() {
			@Override
			public void OnItemClick(Album album, int position) {
				Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
				LogUtil.d("Binz", "album pos: " + album.getPosition());
				// Sends the position stored in the Album model, not the row index passed to the
				// callback. The row index can shift once the list is filtered, while the stored
				// value stays with the album.
				intent.putExtra("extra_intent_album_position", album.getPosition());
				startActivity(intent);
			}
		});
		mLvAlbum.setAdapter(mAdapter);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The observable is a process-wide singleton, so without this call it would keep
		// notifying, and holding on to, a destroyed fragment.
		SearchObservable.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable o, Object arg) {
		// Every notification must carry a CharSequence (the search text) as its argument, or this
		// cast throws ClassCastException.
		CharSequence text = (CharSequence)arg;
		LogUtil.d(TAG, "search: " + text);

		// Before onCreateView has built the adapter there is no list to filter yet.
		if (mAdapter == null) {
			LogUtil.d(TAG, "filterAlbum adapter null");
			return;
		}
		if (mAdapter.getFilter() == null) {
			LogUtil.d(TAG, "filterAlbum filter null");
		}
		mAdapter.getFilter().filter(text);
	}
}
