/*
 * Builds a six-digit code entry entirely in code: a title, six bordered boxes with a transparent
 * EditText stacked over them in a FrameLayout, and a resend text below. Typing goes into the
 * EditText, and its TextWatcher copies each character into the matching box, then tells the
 * InputCompleteListener about deletions and a full code. A tap on the resend text is passed to the
 * onCountdownclickListener. countDown, resetCountDown and onDetachedFromWindow start, stop and
 * clean up the one CountDownTimerUtils that drives that text. getEditContent reads the EditText,
 * not the boxes.
 */
package com.soltabex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.utils.CountDownTimerUtils;

/**
 * 短信验证码输入: a title, a row of code boxes showing what is typed into a hidden EditText laid
 * over them, and a resend text with a countdown. Built in code, so it needs no layout.
 */
public class SecurityCodeView extends LinearLayout {

    /**
     * Sets both the number of boxes and the LengthFilter cap, so the box loop and the full-code
     * check in the TextWatcher agree.
     */
    private static final int CODE_LENGTH = 6;
    /**
     * Given to CountDownTimerUtils with a 1000 ms tick, so the resend text runs through 60 ticks.
     */
    private static final long COUNT_DOWN_MILLIS = 60000;

    private TextView mTitleView;
    private EditText mEditText;
    private TextView[] mCodeViews = new TextView[CODE_LENGTH];
    private TextView mCountDownView;
    /**
     * Null until countDown runs and again after resetCountDown; at most one timer is held, since
     * countDown cancels the old one first.
     */
    private CountDownTimerUtils mCountDownTimer;
    private InputCompleteListener mInputCompleteListener;
    private onCountdownclickListener mCountdownclickListener;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.parseColor("#222222"));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout codeFrame = new FrameLayout(context);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#222222"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), Color.parseColor("#CCCCCC"));
            border.setCornerRadius(dp(4));
            box.setBackground(border);
            // Width 0 with weight 1 shares the row equally among the six boxes, each with 4 dp of
            // margin on both sides.
            LayoutParams boxParams = new LayoutParams(0, dp(48), 1);
            boxParams.setMargins(dp(4), 0, dp(4), 0);
            boxes.addView(box, boxParams);
            mCodeViews[i] = box;
        }
        codeFrame.addView(boxes, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        // The EditText takes the typing; its own text and cursor are invisible, the boxes show it.
        mEditText = new EditText(context);
        // Number input brings up a numeric keyboard, and the LengthFilter stops typing at six
        // characters, so there is never a seventh character without a box.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setBackground(null);
        // Turns off the long-press action on the hidden field, so no selection opens over the
        // boxes.
        mEditText.setLongClickable(false);
        // Added after the boxes, so it lies on top of them at the same 48 dp height and takes the
        // taps that open the keyboard.
        codeFrame.addView(mEditText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        LayoutParams frameParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.topMargin = dp(16);
        addView(codeFrame, frameParams);

        mCountDownView = new TextView(context);
        mCountDownView.setText("重新获取");
        mCountDownView.setTextColor(Color.parseColor("#1E88E5"));
        mCountDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCountDownView.setGravity(Gravity.END);
        LayoutParams countParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countParams.topMargin = dp(16);
        addView(mCountDownView, countParams);
        // The text is disabled while the countdown runs, so a tap only gets through after it ends.
        mCountDownView.setOnClickListener(v -> {
            if (mCountdownclickListener != null) {
                mCountdownclickListener.onCountDown();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            // Length of the text before each change, kept so that afterTextChanged can tell a
            // deletion from an insertion.
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Every box is rewritten on each change: with "123", boxes 0 to 2 show 1, 2
                    // and 3 and boxes 3 to 5 are cleared, so a deleted digit leaves its box.
                    mCodeViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // The boxes are updated even when no listener is set; only the notices below need
                // one.
                if (mInputCompleteListener == null) {
                    return;
                }
                // A shrink, such as "1234" becoming "123" (before 4, now 3), is reported as a
                // deletion.
                if (code.length() < before) {
                    mInputCompleteListener.deleteContent(true);
                }
                // Fires whenever a change leaves six characters, so replacing one digit of a full
                // code reports completion again.
                if (code.length() == CODE_LENGTH) {
                    mInputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public void setOnCountdownclickListener(onCountdownclickListener listener) {
        mCountdownclickListener = listener;
    }

    /**
     * Starts the resend countdown again from 60 s.
     */
    public void countDown() {
        // Cancelling the old timer first keeps two timers from writing into the same resend text.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimerUtils(mCountDownView, COUNT_DOWN_MILLIS, 1000);
        mCountDownTimer.start();
    }

    /**
     * Stops the countdown so a new code can be asked for at once.
     */
    public void resetCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Restores the label and enables the text directly, so a tap reaches the
        // onCountdownclickListener at once.
        mCountDownView.setText("重新获取");
        mCountDownView.setEnabled(true);
    }

    /**
     * The code typed so far.
     */
    public String getEditContent() {
        return mEditText.getText().toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running timer from ticking into a view that is no longer in a window.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Converts dp to pixels for the screen density and truncates: at density 2.0, dp(16) gives 32
     * px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * deleteContent is only called after a shrink, and always with true; inputComplete is only
     * called when six characters are present.
     */
    public interface InputCompleteListener {
        /**
         * All boxes are filled.
         */
        void inputComplete();

        /**
         * A digit was deleted.
         */
        void deleteContent(boolean isDelete);
    }

    public interface onCountdownclickListener {
        void onCountDown();
    }
}
