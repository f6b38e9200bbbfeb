// Stand-in for the com.hw.lrcviewlib lyric view library.
package com.hw.lrcviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows lyric rows centred, one per line. The row current at the time given to
 * smoothScrollToTime is highlighted and scrolled to the middle of the view. A row the user taps
 * is drawn in the try-select style with its time and the select line while the finger is down,
 * and on release becomes the current row and is reported to the ILrcViewSeekListener.
 */
public class LrcView extends View {
    private static final long SCROLL_DURATION = 300;

    private final LrcViewSetting mSetting = new LrcViewSetting();
    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrySelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 行与行之间的空隙，px */
    private final float mRowGap;

    private List<LrcRow> mRows = new ArrayList<>();
    /** 当前（高亮）行，-1 表示还没有行开始 */
    private int mCurrentRow = -1;
    /** 手指按住的行，-1 表示没有 */
    private int mTouchRow = -1;
    /** 第 0 行中心到控件中线的滚动距离 */
    private float mOffset;
    private ValueAnimator mAnimator;
    private ILrcViewSeekListener mSeekListener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowGap = 16 * getResources().getDisplayMetrics().density;
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mHighlightPaint.setTextAlign(Paint.Align.CENTER);
        mTrySelectPaint.setTextAlign(Paint.Align.CENTER);
        mSelectLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        commitLrcSettings();
    }

    public LrcViewSetting getLrcSetting() {
        return mSetting;
    }

    /** Applies the colours and sizes set through getLrcSetting(). */
    public void commitLrcSettings() {
        mNormalPaint.setColor(mSetting.normalRowColor);
        mNormalPaint.setTextSize(mSetting.normalRowTextSize);
        mHighlightPaint.setColor(mSetting.heightRowColor);
        mHighlightPaint.setTextSize(mSetting.heightLightRowTextSize);
        mTrySelectPaint.setColor(mSetting.trySelectRowColor);
        mTrySelectPaint.setTextSize(mSetting.trySelectRowTextSize);
        mTimePaint.setColor(mSetting.timeTextColor);
        mTimePaint.setTextSize(mSetting.timeTextSize);
        mSelectLinePaint.setColor(mSetting.selectLineColor);
        mSelectLinePaint.setTextSize(mSetting.selectLineTextSize);
        // 行高可能变了，按新行高重新对准当前行
        mOffset = Math.max(mCurrentRow, 0) * rowHeight();
        invalidate();
    }

    /** Shows these rows, from the top, with none highlighted. */
    public void setLrcData(List<LrcRow> rows) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mRows = rows;
        mCurrentRow = -1;
        mTouchRow = -1;
        mOffset = 0;
        invalidate();
    }

    public void setLrcViewSeekListener(ILrcViewSeekListener listener) {
        mSeekListener = listener;
    }

    /**
     * Highlights the last row starting at or before time (ms), none before the first row, and
     * scrolls it to the middle.
     */
    public void smoothScrollToTime(long time) {
        int row = -1;
        while (row + 1 < mRows.size() && mRows.get(row + 1).getCurrentRowTime() <= time) {
            row++;
        }
        if (row != mCurrentRow) {
            mCurrentRow = row;
            smoothScrollToRow(Math.max(row, 0));
        }
    }

    private void smoothScrollToRow(int row) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, row * rowHeight());
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
        invalidate();
    }

    /** Height of one row: the largest of the row styles plus the gap. */
    private float rowHeight() {
        float text = Math.max(mNormalPaint.getFontSpacing(),
                Math.max(mHighlightPaint.getFontSpacing(), mTrySelectPaint.getFontSpacing()));
        return text + mRowGap;
    }

    /** Vertical centre of a row on screen. */
    private float rowCenterY(int row) {
        return getHeight() / 2f + row * rowHeight() - mOffset;
    }

    /** The row at a y coordinate, or -1 if none is there. */
    private int rowAt(float y) {
        int row = Math.round((y - getHeight() / 2f + mOffset) / rowHeight());
        return row >= 0 && row < mRows.size() ? row : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTouchRow >= 0) {
            // 按住的行：左侧画时间，其后画选择线
            float y = rowCenterY(mTouchRow);
            float padding = mRowGap / 2;
            String time = formatTime(mRows.get(mTouchRow).getCurrentRowTime());
            canvas.drawText(time, padding, baseline(mTimePaint, y), mTimePaint);
            canvas.drawLine(2 * padding + mTimePaint.measureText(time), y, getWidth() - padding, y, mSelectLinePaint);
        }
        float x = getWidth() / 2f;
        float rowHeight = rowHeight();
        for (int i = 0; i < mRows.size(); i++) {
            float y = rowCenterY(i);
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            Paint paint = i == mTouchRow ? mTrySelectPaint : i == mCurrentRow ? mHighlightPaint : mNormalPaint;
            canvas.drawText(mRows.get(i).getRowData(), x, baseline(paint, y), paint);
        }
    }

    /** Baseline that centres the paint's text on y. */
    private static float baseline(Paint paint, float y) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return y - (metrics.ascent + metrics.descent) / 2;
    }

    private static String formatTime(long time) {
        return String.format(Locale.US, "%02d:%02d", time / 60000, time / 1000 % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchRow = rowAt(event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int row = rowAt(event.getY());
                if (row >= 0 && row == mTouchRow) {
                    mCurrentRow = row;
                    smoothScrollToRow(row);
                    if (mSeekListener != null) {
                        mSeekListener.onSeek(mRows.get(row), mRows.get(row).getCurrentRowTime());
                    }
                    performClick();
                }
                mTouchRow = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouchRow = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
