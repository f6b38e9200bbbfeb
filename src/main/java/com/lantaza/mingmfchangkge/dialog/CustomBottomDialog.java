/*
 * Shows a bottom sheet built from custom_bottom_dialog that displays a title, a name, a cover
 * image and a like state, and forwards taps on five views to separate optional listeners. setTitle
 * fills in the text, picks one of eleven image resources from an int, switches between the phone
 * row and the linear block, and then applies the like state. A tap only notifies its listener. The
 * dialog neither dismisses itself nor changes the like display, so a caller that handles a like
 * tap must call updateLikeStatus with the new state.
 */
package com.lantaza.mingmfchangkge.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantaza.mingmfchangkge.R;

public class CustomBottomDialog extends BottomSheetDialog {
    private TextView tvTitle;
    private TextView tvName;
    private TextView tv_like;
    private ImageView ivImag;
    private ImageView ivKg;
    private ImageView ivQc;
    private ImageView iv_like;
    private LinearLayout linear;
    private LinearLayout download,like,phone;
    private Button btnConfirm;
    private Button btnCancel;

    /**
     * Each of the five listeners is optional and read at click time, so a view whose listener is
     * unset ignores taps.
     */
    private OnDownloadClickListener onDownloadClickListener;
    private OnPhoneClickListener onPhoneClickListener;
    private OnLikeClickListener onLikeClickListener;
    private OnKgClickListener onKgClickListener;
    private OnQcClickListener onQcClickListener;

    public CustomBottomDialog(Context context) {
        super(context);

        // The content view has to be set before the findViewById calls below, because they search
        // this layout.
        setContentView(R.layout.custom_bottom_dialog);

        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        phone = findViewById(R.id.phone);
        // The tv_imag id, despite its tv_ prefix, is bound to an ImageView field that holds the
        // cover picked in setTitle.
        ivImag = findViewById(R.id.tv_imag);

        ivKg = findViewById(R.id.iv_kg);
        ivQc = findViewById(R.id.iv_qc);
        iv_like = findViewById(R.id.iv_like);
        tv_like = findViewById(R.id.tv_like);
        like = findViewById(R.id.like);
        download = findViewById(R.id.download);
        linear = findViewById(R.id.linear);

        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel = findViewById(R.id.btn_cancel);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadClickListener != null) {
                    onDownloadClickListener.onDownloadClick();
                }
            }
        });

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeClickListener != null) {
                    onLikeClickListener.onLikeClick();
                }
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhoneClickListener != null) {
                    onPhoneClickListener.onPhoneClick();
                }
            }
        });

        ivKg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKgClickListener != null) {
                    onKgClickListener.onKgClick();
                }
            }
        });

        ivQc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onQcClickListener != null) {
                    onQcClickListener.onQcClick();
                }
            }
        });

    }

    public void setTitle(String title, String tvname, int tvimag, int phones, boolean liked) {
        tvTitle.setText(title);
        tvName.setText(tvname);
        // Values 1 to 10 select song1 to song10. Every other value, including 0, negatives and
        // anything above 10, falls through to song11. For example, tvimag 4 shows song4, while 12
        // shows song11.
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

        // Only exactly 0 hides the phone row and shows the linear block. Any other value, such as
        // 1 or -1, does the opposite, so exactly one of the two is visible after this call.
        if (phones == 0) {
            phone.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
        } else {
            phone.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
        }

        // 根据传入的参数设置收藏图标和文本
        updateLikeStatus(liked);
    }

    // 用于更新收藏状态显示
    public void updateLikeStatus(boolean isLiked) {
        // Sets the icon, the label and the label color together so the three always match. It can
        // be called alone after setTitle to show a new like state without refilling the rest.
        if (isLiked) {
            iv_like.setImageResource(R.mipmap.img_home_like_u); // 使用已收藏的图标
            tv_like.setText("取消收藏"); // 修改文本
            tv_like.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select));
        } else {
            iv_like.setImageResource(R.mipmap.img_home_like); // 使用未收藏的图标
            tv_like.setText("收藏"); // 修改文本
            tv_like.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }

    /**
     * Each listener setter replaces the previous listener, and passing null makes that view ignore
     * taps again.
     */
    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.onDownloadClickListener = listener;
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        this.onLikeClickListener = listener;
    }

    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        this.onPhoneClickListener = listener;
    }

    public void setOnKgClickListener(OnKgClickListener listener) {
        this.onKgClickListener = listener;
    }

    public void setOnQcClickListener(OnQcClickListener listener) {
        this.onQcClickListener = listener;
    }

    public interface OnDownloadClickListener {
        void onDownloadClick();
    }

    public interface OnKgClickListener {
        void onKgClick();
    }

    public interface OnLikeClickListener {
        void onLikeClick();
    }

    public interface OnPhoneClickListener {
        void onPhoneClick();
    }

    public interface OnQcClickListener {
        void onQcClick();
    }

}
