/*
 * Search entry screen: shows hot keywords from the server as tags and the user's recent searches
 * in a grid, and opens ProductListActivity with the chosen keyword. History is a serialized
 * ArrayList<String> in an app-private file named "search_history" plus the current user id, so
 * each user id gets its own file. search records typed keywords through addHistory. addHistory
 * moves or inserts the keyword at the front, and writeHistory saves at most five entries. Hot
 * keywords arrive as a HotWorldBean event after the request made in onCreate. A Handler with this
 * activity as its callback runs the delayed focus request and the back-press finish.
 */
package com.belralio.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.GButton;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.adapter.SearchHistoryAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.HotWorldBean;
import com.belralio.mall.http.MallRequest;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.storage.ClickThrottle;
import app.storage.CommonUtils;
import util.StreamUtils;

public class SearchActivity extends BaseFragmentActivity implements
		Handler.Callback, View.OnClickListener, TextView.OnEditorActionListener {
	public static final String HISTORY_FILE_NAME = "search_history";
	/**
	 * The same list instance is held by the tag adapter, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	List<String> hotWords = new ArrayList<String>();
	private static final int MSG_FINISH = 1;
	/**
	 * Number of entries written to the history file.
	 */
	private static final int MAX_HISTORY = 5;
	// InputMethodManager
	InputMethodManager inputManager;
	private TagAdapter tagAdapter;
	private Runnable focusRunnable;
	GEditText keywordEdit;
	private GButton searchButton;
	TagFlowLayout tagLayout;
	private ImageView backButton;
	private ClickThrottle clickGuard;
	private Handler handler;
	private TextView clearButton;
	private GridLayoutManager layoutManager;
	SearchHistoryAdapter historyAdapter;
	private RecyclerView recyclerView;
	/**
	 * Starts as the list given to the adapter; addHistory swaps in a freshly read list and hands
	 * that to the adapter.
	 */
	List<String> historyList = new ArrayList<String>();
	private MallRequest api = new MallRequest();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before getHotKeywords below, so the HotWorldBean reply reaches
		// onEventHotWord.
		EventBusManager.getInstance().register(this);
		setContentView(R.layout.li_activity_search);
		LayoutInflater inflater = LayoutInflater.from(this);

		api.getHotKeywords();
		tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);

		clearButton = (TextView) findViewById(R.id.clear_histiry);

		historyAdapter = new SearchHistoryAdapter(SearchActivity.this);
		historyAdapter.setList(historyList);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setAdapter(historyAdapter);
		// readHistory gives null when the file is missing or cannot be read, and then the list
		// stays empty.
		if (readHistory() != null) {
			historyList.addAll(readHistory());
			historyAdapter.notifyDataSetChanged();
		}
		// A 12-column vertical grid; how many columns each history item takes comes from
		// SearchSpanSizeLookup.
		layoutManager = new GridLayoutManager(this, 12);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		SearchSpanSizeLookup lookup = new SearchSpanSizeLookup(SearchActivity.this);
		layoutManager.setSpanSizeLookup(lookup);
		recyclerView.setLayoutManager(layoutManager);
		historyAdapter
				.setItemListener(new SearchKeywordSelectListener(this));

		tagAdapter = new SearchTagAdapter(SearchActivity.this, hotWords,
				inflater);
		tagLayout.setOnTagClickListener(new SearchTagClickListener(
				this));
		tagLayout.setAdapter(tagAdapter);

		backButton = (ImageView) findViewById(R.id.title_button_left);
		backButton.setOnClickListener(this);

		searchButton = (GButton) findViewById(R.id.btn_search_title_search);
		keywordEdit = (GEditText) findViewById(R.id.et_search_title_keyword);
		keywordEdit.setOnEditorActionListener(this);
		searchButton.setOnClickListener(this);
		// Initial clickability follows the button's starting label; SearchTextWatcher sets it on
		// later edits.
		if ("取消".equals(searchButton.getText().toString())) {
			searchButton.setClickable(true);
		} else {
			searchButton.setClickable(false);
		}
		keywordEdit.addTextChangedListener(new SearchTextWatcher());
		clickGuard = new ClickThrottle();
		// Used in onClick through isRepeatView to ignore repeated taps on the search button.
		clickGuard.registerViews(new View[] { searchButton });
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Must exist before requestKeywordFocus below, which posts to it.
		handler = new Handler(this);
		clearButton.setOnClickListener(new SearchClearClickListener(this));

		requestKeywordFocus();
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the handler, so finish runs on a later main-loop pass through
		// handleMessage.
		handler.sendEmptyMessage(MSG_FINISH);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A press outside the keyword field's visible area hides the keyboard and clears focus;
		// the event is still dispatched normally.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float touchX = event.getX();
			float touchY = event.getY();// 点击位置
			Rect rect = new Rect();
			keywordEdit.getGlobalVisibleRect(rect);
			if (!rect.contains((int) touchX, (int) touchY)) {
				CommonUtils.hideKeyboard(keywordEdit, SearchActivity.this);
				keywordEdit.clearFocus();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * One runnable is reused and removed before reposting, so repeated calls leave a single
	 * pending focus request that runs 50 ms later.
	 */
	public void requestKeywordFocus() {
		if (focusRunnable == null) {
			focusRunnable = new SearchFocusRunnable(this);
		}
		handler.removeCallbacks(focusRunnable);
		handler.postDelayed(focusRunnable, 50);
	}

	public void clearKeywordFocus() {
		if (keywordEdit != null) {
			keywordEdit.clearFocus();
		}
	}

	@Override
	public void onRightBtnClick(View v) {
		startActivity(new Intent(this, RegistActivity.class));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventHotWord(HotWorldBean hotWorldBean) {
		if (hotWorldBean.isSuccess()) {
			HotWorldBean hotWorldGsonBean = new Gson().fromJson(hotWorldBean
					.getMy_contentJson().toString(), HotWorldBean.class);
			hotWords.clear();
			hotWords.addAll(hotWorldGsonBean.getHks());
			tagAdapter.notifyDataChanged();
		} else {
			showToast("服务器错误");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_search_title_search:
				// When the button shows the cancel label it closes the screen instead of
				// searching.
				if ("取消".equals(searchButton.getText().toString())) {
					finish();
				} else {

					String keyword = keywordEdit.getText().toString();
					if (!clickGuard.isRepeatView(searchButton)) {
						search(keyword, false);
					}
				}
				break;
			case R.id.title_button_left:
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = v.getText().toString();
			search(keyword, false);
			if (!TextUtils.isEmpty(keyword)) {
				CommonUtils.hideKeyboard(v.getWindowToken(),
						SearchActivity.this);
			}
		}

		return true;
	}

	/**
	 * Typed keywords are recorded trimmed, but the field and the intent get the keyword as given:
	 * "  shoes " stores "shoes" and searches "  shoes ". An empty keyword only resets the field
	 * and opens nothing. fromHistory true skips recording.
	 */
	public void search(String keyword, boolean fromHistory) {
		if (!fromHistory) {
			addHistory(keyword.trim());
		}

		keywordEdit.setText(keyword);
		keywordEdit.setSelection(keywordEdit.getText().length());
		if (!TextUtils.isEmpty(keyword)) {
			Intent intent = new Intent(this, ProductListActivity.class);
			intent.putExtra("keywords", keyword);
			startActivity(intent);
		}
	}

	/**
	 * Example: with [a, b, c], adding "b" removes index 1 and inserts at the front, giving [b, a,
	 * c]. Adding "a" when it is already first returns without writing. With five entries, a sixth
	 * new keyword leaves six in memory and in the adapter, while the file keeps the first five.
	 */
	public void addHistory(String keyword) {
		if (TextUtils.isEmpty(keyword.trim()))
			return;
		historyList = readHistory();
		if (historyList == null)
			historyList = new ArrayList<String>();

		if (historyList.contains(keyword)) {
			int position = historyList.indexOf(keyword);
			if (position == 0) {
				return;
			}
			historyList.remove(position);
		}

		historyList.add(0, keyword);

		writeHistory(historyList);
		historyAdapter.setList(historyList);
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Synchronized on the activity together with writeHistory. Returns null when the file does not
	 * exist or reading and casting throws.
	 */
	private synchronized ArrayList<String> readHistory() {
		File file = getFileStreamPath(HISTORY_FILE_NAME
				+ SessionManager.getUserId());
		if (!file.exists())
			return null;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {

			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			@SuppressWarnings("unchecked")
			ArrayList<String> list = (ArrayList<String>) ois.readObject();

			return list;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed on every path, including after the return.
			StreamUtils.closeQuietly(ois);
			StreamUtils.closeQuietly(fis);
		}

		return null;
	}

	/**
	 * Replaces the file with a serialized empty list, so a later readHistory returns an empty list
	 * rather than null. Exceptions are swallowed. The in-memory list and adapter are not changed
	 * here.
	 */
	public void clearHistory() {
		String filePath = HISTORY_FILE_NAME + SessionManager.getUserId();
		ArrayList<String> clearList = new ArrayList<String>();
		ObjectOutputStream oos = null;
		File file;
		try {
			file = getFileStreamPath(filePath);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(clearList);
			oos.close();

		} catch (Exception e) {

		} finally {
			StreamUtils.closeQuietly(oos);
		}
	}

	/**
	 * Deletes and recreates the file before writing; exceptions are swallowed, and a null list
	 * writes nothing.
	 */
	private synchronized void writeHistory(List<String> history) {
		if (history == null)
			return;

		ArrayList<String> writeList = new ArrayList<String>();
		ObjectOutputStream oos = null;
		File file;
		try {
			file = getFileStreamPath(HISTORY_FILE_NAME
					+ SessionManager.getUserId());
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			oos = new ObjectOutputStream(new FileOutputStream(file));
			// keep only the newest entries
			if (history.size() > MAX_HISTORY || history.size() < 0) {
				writeList.addAll(history.subList(0, MAX_HISTORY));
				oos.writeObject(writeList);
			} else {
				oos.writeObject(history);
			}

			oos.close();
		} catch (Exception e) {

		} finally {
			StreamUtils.closeQuietly(oos);
		}
	}

	/**
	 * Only MSG_FINISH is handled; any other message returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_FINISH:
				closeActivity();
				return true;
		}
		return false;
	}

	private void closeActivity() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending focus request so it cannot touch the field after destroy.
		if (focusRunnable != null) {
			handler.removeCallbacks(focusRunnable);
		}
		EventBusManager.getInstance().unregister(this);

	}

	@Override
	protected boolean usesTitleBar() {
		return false;
	}

	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String keyword = s.toString();
			if (keyword.length() <= 0) {
				searchButton.setText(R.string.li_search_back);
				searchButton.setEnabled(true);
			} else {
				searchButton.setText(R.string.li_search);
			}
			if (!TextUtils.isEmpty(keyword)) {
				searchButton.setClickable(true);
			} else {
				searchButton.setClickable(true);
			}
		}

	}

	/**
	 * Forwards a keyword callback to search, passing fromHistory through so history picks are not
	 * recorded again.
	 */
	private class SearchListener implements ValueCallback {

		@Override
		public void onValueChange(String keyword, boolean fromHistory) {
			search(keyword, fromHistory);
		}
	}

}
