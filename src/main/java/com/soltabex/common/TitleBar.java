package com.soltabex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.widget.WordImageView;

/**
 * 标题栏: a back image with the word 返回 on the left, the title in the centre and text actions on
 * the right. The children are built in code, so the bar needs no layout of its own.
 */
public class TitleBar extends RelativeLayout {

    private static final int BAR_HEIGHT_DP = 48;

    private ImageView mLeftImage;
    private TextView mTitleView;
    private LinearLayout mRightLayout;
    /**
     * Stored so that actions added after setActionTextColor get the same colour.
     */
    private int mActionTextColor = 0xFF222222;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Keeps the bar at least 48 dp high even before any child is measured.
        setMinimumHeight(dp(BAR_HEIGHT_DP));

        mLeftImage = new WordImageView(context);
        mLeftImage.setScaleType(ImageView.ScaleType.CENTER);
        mLeftImage.setPadding(dp(12), 0, dp(12), 0);
        // Bar-high, so the tap area of the back image covers the full height.
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(BAR_HEIGHT_DP));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftImage, leftParams);

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setTextColor(0xFF030303);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(BAR_HEIGHT_DP));
        // Centred on the whole bar regardless of how wide the left and right parts are; it is kept
        // to a single line.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(BAR_HEIGHT_DP));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightLayout, rightParams);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * Size in sp, as the callers pass 16 or 18.
     */
    public void setTitleSize(float size) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * The back image; it shows the word 返回 over it, a bar without one (a main page) shows neither.
     */
    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
        mLeftImage.setContentDescription("返回");
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    /**
     * Applies to the actions already added and to those added later.
     */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // The cast holds because addAction is the only place that adds to mRightLayout, and it
        // adds TextViews only.
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            ((TextView) mRightLayout.getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * Adds the action at the right end; a tap on it calls its performAction.
     */
    public View addAction(final Action action) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(action.getText());
        view.setTextColor(mActionTextColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, action.getTextSize());
        view.setPadding(dp(12), 0, dp(12), 0);
        // The tapped view is passed on to performAction.
        view.setOnClickListener(v -> action.performAction(v));
        // MATCH_PARENT height stretches each action's tap area to the 48 dp of the right layout.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private int dp(float value) {
        // The cast truncates: 12 dp at density 2.625 is 31.5 px and becomes 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 标题栏右侧的动作
     */
    public interface Action {
        String getText();

        /**
         * In sp, as addAction applies it.
         */
        int getTextSize();

        void performAction(View view);
    }

    /**
     * A text action; the subclass supplies performAction.
     */
    public static abstract class TextAction implements Action {
        private final String mText;
        private final int mTextSize;

        /**
         * textSize is in sp.
         */
        public TextAction(String text, int textSize) {
            mText = text;
            mTextSize = textSize;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getTextSize() {
            return mTextSize;
        }
    }
}
