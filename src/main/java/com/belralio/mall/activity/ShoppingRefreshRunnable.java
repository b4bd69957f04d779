/*
 * Asks the fragment's apiClient to fetch the shopping cart list again whenever this is run.
 */
package com.belralio.mall.activity;

class ShoppingRefreshRunnable implements Runnable {
    final ShoppingFragment fragment;

    ShoppingRefreshRunnable(ShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.apiClient.getShoppingCarList();
    }
}
