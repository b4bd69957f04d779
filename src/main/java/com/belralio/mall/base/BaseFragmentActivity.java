/*
 * Base activity that installs a custom window title bar and wires its left button, right button
 * and title text for subclasses. onCreate requests the custom-title feature, and the
 * setContentView overrides then load the title layout and look up the three views, so they stay
 * null until a subclass sets its content. Back presses and the left button both end in finish,
 * which also reports to ActivityFinishNotifier. Subclasses turn the bar off or switch layouts by
 * overriding usesTitleBar and usesAltTitleBar.
 */
package com.belralio.mall.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.mall.R;

import listener.ActivityFinishNotifier;

/**
 * Activity base class
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	private static final String TAG = BaseFragmentActivity.class.getSimpleName();

	/**
	 * Set to this instance in onCreate; null before that.
	 */
	protected Activity activity;

	/**
	 * Filled only by setContentView when usesTitleBar is true; each helper below null-checks them
	 * and otherwise does nothing or returns null.
	 */
	protected ImageView leftButton;
	public TextView rightButton;
	protected TextView titleView;

	/**
	 * When activity is created
	 * 
	 * @param savedInstanceState
	 *            - a bundle instance
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		// Must run before any content is set, since the platform rejects window feature requests
		// after that.
		if (usesTitleBar()) {// use title bar filter
			activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Finish the Activity
	 */
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish on every finish, including those from the back key and the left
		// button.
		ActivityFinishNotifier.getInstance().onActivityFinish();
	}

	/**
	 * Handle the action when user click on the back button
	 * 
	 * @param view
	 *            - back button
	 */
	public void onLeftBtnClick(View view) {
		finish();
	}

	/**
	 * Handle the action when user click on the right button
	 * 
	 * @param view
	 *            - right button
	 */
	public void onRightBtnClick(View view) {

	}

	@Override
	public void setTitle(int titleId) {
		if (titleView != null) {
			titleView.setText(titleId);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setRightText(String text) {
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(text);
		}
	}

	public void setStyledTitle(CharSequence title, boolean redBanner) {
		if (titleView != null) {
			titleView.setText(title);
			if (redBanner) {
				// With redBanner false the typeface is left unchanged.
				titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
		}
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected TextView showRightButton(int textId) {
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(textId);
			return rightButton;
		}
		return null;
	}

	protected ImageView showLeftButton(int imgId) {
		if (leftButton != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setImageResource(imgId);
			return leftButton;
		}
		return null;
	}

	protected void hideLeftButton() {
		if (leftButton != null) {
			leftButton.setVisibility(View.GONE);
		}
	}

	protected void hideRightButton() {
		if (rightButton != null) {
			rightButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		if (usesTitleBar()) {
			if (usesAltTitleBar()) {
				// usesAltTitleBar returns true unless overridden, so this layout is the default.
				activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.li_title_view2);
			} else {
				activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.li_title_view);
			}
			leftButton = (ImageView) findViewById(R.id.title_button_left);
			rightButton = (TextView) findViewById(R.id.title_button_right);
			titleView = (TextView) findViewById(R.id.title_text);
		}

	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		if (usesTitleBar()) {
			// This overload ignores usesAltTitleBar and always loads li_title_view.
			activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.li_title_view);
			leftButton = (ImageView) findViewById(R.id.title_button_left);
			rightButton = (TextView) findViewById(R.id.title_button_right);
			titleView = (TextView) findViewById(R.id.title_text);
		}
	}

	@Override
	public void onBackPressed() {
		// Goes through onLeftBtnClick, so overriding that method also changes what the back key
		// does.
		onLeftBtnClick(null);
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		// Any exception from unregistering, such as for a receiver that was never registered, is
		// swallowed.
		try {
			super.unregisterReceiver(receiver);
		} catch (Exception e) {
			// no need to handle this exception
		}
	}

	protected boolean usesAltTitleBar() {
		return true;
	}

	protected boolean usesTitleBar() {
		return true;
	}

}
