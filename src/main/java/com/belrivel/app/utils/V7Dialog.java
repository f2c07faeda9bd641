package com.belrivel.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.belrivel.app.R;

/**
 * 提示框. The builder already holds a "取消" button that only closes the dialog; callers add
 * their confirm action with setNegativeButton and show it.
 */
public class V7Dialog {

    public static AlertDialog.Builder DialogFactory(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder;
    }
}
