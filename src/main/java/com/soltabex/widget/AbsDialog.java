/*
 * Base for dialogs that build their content in the constructor: it applies a fixed style, sets the
 * subclass layout, then calls initView.
 */
package com.soltabex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.soltabex.R;

/**
 * AbsDialog 对话框抽象类
 */
public abstract class AbsDialog extends Dialog {

    public AbsDialog(Context context) {
        super(context, R.style.dialog);
        // Both abstract hooks run inside the superclass constructor, before subclass field
        // initializers, so a subclass must not rely on its own initialized fields here.
        setContentView(getLayoutResId());
        initView();
    }

    protected abstract void initView();

    protected abstract int getLayoutResId();

    protected <T extends View> T getViewById(int id) {
        return findViewById(id);
    }
}
