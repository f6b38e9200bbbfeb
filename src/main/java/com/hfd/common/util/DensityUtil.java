/*
 * Converts a text size in sp to whole pixels.
 */
package com.hfd.common.util;

import android.content.Context;

public class DensityUtil {

    /**
     * sp 转 px，随系统字体缩放
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 to round: 14 × 2.25 = 31.5 becomes 32.
        return (int) (spValue * fontScale + 0.5f);
    }
}
