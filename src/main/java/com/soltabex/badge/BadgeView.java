package com.soltabex.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读数红点: white text on a red rounded background. Whether it shows is left to the caller
 * (setVisibility).
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setSingleLine(true);
        // 4dp becomes pixels for this screen, e.g. 8 px at density 2.0; the int cast drops any
        // fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        // 16dp is twice the 8dp corner radius, so even a one-character badge keeps fully rounded
        // ends.
        setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setBackground(background);
    }

    /**
     * The badge is this view itself.
     */
    public BadgeView getBadge() {
        // Returns the same instance, so any change made through it applies to this view.
        return this;
    }

    /**
     * Shows the text as given, e.g. "5" or "99+".
     */
    public void setBadgeText(String text) {
        // Nothing is capped or formatted here; a count over the limit must be turned into text
        // such as "99+" first.
        setText(text);
    }
}
