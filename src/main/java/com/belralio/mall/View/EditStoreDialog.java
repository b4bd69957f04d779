/*
 * Shows a dialog with a title, a text field and two buttons, and passes the typed text to a
 * listener set by the caller. The constructor stores type. onCreate inflates dialog_edit_store,
 * picks the title from type and routes both buttons to onClick. The no button dismisses the
 * dialog. The yes button reads the field and calls OnConfirmListener.onConfirm, and the dialog
 * stays open.
 */
package com.belralio.mall.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belralio.mall.R;

public class EditStoreDialog extends Dialog implements View.OnClickListener{
    private TextView titleTv;
    private TextView noTv;
    private TextView yesTv;
    private EditText editTv;

    private Context context;
    private OnConfirmListener confirmListener;

    /**
     * Type 1 sets a prompt for a new stock amount and type 2 a prompt for a new price. Any other
     * value keeps the layout's own title.
     */
    private int type;
    public EditStoreDialog(Context context, int type) {
        super(context, R.style.li_AnimDialogLoading);
        this.context=context;
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_edit_store);
        titleTv=(TextView)findViewById(R.id.title_tv);
        noTv=(TextView)findViewById(R.id.no_tv);
        yesTv=(TextView)findViewById(R.id.yes_tv);
        editTv=(EditText)findViewById(R.id.edit_tv);
        if(type==1){
            titleTv.setText("请输入修改后的库存量");
        }
        if(type==2){
            titleTv.setText("请输入修改后的价格");
        }
        noTv.setOnClickListener(this);
        yesTv.setOnClickListener(this);
    }
    public void setListener(OnConfirmListener listener) {
        this.confirmListener = listener;}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_tv:
                this.dismiss();
                break;
            case R.id.yes_tv:
                // The text is passed on exactly as typed. It may be empty and is not parsed as a
                // number here.
                String value=editTv.getText().toString();
                // If setListener was never called, tapping yes does nothing at all.
                if (confirmListener != null){
                    confirmListener.onConfirm(value);
                }
                break;
        }
    }

    public  interface OnConfirmListener {
        public void onConfirm(String value);
    }
}
