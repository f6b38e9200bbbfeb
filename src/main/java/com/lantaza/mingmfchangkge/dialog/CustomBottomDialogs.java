/*
 * Shows a bottom sheet from the same custom_bottom_dialog layout as CustomBottomDialog, but wires
 * only the confirm and cancel buttons. Each button first calls its optional listener and then
 * dismisses the sheet, so the listener runs while the dialog is still showing. setTitle fills in
 * the title, the name and the cover image using the same mapping, where 1 to 10 select song1 to
 * song10 and any other value shows song11.
 */
package com.lantaza.mingmfchangkge.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantaza.mingmfchangkge.R;

public class CustomBottomDialogs extends BottomSheetDialog {
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvType;
    private ImageView ivImag;
    private LinearLayout download,like;
    private Button btnConfirm;
    private Button btnCancel;

    /**
     * Both listeners are optional; when one is unset, its button still dismisses the sheet.
     */
    private OnConfirmClickListener onConfirmClickListener;
    private OnCancelClickListener onCancelClickListener;

    public CustomBottomDialogs(Context context) {
        super(context);

        setContentView(R.layout.custom_bottom_dialog);

        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        ivImag = findViewById(R.id.tv_imag);

        like = findViewById(R.id.like);
        download = findViewById(R.id.download);

        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel = findViewById(R.id.btn_cancel);



        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick();
                }
                // Dismissal comes after the callback, so a listener that throws stops the dismiss
                // from running.
                dismiss(); // 关闭对话框
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClick();
                }
                dismiss(); // 关闭对话框
            }
        });
    }

    public void setTitle(String title, String tvname, int tvimag) {
        tvTitle.setText(title);
        tvName.setText(tvname);
        // For example, tvimag 7 shows song7, while 0 or 11 shows song11.
        if (tvimag == 1) {
            ivImag.setImageResource(R.mipmap.song1);
        } else if (tvimag == 2) {
            ivImag.setImageResource(R.mipmap.song2);
        } else if (tvimag == 3) {
            ivImag.setImageResource(R.mipmap.song3);
        } else if (tvimag == 4) {
            ivImag.setImageResource(R.mipmap.song4);
        } else if (tvimag == 5) {
            ivImag.setImageResource(R.mipmap.song5);
        } else if (tvimag == 6) {
            ivImag.setImageResource(R.mipmap.song6);
        } else if (tvimag == 7) {
            ivImag.setImageResource(R.mipmap.song7);
        } else if (tvimag == 8) {
            ivImag.setImageResource(R.mipmap.song8);
        } else if (tvimag == 9) {
            ivImag.setImageResource(R.mipmap.song9);
        } else if (tvimag == 10) {
            ivImag.setImageResource(R.mipmap.song10);
        } else {
            ivImag.setImageResource(R.mipmap.song11);
        }
    }

    /**
     * Replaces any earlier listener; passing null leaves the confirm button only dismissing the
     * sheet.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    /**
     * Replaces any earlier listener; passing null leaves the cancel button only dismissing the
     * sheet.
     */
    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
