package com.soltabex.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.utils.CodeUtils;

/**
 * 条形码弹框: the given text as a CODE_128 barcode with the text under it; a tap anywhere closes
 * it.
 */
public class QrCodeDialog extends AbsDialog {

    /**
     * Only initView sets these, and the constructor reads them right after super(context). An
     * initializer here, even = null, would run after super(context) and wipe them.
     */
    private ImageView iv_qr_code;
    private TextView tv_qr_code;

    public QrCodeDialog(Context context, String content) {
        super(context);
        iv_qr_code.setImageBitmap(CodeUtils.createBarcode(content));
        tv_qr_code.setText(content);
        setCanceledOnTouchOutside(true);
        iv_qr_code.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void initView() {
        iv_qr_code = getViewById(R.id.iv_qr_code);
        tv_qr_code = getViewById(R.id.tv_qr_code);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_qr_code;
    }
}
