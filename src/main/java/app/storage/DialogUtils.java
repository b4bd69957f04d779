/*
 * Factory helpers build LoadingDialog instances through LoadingDialog.LoadingDialogBuilder from
 * either resource ids or ready text, and also show or dismiss a LoadingProgressDialog. Each
 * LoadingDialog factory catches any exception, passes it to LogUtils.logException and returns
 * null, so callers must check the result before showing it. Every factory except createDialogFull
 * calls setCancelable(false). createDialogFull instead passes its flag to
 * setCanceledOnTouchOutside.
 */
package app.storage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belralio.mall.View.LoadingDialog;
import com.belralio.mall.View.LoadingProgressDialog;

public class DialogUtils {

    public final static String TAG = "UIUtils";

    public static LoadingDialog createDialogFromResources(
            Context context, DialogInterface.OnClickListener okClickHandler,
            int titleResId, int messageResId, int okTextResId, int cancelTextResId) {
        LoadingDialog dialog = null;
        try {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
            // A title id of 0 or below skips the title. createDialogNoTitleRes depends on this by
            // passing 0.
            if (titleResId > 0) {
                builder.setTitle(context.getResources().getText(titleResId));
            }
            // getText throws Resources.NotFoundException for an unknown id. The catch below turns
            // that into a null return.
            builder.setMessage(context.getResources().getText(messageResId));
            builder.setPositiveButtonText(context.getResources().getText(okTextResId));
            builder.setNegativeButtonText(context.getResources().getText(cancelTextResId));
            builder.setOnClickListener(okClickHandler);
            builder.setCancelable(false);
            dialog = builder.create();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return dialog;
    }

    public static LoadingDialog createDialogNoTitleRes(
            Context context, DialogInterface.OnClickListener okClickHandler,
            int messageResId, int okTextResId, int cancelTextResId) {
        // Passing 0 as the title id means no title is set.
        return createDialogFromResources(context, okClickHandler,
                0, messageResId, okTextResId, cancelTextResId);
    }

    public static LoadingDialog createDialog(Context context, DialogInterface.OnClickListener okClickHandler, String title, String message, String okText, String cancelText) {
        LoadingDialog dialog = null;
        try {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
            // A null title leaves the builder's title unset. Message and button texts are passed
            // on as given, even when null.
            if (title != null) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButtonText(okText);
            builder.setNegativeButtonText(cancelText);
            builder.setOnClickListener(okClickHandler);
            builder.setCancelable(false);
            dialog = builder.create();

        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return dialog;
    }

    /**
     * The message is passed as text and no title is set. Only the two button labels come from
     * resources.
     */
    public static LoadingDialog createDialogWithButtonRes(
            Context context, DialogInterface.OnClickListener okClickHandler,
            CharSequence message, int okTextResId, int cancelTextResId) {
        LoadingDialog dialog = null;
        try {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
            builder.setMessage(message);
            builder.setPositiveButtonText(context.getResources().getText(okTextResId));
            builder.setNegativeButtonText(context.getResources().getText(cancelTextResId));
            builder.setOnClickListener(okClickHandler);
            builder.setCancelable(false);
            dialog = builder.create();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return dialog;
    }

    /**
     * Sets only a positive button. No negative text is given to the builder.
     */
    public static LoadingDialog createDialogWithPositiveRes(
            Context context, DialogInterface.OnClickListener okClickHandler,
            CharSequence message, int okTextResId) {
        LoadingDialog dialog = null;
        try {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
            builder.setMessage(message);
            builder.setPositiveButtonText(context.getResources().getText(okTextResId));
            builder.setOnClickListener(okClickHandler);
            builder.setCancelable(false);
            dialog = builder.create();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return dialog;
    }

    public static LoadingDialog createDialogFull(
            Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText,
            DialogInterface.OnClickListener okClickHandler, LoadingDialog.DialogCallback callback, boolean cancelable) {
        LoadingDialog dialog = null;
        try {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
            if (title != null) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButtonText(okText);
            builder.setNegativeButtonText(cancelText);
            builder.setOnClickListener(okClickHandler);
            builder.setCallback(callback);
            // The cancelable flag controls only touch-outside cancelling. setCancelable is not
            // called here, unlike in the other factories.
            builder.setCanceledOnTouchOutside(cancelable);
            dialog = builder.create();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return dialog;
    }

    /**
     * The dialog is built even when context is null. Context is checked only before show, and the
     * dialog is returned either way.
     */
    public static Dialog showProgressDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        Dialog dialog = new LoadingProgressDialog(context).setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .create(true);
        if (context != null && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;

    }

    public static void dismissDialog(Dialog dialog) {
        // Accepts null and dialogs that are not showing, and does nothing for either.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
