/*
 * Builds two kinds of dialog: a confirm dialog that reports the pressed button through
 * OnResultClickListener, and a title-less dialog pinned to the bottom edge at full width.
 */
package com.ixbenex.xallzxing.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 对话框工具
 */
public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isOk);
    }

    //确认对话框：取消 -> result(false)，确定 -> result(true)
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean touchOutside,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        // Only the two buttons call the listener; leaving by back key or by an outside touch, when
        // allowed, calls nothing.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.result(false);
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.result(true);
                    }
                })
                .create();
        // Set on the built dialog because the builder offers no outside-touch option.
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.show();
    }

    //底部弹出的对话框，本方法内已show
    public static Dialog createBottomDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.show();
        // Gravity and size are applied to the window after show, so they take effect on the
        // already visible dialog; callers receive it already showing.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
