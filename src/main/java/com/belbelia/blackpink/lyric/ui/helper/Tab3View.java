/*
 * Implements a three-tab bar in which the selected tab is marked by larger text, the enabled text
 * colour and a visible indicator strip. initView inflates the layout into this view, marks tab 0
 * as selected by growing its text from 20 to 30 over 300 ms, and makes each tab's click call
 * setTabSelected with its index. setTabSelected grows and highlights the new tab, then shrinks and
 * dims the one recorded in position. After that it notifies the listener and stores the new index.
 * The listener is also called when the current tab is tapped again.
 */
package com.belbelia.blackpink.lyric.ui.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.R;

public class Tab3View extends LinearLayout {

	/**
	 * Index of the selected tab, always 0, 1 or 2. It starts at 0 to match the state initView sets
	 * up, and setTabSelected uses it to find the tab to shrink.
	 */
	private int position = 0;

	public interface OnTabSelectedListener {
		void OnTabSelected(int index);
	}

	/**
	 * Sizes passed to TextView.setTextSize(float), which treats them as sp: a newly selected tab
	 * animates from 20 to 30, and the tab it replaces animates from 30 back to 20.
	 */
	private final float startSize = 20;
	private final float endSize = 30;
	/**
	 * Length of every grow and shrink animation, in milliseconds.
	 */
	private final int animationDuration = 300;

	private Context mContext;

	private OnTabSelectedListener mListener;

	private TextView mTab0;
	private LinearLayout tab0;
	private LinearLayout space_tab0;

	private TextView mTab1;
	private LinearLayout tab1;
	private LinearLayout space_tab1;

	private TextView mTab2;
	private LinearLayout tab2;
	private LinearLayout space_tab2;

	public Tab3View(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public Tab3View(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public Tab3View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (inflater != null) {
			// attachToRoot is true, so the layout's children are added to this LinearLayout and
			// the findViewById calls below find them on this view.
			inflater.inflate(R.layout.tab_3view, this, true);

			tab0 = (LinearLayout) findViewById(R.id.tab0);
			tab1 = (LinearLayout) findViewById(R.id.tab1);
			tab2 = (LinearLayout) findViewById(R.id.tab2);

			space_tab0 = (LinearLayout)findViewById(R.id.space_tab_0);
			space_tab1 = (LinearLayout)findViewById(R.id.space_tab_1);
			space_tab2 = (LinearLayout)findViewById(R.id.space_tab_2);

			mTab0 = (TextView)findViewById(R.id.text_tab_0);
			mTab1 = (TextView)findViewById(R.id.text_tab_1);
			mTab2 = (TextView)findViewById(R.id.text_tab_2);

			// Tab 0's selected look is applied here directly. Calling setTabSelected(0) would skip
			// the animation and styling, because position already equals 0.
			mTab0.setTextColor(mContext.getResources().getColor(R.color.colorTextEnable));

			// On each animation frame the current animated value becomes tab 0's text size, so the
			// text grows smoothly from 20 to 30 over 300 ms.
			ValueAnimator va = ValueAnimator.ofFloat(startSize, endSize);
			va.setDuration(animationDuration);
			va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					// get value
					float number = (float) animation.getAnimatedValue();
					mTab0.setTextSize(number);
				}
			});
			va.start();
			space_tab0.setVisibility(View.VISIBLE);

