/*
 * Builds its whole layout in code: a white vertical panel at least 260dp wide holds an optional
 * bold title, then a horizontal row with an optional spinner and the message, then a right-aligned
 * row of text buttons. Each button carries its DialogInterface constant as its tag, and onClick
 * hands that constant to the listener. The builder copies the listener, the cancel callback and
 * the cancel flags onto the dialog before showing it.
 */
package com.belralio.mall.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.storage.ImageUtils;

/**
 * 提示框。With button texts it is a message dialog whose buttons report
 * DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE to the click listener (which closes it; with
 * no listener a button just closes it). Without buttons it is a loading dialog: a spinner beside
 * the message. Built in code through LoadingDialogBuilder, whose create() and build() both show it.
 */
public class LoadingDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {
    private DialogInterface.OnClickListener clickListener;
    private DialogCallback callback;

    /**
     * Called by the builders here; progress puts a spinner before the message, and each button is
     * added only when its text is non-null.
     */
    LoadingDialog(Context context, CharSequence title, CharSequence message, boolean progress,
                  CharSequence positiveText, CharSequence negativeText) {
        super(context);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One 16dp unit: full padding on the top and sides, half of it under the title, message,
        // buttons and panel bottom.
        int padding = ImageUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding / 2);
        root.setMinimumWidth(ImageUtils.dpToPx(context, 260));
        // A null or empty title adds no title view, so a loading dialog shows just the spinner
        // row.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = textView(title, 18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(0, 0, 0, padding / 2);
            root.addView(titleView);
        }
        LinearLayout body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER_VERTICAL);
        if (progress) {
            body.addView(new ProgressBar(context));
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = textView(message, 15);
            // The message gets left padding only when a spinner sits before it in the same
            // horizontal row.
            messageView.setPadding(progress ? padding : 0, 0, 0, padding / 2);
            body.addView(messageView);
        }
        root.addView(body);
        if (positiveText != null || negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // Negative is added first so that, with the row aligned to the end, it sits left of
            // the positive button.
            addButton(buttons, negativeText, DialogInterface.BUTTON_NEGATIVE, padding);
            addButton(buttons, positiveText, DialogInterface.BUTTON_POSITIVE, padding);
            root.addView(buttons);
        }
        setContentView(root);
    }

    private TextView textView(CharSequence text, int sp) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(sp);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    /**
     * A null text skips the button. The DialogInterface constant stored as the tag is what onClick
     * later reports; positive text is red, negative grey.
     */
    private void addButton(LinearLayout buttons, CharSequence text, int which, int padding) {
        if (text == null) {
            return;
        }
        TextView button = textView(text, 16);
        button.setTextColor(which == DialogInterface.BUTTON_POSITIVE ? Color.parseColor("#e5383b") : Color.GRAY);
        button.setPadding(padding, padding / 2, padding / 2, padding / 2);
        button.setTag(which);
        button.setOnClickListener(this);
        buttons.addView(button);
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the dialog does not dismiss itself here, so closing it is left to
        // the listener.
        if (clickListener != null) {
            clickListener.onClick(this, (Integer) v.getTag());
        } else {
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // create() registers this only when a callback was set, so callback is non-null whenever
        // this runs through the builder.
        callback.onCancel();
    }

    /**
     * Told when the user cancels the dialog (back key or a touch outside) instead of pressing a
     * button.
     */
    public interface DialogCallback {
        void onCancel();
    }

    public static class LoadingDialogBuilder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener clickListener;
        private DialogCallback callback;
        /**
         * By default the back key cancels the dialog but a touch outside does not.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public LoadingDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setPositiveButtonText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public LoadingDialogBuilder setNegativeButtonText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public LoadingDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public LoadingDialogBuilder setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Makes the dialog and shows it; a loading dialog when no button text was given.
         */
        public LoadingDialog create() {
            // No button text at all means a loading dialog; for example, setting only a message
            // gives a spinner beside that message.
            boolean progress = positiveText == null && negativeText == null;
            LoadingDialog dialog = new LoadingDialog(context, title, message, progress, positiveText, negativeText);
            dialog.clickListener = clickListener;
            dialog.callback = callback;
            if (callback != null) {
                // The dialog listens to its own cancel only when there is a callback to forward it
                // to.
                dialog.setOnCancelListener(dialog);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The dialog is shown before it is returned, so callers get it already on screen and
            // must dismiss it themselves.
            dialog.show();
            return dialog;
        }

        /**
         * Does the same as create(), so each call makes and shows a new dialog.
         */
        public LoadingDialog build() {
            return create();
        }
    }
}
