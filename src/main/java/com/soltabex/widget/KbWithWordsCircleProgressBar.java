/*
 * Custom view that draws a circular progress ring. It draws a light grey full circle as the track,
 * a yellow arc from 12 o'clock sized by mProgress/mMaxProgress, a centred percentage label and up
 * to two optional hint lines. setProgress and setProgressNotInUiThread store the value and request
 * a redraw. Setting the maximum or the hints only stores them, and the change shows at the next
 * draw. The label prints mProgress followed by "%" whatever the maximum is: progress 30 with a
 * maximum of 60 draws a half ring but reads "30%".
 */
package com.soltabex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环形进度条，带文本提示
 */
public class KbWithWordsCircleProgressBar extends View {

    private static final String TAG = "KbWithWordsCircleProgressBar";

    /**
     * Divisor for the arc sweep; the default of 100 makes progress read directly as a percentage.
     */
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private final int mCircleLineStrokeWidth = 3;
    private final Paint mPaint;
    private final RectF mRectF;
    private final TextPaint mTextPaint;
    private final Context mContext;
    private final int mTxtStrokeWidth = 5;
    private String mTxtHint1;
    private String mTxtHint2;


    public KbWithWordsCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // 弧线矩形区域
        mRectF = new RectF();
        // 创建画笔
        mPaint = new Paint();
        mTextPaint = new TextPaint();
    }

    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // Drawing uses a square of the smaller side anchored at the top-left; a 300x200 view draws
        // in the left 200x200 area.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        // 设置画笔相关属性
        mPaint.setAntiAlias(true); // 设置画笔为抗锯齿
        mPaint.setColor(Color.rgb(0xe9, 0xe9, 0xe9)); // 设置画笔颜色
        canvas.drawColor(Color.TRANSPARENT); // 透明背景
        mPaint.setStrokeWidth(mCircleLineStrokeWidth); // 线宽
        mPaint.setStyle(Paint.Style.STROKE);
        // Insets by half the stroke so the line stays inside the view; 3/2 is integer division,
        // giving 1, so the rect runs from 1 to width-1.
        mRectF.left = mCircleLineStrokeWidth / 2; // 左上角x
        mRectF.top = mCircleLineStrokeWidth / 2; // 左上角y
        mRectF.right = width - mCircleLineStrokeWidth / 2; // 右下角x
        mRectF.bottom = height - mCircleLineStrokeWidth / 2; // 右下角y

        // 绘制圆圈，进度条背景
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        // 绘制圆弧，进度条
        mPaint.setColor(Color.parseColor("#ffda44"));
        // Sweep is progress/max times 360 degrees, clockwise from the top; for example, 25 of 100
        // gives 90 degrees.
        canvas.drawArc(mRectF, -90, ((float) mProgress / mMaxProgress) * 360, false, mPaint);

        mPaint.setStrokeWidth(mTxtStrokeWidth); // 线宽
        String strProgress = mProgress + "%";
        // Label size is a quarter of the side; at a side of 200 it is 50 px, with its baseline at
        // 100+25=125.
        int txtSize = height / 4;
        mPaint.setTextSize(txtSize);
        int textWidth = (int) mPaint.measureText(strProgress, 0, strProgress.length());
        mPaint.setStyle(Paint.Style.FILL);
        // Subtracting half the measured width centres the text horizontally. Adding half the text
        // size to the middle approximately centres it vertically.
        canvas.drawText(strProgress, width / 2 - textWidth / 2, height / 2 + txtSize / 2, mPaint);

        // 绘制文字
        if (!TextUtils.isEmpty(mTxtHint1)) {
            mPaint.setStrokeWidth(mTxtStrokeWidth); // 线宽
            String txt = mTxtHint1;
            int size = height / 8;
            mPaint.setTextSize(size);
            // Only hint 1 sets a colour: hint 2 draws in grey when hint 1 was drawn, and otherwise
            // in the arc's yellow.
            mPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
            int strWidth = (int) mPaint.measureText(txt, 0, txt.length());
            mPaint.setStyle(Paint.Style.FILL);
            // Baseline at a quarter plus a sixteenth of the side, above the label; at a side of
            // 200 that is 50+12=62.
            canvas.drawText(txt, width / 2 - strWidth / 2, txtSize + size / 2, mPaint);
        }

        if (!TextUtils.isEmpty(mTxtHint2)) {
            mPaint.setStrokeWidth(mTxtStrokeWidth); // 线宽
            String txt = mTxtHint2;
            int size = height / 8;
            mPaint.setTextSize(size);
            int textWidth2 = (int) mPaint.measureText(txt, 0, txt.length());
            mPaint.setStyle(Paint.Style.FILL);
            // Baseline three quarters down plus half the hint size; at a side of 200 that is
            // 150+12=162, below the label.
            canvas.drawText(txt, width / 2 - textWidth2 / 2, height * 3 / 4 + size / 2, mPaint);
        }
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * 设置进度的最大值
     * @param maxProgress 最大进度
     */
    public void setMaxProgress(int maxProgress) {
        // 最大进度
        this.mMaxProgress = maxProgress;
    }

    /**
     * 显示进度
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        // Values above mMaxProgress are ignored. Negative values are accepted.
        if (progress <= mMaxProgress) {
            // 当前进度
            this.mProgress = progress;
            // 重绘
            invalidate();
        }
    }

    /**
     * 非UI线程显示进度
     * @param progress 当前进度
     */
    public void setProgressNotInUiThread(int progress) {
        // Unlike setProgress, there is no check against mMaxProgress here.
        mProgress = progress;
        // postInvalidate queues the redraw on the UI thread, so this can be called from a worker
        // thread.
        this.postInvalidate();
    }

    public String getmTxtHint1() {
        return mTxtHint1;
    }

    /**
     * Does not trigger a redraw; the new hint appears the next time the view is drawn, for example
     * after a progress update.
     */
    public void setmTxtHint1(String mTxtHint1) {
        this.mTxtHint1 = mTxtHint1;
    }

    public String getmTxtHint2() {
        return mTxtHint2;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }
}
