package com.soltabex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that also writes its word (its content description, such as 返回 or 清除) over
 * the picture, so that the button tells what it does whatever its picture is. The word is white
 * on a see-through dark band, readable on light and dark pictures alike.
 */
public class WordImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBand = new RectF();

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.WHITE);
        // Alpha 0x99 makes the band about 60% opaque black.
        mBandPaint.setColor(0x99000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is called first so the band and the word land over the picture.
        super.onDraw(canvas);
        CharSequence description = getContentDescription();
        if (description == null || description.length() == 0) {
            return;
        }
        String word = description.toString();
        // 12sp at most, smaller where the view is too narrow for the whole word.
        float size = Math.min(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()), (float) getWidth() / word.length());
        mPaint.setTextSize(size);
        float x = getWidth() / 2f;
        // This is the baseline that centres the text. Ascent is negative, so with ascent -22 and
        // descent 6 the baseline sits 8 px below the middle.
        float y = getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
        float half = mPaint.measureText(word) / 2f;
        // The band hugs the text with no padding.
        mBand.set(x - half, y + mPaint.ascent(), x + half, y + mPaint.descent());
        canvas.drawRoundRect(mBand, size / 4f, size / 4f, mBandPaint);
        canvas.drawText(word, x, y, mPaint);
    }
}
