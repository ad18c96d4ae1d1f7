package me.jingbin.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for WebProgress (me.jingbin.progress, not served by any registry): a thin line across
 * the top of a web page whose length follows the page's load progress, drawn with a gradient from
 * the start colour to the end colour; it hides itself when the page is fully loaded.
 */
public class WebProgress extends View {

    private static final int DEFAULT_HEIGHT_DP = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStartColor = Color.RED;
    private int mEndColor = Color.RED;
    private int mProgress;

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours as "#rrggbb" strings.
     */
    public void setColor(String startColor, String endColor) {
        mStartColor = Color.parseColor(startColor);
        mEndColor = Color.parseColor(endColor);
        invalidate();
    }

    /**
     * Shows the line from the start, before the page reports any progress.
     */
    public void show() {
        mProgress = 0;
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Progress of the page, 0 to 100; at 100 the line is hidden.
     */
    public void setWebProgress(int newProgress) {
        mProgress = Math.max(0, Math.min(100, newProgress));
        if (mProgress >= 100) {
            hide();
        } else {
            setVisibility(VISIBLE);
            invalidate();
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : Math.round(DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth() * mProgress / 100f;
        if (right <= 0) {
            return;
        }
        mPaint.setShader(new LinearGradient(0, 0, right, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, right, getHeight(), mPaint);
    }
}
