/*
 * Handles the submit tap: it copies the remark into the adapter, blocks with a toast if the status
 * or the reason is missing, and otherwise clears earlier upload state and starts either the photo
 * upload chain or a direct submit under a loading dialog. Reason code 3 requires at least one
 * photo through validateImages, while other reasons may submit with no photos.
 */
package com.belralio.mall.adapter;

import android.view.View;
import android.widget.Toast;

import com.belralio.mall.View.LoadingDialog;

class SubmitClickListener implements View.OnClickListener{

    final RefundInfoAdapter adapter; final RefundInfoAdapter.RefundBottomHolder holder;
    SubmitClickListener(RefundInfoAdapter adapter, RefundInfoAdapter.RefundBottomHolder pHolder) {
        this.adapter = adapter;this.holder = pHolder;
    }

    @Override
    public void onClick(View v) {
        adapter.reason = holder.remarkEdit.getText().toString();

        // Type 2 passes the status half of this check because the adapter constructor presets
        // receiveStatus to 2.
        if(adapter.receiveStatus  == -1 || adapter.reasonCode == -1){
            Toast.makeText(adapter.activity, "信息不完整", Toast.LENGTH_SHORT).show();
        }else {
            // Each submit starts a new upload chain, without the ids or index of an earlier try.
            adapter.photoIds.setLength(0);
            adapter.uploadIndex = 0;
            // If validation fails, no dialog is created and nothing is sent.
            if(adapter.reasonCode ==3 ){
                if(adapter.validateImages()){
                    adapter.uploadImage(0);
                    adapter.loadingDialog = new LoadingDialog.LoadingDialogBuilder(adapter.activity)
                            .setMessage("信息上传中....").build();
                }
            }else {
                // Only the add tile present means that no photos were picked, so the refund goes
                // out with an empty photoIds.
                if(adapter.imagePaths.size() ==1 && adapter.imagePaths.get(0).equals(RefundInfoAdapter.ADD_TAG)){
                    adapter.submitRefund();
                }else {
                    // ADD_TAG must be dropped before uploading, so that onEventUploadFile's
                    // last-index check lands on the final real photo.
                    adapter.imagePaths.remove(RefundInfoAdapter.ADD_TAG);
                    adapter.uploadImage(0);
                }
                // onEventRefund dismisses this dialog, so it must be assigned before the server
                // reply arrives.
                adapter.loadingDialog = new LoadingDialog.LoadingDialogBuilder(adapter.activity)
                        .setMessage("信息上传中....").build();

            }
        }
    }
}
