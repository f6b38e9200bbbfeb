/*
 * Builds a centered, wrap-content dialog from the dialog_double layout, sets a caller-supplied
 * title, and routes its three controls to one OnDialogClickListener. The cancel button and the
 * close text both call onQuitClickListener, and the confirm button calls onSureClickListener. No
 * click dismisses the dialog by itself, so the listener has to call dismiss when the dialog should
 * close.
 */
package com.lantaza.mingmfchangkge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.utils.OnMultiClickListener;

public class CommonDialog {
    private Dialog dialog;
    /**
     * Read when a click happens, not captured in the constructor, so setting it after construction
     * still takes effect. While it is null, clicks do nothing.
     */
    private OnDialogClickListener onDialogClickListener;

    public CommonDialog(Context context, String title) {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // getWindow can return null, so the size, gravity and transparent background are applied
        // only when a window exists.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            // A transparent window background lets the inflated layout's own shape show in place
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(layoutParams);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_double, null);
        dialog.setContentView(view);

        QMUIRoundButton btnCancel = dialog.findViewById(R.id.btn_cancel);
        QMUIRoundButton btnConfirm = dialog.findViewById(R.id.btn_confirm);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        tvTitle.setText(title);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onQuitClickListener();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSureClickListener();
                }
            }
        });

        // The close text uses OnMultiClickListener in place of a plain listener, but it leads to
        // the same quit callback as the cancel button.
        tvClose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onQuitClickListener();
                }
            }

        });
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns every click into a no-op.
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }


    public interface OnDialogClickListener {
        void onQuitClickListener();

        void onSureClickListener();
    }
}
