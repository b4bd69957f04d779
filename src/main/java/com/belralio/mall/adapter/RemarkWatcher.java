/*
 * Caps the footer's note field at 100 characters and copies its text into the adapter after every
 * change. An edit that runs too long is cut back, the cursor is kept where it can be, and the
 * submit listener is told.
 */
package com.belralio.mall.adapter;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class RemarkWatcher implements TextWatcher {
    final OrderAdapter owner;
    final OrderAdapter.BottomViewHolder holder;

    RemarkWatcher(OrderAdapter ownerRef, OrderAdapter.BottomViewHolder holderRef) {
        this.owner = ownerRef;
        this.holder = holderRef;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = holder.remarkEdit.getText();
        int len = editable.length();
        // The setText below fires this watcher again with exactly 100 characters, which passes
        // this check, so the cut does not repeat. Example: pasting up to 105 characters with the
        // cursor at 103 leaves 100 characters with the cursor at 100.
        if (len > 100) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, 100);
            holder.remarkEdit.setText(newStr);
            // getText is read again because setText gives the field new content; the old cursor
            // end is then clamped to the new length.
            editable = holder.remarkEdit.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
            if (owner.submitListener != null) {
                owner.submitListener.onInputOverflow();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself, so the stored note is the field's current text, including right
        // after a cut.
        owner.setLiuyan(holder.remarkEdit.getText().toString());
    }
}
