/*
 * A dialog of four reason rows. Tapping a row sends that row's displayed text and a fixed int code
 * to OnReasonSelectListener. Codes do not follow row order: rows one to four report 3, 4, 2 and 1.
 */
package com.belralio.mall.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belralio.mall.R;

public class ReasonSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView reasonView1;
    private TextView reasonView2;
    private TextView reasonView3;
    private TextView reasonView4;
    private OnReasonSelectListener listener;
    private int selectedIndex = 0;

    public ReasonSelectDialog(Context context) {
        super(context, R.style.ShareDialog2);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_status_select2);
        reasonView1 = (TextView) findViewById(R.id.yuanyin_tv);
        reasonView2 = (TextView) findViewById(R.id.yuanyin_tv2);
        reasonView3 = (TextView) findViewById(R.id.yuanyin_tv3);
        reasonView4 = (TextView) findViewById(R.id.yuanyin_tv4);
        reasonView1.setOnClickListener(this);
        reasonView2.setOnClickListener(this);
        reasonView3.setOnClickListener(this);
        reasonView4.setOnClickListener(this);
    }

    public void setListener(OnReasonSelectListener listener) {
        this.listener = listener;
    }



    @Override
    public void onClick(View v) {
        // The reason string is read from the TextView at tap time, so it is whatever text the
        // layout shows for that row. The code stays fixed per row id.
        switch (v.getId()){
            case R.id.yuanyin_tv:
                if (listener != null) {
                    listener.onReasonSelected(reasonView1.getText().toString(),3);
                }
                break;
            case R.id.yuanyin_tv2:
                if (listener != null) {
                    listener.onReasonSelected(reasonView2.getText().toString(),4);
                }
                break;
            case R.id.yuanyin_tv3:
                if (listener != null) {
                    listener.onReasonSelected(reasonView3.getText().toString(),2);
                }
                break;
            case R.id.yuanyin_tv4:
                if (listener != null) {
                    listener.onReasonSelected(reasonView4.getText().toString(),1);
                }
                break;
        }
        // Dismissal sits after the switch, so any click closes the dialog, whether or not a
        // listener is set.
        dismiss();
    }

    public interface OnReasonSelectListener {
        void onReasonSelected(String reason,int code);
    }
}
