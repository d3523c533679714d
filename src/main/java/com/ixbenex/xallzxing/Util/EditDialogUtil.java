/*
 * Shows a text-input dialog and passes the entered text to a callback only when the positive
 * button is pressed; cancel and dismissal call nothing.
 */
package com.ixbenex.xallzxing.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 输入对话框
 */
public class EditDialogUtil {
    private static final EditDialogUtil INSTANCE = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return INSTANCE;
    }

    public interface EditMethod {
        void edit(String s);
    }

    public void edit(Context context, int inputType, String title, String detail, String hint, String value,
                     final EditMethod method, boolean cancelable) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        // With a null value the box stays empty so the hint shows; otherwise the cursor is placed
        // after the preset text.
        if (value != null) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Text is passed as typed, including an empty string, so callers must
                        // validate it themselves.
                        method.edit(editText.getText().toString());
                    }
                });
        // An empty or null detail leaves the dialog without a message line.
        if (!TextUtils.isEmpty(detail)) {
            builder.setMessage(detail);
        }
        builder.show();
    }
}
