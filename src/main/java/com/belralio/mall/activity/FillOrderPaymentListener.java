/*
 * Receives the order adapter's callbacks. Freight and payment choices are written straight into
 * the activity's `orderBean`, which the submit button later checks for non-zero values.
 */
package com.belralio.mall.activity;

import com.belralio.mall.adapter.OrderAdapter;

class FillOrderPaymentListener implements OrderAdapter.OnSubmitListener {
    final FillOrderActivity activity;

    FillOrderPaymentListener(FillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFreightSelected(int freightSelector) {
        activity.orderBean.setLogistics_method(freightSelector);
    }

    @Override
    public void onInputOverflow() {
        // The toast says the text-length limit has been reached.
        activity.showToast("已达字数上限");
    }

    @Override
    public void onPaymentSelected(int paymentSelector) {
        activity.orderBean.setSubmitType(paymentSelector);
    }
}
