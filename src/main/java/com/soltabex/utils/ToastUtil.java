/*
 * Shows short toasts centred on the screen. One is plain text built from the application context,
 * so no activity is needed. The other has a view built in code, with an icon stacked above white
 * text on a rounded background.
 */
package com.soltabex.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltabex.R;
import com.soltabex.start.SystemApplication;

public class ToastUtil {

    /**
     * 屏幕中间的短提示
     */
    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(SystemApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 屏幕中间带图标的提示: the icon above the text on the round toast background.
     */
    public static void showCustomToast(Context context, int imgRes, String msg) {
        // Converts 16dp of padding into pixels for this screen, e.g. 32 px at density 2.
        int padding = Util.dp2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.drawable.toast_bg_circular);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imgRes);
        layout.addView(imageView);

        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        // Plain setTextSize takes sp, so 13 here scales with the user's font size.
        textView.setTextSize(13);
        textView.setPadding(0, Util.dp2px(context, 8), 0, 0);
        layout.addView(textView);

        // The toast itself uses the application context, while its views were made with the
        // context passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