			tab0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					setTabSelected(0);
				}
			});

			tab1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					setTabSelected(1);
				}
			});

			tab2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					setTabSelected(2);
				}
			});
		}
	}

	/**
	 * Holds one listener at a time; a later call replaces it, and null stops the callbacks.
	 */
	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * Changes only the middle tab's label; the other two keep the text from the layout.
	 */
	public void setTab1_text(String text) {
		mTab1.setText(text);
	}

	/**
	 * An index outside 0 to 2 matches no case, so nothing is animated, the listener is not called
	 * and position stays the same. Example: moving from tab 2 to tab 1 grows tab 1 from 20 to 30
	 * and gives it the enabled colour and a visible strip. It then shrinks tab 2 from 30 to 20,
	 * gives it the disabled colour and hides its strip, calls the listener with 1, and sets
	 * position to 1.
	 */
	public void setTabSelected(int tabPos) {
		ValueAnimator va;
		switch (tabPos) {
			case 0:
				// Tapping the tab that is already selected skips all animation and styling, but
				// the listener below is still told.
				if (position != 0) {
					va = ValueAnimator.ofFloat(startSize, endSize);
					va.setDuration(animationDuration);
					va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator animation) {
							// get value
							float number = (float) animation.getAnimatedValue();
							mTab0.setTextSize(number);
						}
					});
					va.start();
					mTab0.setTextColor(mContext.getResources().getColor(R.color.colorTextEnable));
					space_tab0.setVisibility(View.VISIBLE);

					// The variable now holds a second animator running from 30 to 20. Only the
					// branch matching the old position attaches a listener to it and starts it, so
					// exactly one previous tab shrinks.
					va = ValueAnimator.ofFloat(endSize, startSize);
					va.setDuration(animationDuration);
					if (position == 1) {
						va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								// get value
								float number = (float) animation.getAnimatedValue();
								mTab1.setTextSize(number);
							}
						});
						va.start();
						mTab1.setTextColor(mContext.getResources().getColor(R.color.colorTextDisable));
						space_tab1.setVisibility(View.GONE);
					}
					if (position == 2) {
						va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								// get value
								float number = (float) animation.getAnimatedValue();
								mTab2.setTextSize(number);
							}
						});
						va.start();
						mTab2.setTextColor(mContext.getResources().getColor(R.color.colorTextDisable));
						space_tab2.setVisibility(View.GONE);
					}
				}
				// The listener runs before position is updated, so code inside the callback still
				// sees the old index in the field.
				if (mListener != null) {
					mListener.OnTabSelected(0);
				}
				position = 0;
				break;
			case 1:
				// Mirrors case 0 for the middle tab: tab 1 grows and is highlighted, and whichever
				// of tab 0 or tab 2 was selected shrinks and is dimmed.
				if (position != 1) {
					va = ValueAnimator.ofFloat(startSize, endSize);
					va.setDuration(animationDuration);
					va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator animation) {
							// get value
							float number = (float) animation.getAnimatedValue();
							mTab1.setTextSize(number);
						}
					});
					va.start();
					mTab1.setTextColor(mContext.getResources().getColor(R.color.colorTextEnable));
					space_tab1.setVisibility(View.VISIBLE);

					va = ValueAnimator.ofFloat(endSize, startSize);
					va.setDuration(animationDuration);
					if (position == 0) {
						va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								// get value
								float number = (float) animation.getAnimatedValue();
								mTab0.setTextSize(number);
							}
						});
						va.start();
						mTab0.setTextColor(mContext.getResources().getColor(R.color.colorTextDisable));
						space_tab0.setVisibility(View.GONE);
					}
					if (position == 2) {
						va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								// get value
								float number = (float) animation.getAnimatedValue();
								mTab2.setTextSize(number);
							}
						});
						va.start();
						mTab2.setTextColor(mContext.getResources().getColor(R.color.colorTextDisable));
						space_tab2.setVisibility(View.GONE);
					}
				}
				if (mListener != null) {
					mListener.OnTabSelected(1);
				}
				position = 1;
				break;
			case 2:
				// Mirrors case 0 for the last tab: tab 2 grows and is highlighted, and whichever
				// of tab 0 or tab 1 was selected shrinks and is dimmed.
				if (position != 2) {
					va = ValueAnimator.ofFloat(startSize, endSize);
					va.setDuration(animationDuration);
					va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator animation) {
							// get value
							float number = (float) animation.getAnimatedValue();
							mTab2.setTextSize(number);
						}
					});
					va.start();
					mTab2.setTextColor(mContext.getResources().getColor(R.color.colorTextEnable));
					space_tab2.setVisibility(View.VISIBLE);

					va = ValueAnimator.ofFloat(endSize, startSize);
					va.setDuration(animationDuration);
					if (position == 0) {
						va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								// get value
								float number = (float) animation.getAnimatedValue();
								mTab0.setTextSize(number);
							}
						});
						va.start();
						mTab0.setTextColor(mContext.getResources().getColor(R.color.colorTextDisable));
						space_tab0.setVisibility(View.GONE);
					}
					if (position == 1) {
						va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								// get value
								float number = (float) animation.getAnimatedValue();
								mTab1.setTextSize(number);
							}
						});
						va.start();
						mTab1.setTextColor(mContext.getResources().getColor(R.color.colorTextDisable));
						space_tab1.setVisibility(View.GONE);
					}
				}
				if (mListener != null) {
					mListener.OnTabSelected(2);
				}
				// Recording the new index here is what lets the next call know which tab to
				// shrink.
				position = 2;
				break;
		}
	}
}
