package com.hfd.common.util;

import android.widget.Toast;

/**
 * Short toasts on the application context handed to SPUtils.init.
 */
public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(SPUtils.context, msg, Toast.LENGTH_SHORT).show();
    }
}
