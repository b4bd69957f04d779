/*
 * A two-row dialog for receipt status. Tapping receivedView reports 2 and tapping notReceivedView
 * reports 1, which matches the codes noted on selectedStatus. The dialog closes after any tap.
 */
package com.belralio.mall.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belralio.mall.R;

public class StatusSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView receivedView;//已收货
    private TextView notReceivedView;//未收货
    private OnStatusSelectListener listener;
    private int selectedStatus = 0;//1未收货 2已收货

    public StatusSelectDialog(Context context) {
        super(context, R.style.ShareDialog2);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_status_select);
        receivedView = (TextView) findViewById(R.id.yishouhuo_tv);
        notReceivedView = (TextView) findViewById(R.id.weishouhuo_tv);
        receivedView.setOnClickListener(this);
        notReceivedView.setOnClickListener(this);
    }

    public void setListener(OnStatusSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The code is passed straight to the listener. selectedStatus is not written here.
        switch (v.getId()){
            case R.id.yishouhuo_tv:
                if (listener != null) {
                    listener.onStatusSelected(2);
                }
                break;
            case R.id.weishouhuo_tv:
                if (listener != null) {
                    listener.onStatusSelected(1);
                }
                break;
        }
        // Dismissal runs even when no listener is set, so a tap always closes the dialog.
        dismiss();
    }

    public interface OnStatusSelectListener {
        void onStatusSelected(int status);
    }
}
