// Stand-in for the com.hw.lrcviewlib lyric view library.
package com.hw.lrcviewlib;

import android.graphics.Color;

/**
 * Colours and text sizes (px) of an LrcView; chain the setters, then call
 * LrcView.commitLrcSettings() to apply them.
 */
public class LrcViewSetting {
    int normalRowTextSize = 40;
    int heightLightRowTextSize = 48;
    int trySelectRowTextSize = 48;
    int timeTextSize = 27;
    int selectLineTextSize = 27;
    int normalRowColor = Color.WHITE;
    int heightRowColor = Color.YELLOW;
    int trySelectRowColor = Color.GRAY;
    int timeTextColor = Color.GRAY;
    int selectLineColor = Color.GRAY;

    /** Text size of ordinary rows. */
    public LrcViewSetting setNormalRowTextSize(int normalRowTextSize) {
        this.normalRowTextSize = normalRowTextSize;
        return this;
    }

    /** Text size of the highlighted (current) row. */
    public LrcViewSetting setHeightLightRowTextSize(int heightLightRowTextSize) {
        this.heightLightRowTextSize = heightLightRowTextSize;
        return this;
    }

    /** Text size of the row being touched. */
    public LrcViewSetting setTrySelectRowTextSize(int trySelectRowTextSize) {
        this.trySelectRowTextSize = trySelectRowTextSize;
        return this;
    }

    /** Text size of the time shown beside the row being touched. */
    public LrcViewSetting setTimeTextSize(int timeTextSize) {
        this.timeTextSize = timeTextSize;
        return this;
    }

    /** Text size of the select line's paint, as in the original API; the line itself is 1 dp thick. */
    public LrcViewSetting setSelectLineTextSize(int selectLineTextSize) {
        this.selectLineTextSize = selectLineTextSize;
        return this;
    }

    public LrcViewSetting setNormalRowColor(int normalRowColor) {
        this.normalRowColor = normalRowColor;
        return this;
    }

    public LrcViewSetting setHeightRowColor(int heightRowColor) {
        this.heightRowColor = heightRowColor;
        return this;
    }

    public LrcViewSetting setTrySelectRowColor(int trySelectRowColor) {
        this.trySelectRowColor = trySelectRowColor;
        return this;
    }

    public LrcViewSetting setTimeTextColor(int timeTextColor) {
        this.timeTextColor = timeTextColor;
        return this;
    }

    public LrcViewSetting setSelectLineColor(int selectLineColor) {
        this.selectLineColor = selectLineColor;
        return this;
    }
}
