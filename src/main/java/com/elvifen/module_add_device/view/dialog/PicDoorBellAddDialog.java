package com.elvifen.module_add_device.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvifen.module_add_device.R;

/**
 * Asks, after a wireless bell was added, whether to pair a picture doorbell to it now. OK and
 * cancel close the dialog and then run the caller's listener.
 */
public class PicDoorBellAddDialog extends Dialog {

    public PicDoorBellAddDialog(@NonNull Context context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        View root = View.inflate(context, R.layout.dialog_pic_door_bell_add, null);
        root.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            if (okListener != null) okListener.onClick(v);
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) cancelListener.onClick(v);
        });
        setContentView(root);
        setCancelable(false);
    }
}
