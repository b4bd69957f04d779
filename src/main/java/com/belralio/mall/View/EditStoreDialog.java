package com.belralio.mall.View;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Single-field input dialog. The caller picks the title through type and receives the typed text
 * through OnConfirmListener.
 */
public class EditStoreDialog extends android.app.Dialog implements android.view.View.OnClickListener{
    private TextView titleTv;
    private TextView noTv;
    private TextView yesTv;
    private EditText editTv;

    private android.content.Context context;
    private com.belralio.mall.View.EditStoreDialog.OnConfirmListener confirmListener;

    private int type;
    public EditStoreDialog(android.content.Context context, int type) {
        super(context, com.belralio.mall.R.style.li_AnimDialogLoading);
        this.context=context;
        this.type=type;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.belralio.mall.R.layout.dialog_edit_store);
        titleTv=(TextView)findViewById(com.belralio.mall.R.id.title_tv);
        noTv=(TextView)findViewById(com.belralio.mall.R.id.no_tv);
        yesTv=(TextView)findViewById(com.belralio.mall.R.id.yes_tv);
        editTv=(EditText)findViewById(com.belralio.mall.R.id.edit_tv);
        // Only types 1 and 2 set a title. Any other value keeps whatever title_tv holds in the
        // layout.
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
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case com.belralio.mall.R.id.no_tv:
                this.dismiss();
                break;
            // Confirm passes the raw, unparsed text, which may be empty, and leaves the dialog
            // open. Closing it is up to the listener.
            case com.belralio.mall.R.id.yes_tv:
                String price=editTv.getText().toString();
                if (confirmListener != null){
                    confirmListener.onConfirm(price);
                }
                break;
        }
    }

    public  interface OnConfirmListener {
        public void onConfirm(String price);
    }
}
