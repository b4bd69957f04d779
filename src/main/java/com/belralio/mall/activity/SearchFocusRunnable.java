/*
 * Gives keywordEdit focus and asks the input manager to show the soft keyboard for it.
 */
package com.belralio.mall.activity;

class SearchFocusRunnable implements Runnable {
    final SearchActivity activity;

    SearchFocusRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.keywordEdit.setFocusable(true);
        activity.keywordEdit.setFocusableInTouchMode(true);
        // Focus is requested only after both focusable flags are set, because a view that is not
        // focusable cannot take focus.
        activity.keywordEdit.requestFocus();
        activity.inputManager.showSoftInput(activity.keywordEdit, 0);
    }
}
