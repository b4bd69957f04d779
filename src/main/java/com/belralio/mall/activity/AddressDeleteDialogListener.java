/*
 * Handles the buttons of the delete confirmation dialog opened by AddressItemClickListener. The
 * positive button closes the dialog and asks the activity's api to delete the bound address by its
 * id; the negative button only closes it.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

import com.belralio.mall.bean.AddressListBean;

class AddressDeleteDialogListener implements DialogInterface.OnClickListener {
    final AddressItemClickListener itemListener;
    final AddressListBean.DataBean bean;

    AddressDeleteDialogListener(AddressItemClickListener itemListener, AddressListBean.DataBean bean) {
        this.itemListener = itemListener;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: // "确认"按钮删除地址
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The bean is fixed when the dialog is built, so the id deleted is the one for the
                // row that was tapped.
                itemListener.activity.api.delete(bean.getId());
                break;
            case DialogInterface.BUTTON_NEGATIVE: // "取消"第二个按钮取消对话框
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
