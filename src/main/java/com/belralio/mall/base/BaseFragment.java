/*
 * Fragment base that gives subclasses an int-keyed map of page timestamps, created in onCreate,
 * and an empty refreshData hook to override; its lifecycle overrides only call the superclass.
 */
package com.belralio.mall.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

/**
 * Fragment base class
 * 
 */
public class BaseFragment extends Fragment {

	/**
	 * 60 * 1000 = 60000 milliseconds, one minute.
	 */
	public static final int CACHE_EXPIRY_MS = 60 * 1000; // 60 seconds

	/**
	 * Null until onCreate runs, so subclasses must not touch it from a constructor.
	 */
	protected SparseArray<Long> pageLoadTimes;

	public BaseFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageLoadTimes = new SparseArray<Long>();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Fragment onResume function.
	 */
	@Override
	public void onResume() {
		super.onResume();

		
	}

	/**
	 * fragment onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	public void refreshData() {

	}
}
