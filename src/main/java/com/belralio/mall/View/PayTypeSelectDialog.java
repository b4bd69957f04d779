/*
 * A dialog that lets the user pick one of two options, the weixin row or the zhifubao row, and
 * reports the pick as an int code through OnPayTypeSelectListener. The constructor records an
 * initial code. onCreate inflates the layout and checks the matching box. Each tap on a row or its
 * box checks that box, clears the other and updates payType. Confirm hands the current payType to
 * the listener but leaves the dialog open; only cancel dismisses it here.
 */
package com.belralio.mall.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.mall.R;

public class PayTypeSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView confirmView;
    private TextView cancelView;
    private RelativeLayout weixinLayout;
    private RelativeLayout zhifubaoLayout;
    private CheckBox weixinCheckBox;
    private CheckBox zhifubaoCheckBox;

    private OnPayTypeSelectListener listener;
    /**
     * Code meanings, as onClick sets them: 2 is the weixin box, 1 is the zhifubao box, and 0 means
     * nothing has been picked yet.
     */
    private int payType = 0;


    public PayTypeSelectDialog(Context context,int type) {
        super(context, R.style.ShareDialog2);
        this.context = context;
        // Only 1 and 2 are taken over. Any other type leaves payType at 0, so onCreate checks
        // neither box and both keep their layout state.
        if(type == 1){
            payType = 1;
        }
        if(type == 2){
            payType = 2;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_select);
        confirmView = (TextView) findViewById(R.id.txt_confirm);
        cancelView = (TextView) findViewById(R.id.txt_cancel);
        weixinLayout = (RelativeLayout) findViewById(R.id.weixin_rl);
        zhifubaoLayout = (RelativeLayout) findViewById(R.id.zhifubao_rl);
        weixinCheckBox = (CheckBox) findViewById(R.id.weixin_chekbox);
        zhifubaoCheckBox = (CheckBox) findViewById(R.id.zhifubao_chekbox);
        confirmView.setOnClickListener(this);
        weixinCheckBox.setOnClickListener(this);
        zhifubaoCheckBox.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        zhifubaoLayout.setOnClickListener(this);

        // The boxes exist only after setContentView, so the constructor's code is applied here
        // rather than in the constructor.
        if(payType == 2){
            weixinCheckBox.setChecked(true);
            zhifubaoCheckBox.setChecked(false);
        }

        if(payType == 1){
            weixinCheckBox.setChecked(false);
            zhifubaoCheckBox.setChecked(true);
        }
    }

    public void setListener(OnPayTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap on a CheckBox toggles it before this listener runs. Setting both boxes explicitly
        // keeps exactly one checked, even when the user taps the box that was already checked.
        switch (v.getId()) {
            case R.id.weixin_rl:
            case R.id.weixin_chekbox:
                weixinCheckBox.setChecked(true);
                zhifubaoCheckBox.setChecked(false);
                payType = 2;
                break;
            case R.id.zhifubao_rl:
            case R.id.zhifubao_chekbox:
                weixinCheckBox.setChecked(false);
                zhifubaoCheckBox.setChecked(true);
                payType = 1;
                break;
            // Confirm may report 0 if the user never picked and no initial type was given. The
            // dialog stays open unless the listener dismisses it.
            case R.id.txt_confirm:
                if (listener != null) {
                    listener.onPayTypeSelected(payType);
                }
                break;
            case R.id.txt_cancel:
                dismiss();
                break;
        }
    }

    public interface OnPayTypeSelectListener {
        void onPayTypeSelected(int payType);
    }

}
