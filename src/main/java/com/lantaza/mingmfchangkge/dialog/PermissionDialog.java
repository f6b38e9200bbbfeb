package com.lantaza.mingmfchangkge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantaza.mingmfchangkge.R;

/**
 * Explains why a permission is asked for, shown alongside the system request. Its button closes
 * it; it does not take part in the request itself.
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, String content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);

        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
