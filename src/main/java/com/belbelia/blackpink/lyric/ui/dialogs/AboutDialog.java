/*
 * Shows an about dialog whose version line is filled in from the installed package's version name.
 * onAttach keeps the context, onCreate applies the custom dialog style, and onCreateView inflates
 * the layout and writes "Version " followed by what getVersionInfo reads through that stored
 * context.
 */
package com.belbelia.blackpink.lyric.ui.dialogs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.R;

public class AboutDialog extends DialogFragment {

	private TextView mTvAppName;
	private TextView mTvVersion;
	private TextView mTvCopyRight;
	private TextView mTvReserved;

	private Context mContext;

	public AboutDialog() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept so getVersionInfo can reach the package manager; onAttach runs before onCreateView,
		// so the field is set when the version is read.
		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_about_us, container, false);

		mTvVersion = (TextView)view.findViewById(R.id.tv_version);
		mTvCopyRight = (TextView)view.findViewById(R.id.tv_copy_right);
		mTvReserved = (TextView)view.findViewById(R.id.tv_reserved);

		mTvVersion.setText("Version " + getVersionInfo());

		return view;
	}

	/**
	 * Returns an empty string when the package lookup fails, so the label then reads just "Version
	 * ".
	 */
	private String getVersionInfo() {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = mContext.getPackageManager();
			// Flags 0 asks for the basic package info only, which already includes versionName.
			PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
