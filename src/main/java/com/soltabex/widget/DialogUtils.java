/*
 * Builds a loading dialog that shows one message, can be cancelled with Back but not by touching
 * outside, and is sized from the screen width.
 */
package com.soltabex.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.soltabex.R;

public class DialogUtils {

    public static synchronized Dialog createLoadingDialog(final Context context, final String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        ((TextView) v.findViewById(R.id.tv_loading_msg)).setText(msg);

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);//触摸不取消
        loadingDialog.setContentView(v);// 设置布局

        //根据屏幕宽度，调整dialog宽度
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width is 30% of the screen width, truncated by the cast; for example, a 1080 px wide
        // screen gives 324 px. The height wraps the content.
        int width = (int)(metrics.widthPixels * 0.3);
        loadingDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        return loadingDialog;
    }
}
