/*
 * First step of password retrieval: the user types a phone number, which is reformatted live into
 * space-separated groups, and requests an SMS code. The get-code button starts disabled, and the
 * TextWatcher enables it only while the field has text. On tap, the number is validated with
 * spaces removed and sent to the presenter, and the loading dialog is shown; smsSuccess then opens
 * RetrieveSmsPwdActivity with the returned randomCode and the number. Tapping the support-number
 * label offers to open the dialer with that label's text.
 */
package com.soltabex.ui.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.RetrievePwdPresenter;
import com.soltabex.mvp.view.IRetrievePwdView;
import com.soltabex.utils.RegulaUtil;

public class RetrieveActivity extends BaseMvpActivity<IRetrievePwdView, RetrievePwdPresenter> implements IRetrievePwdView {


    private EditText edt_retrieve_num;
    /**
     * Set only when a code is requested, from the field text including its grouping spaces, and
     * forwarded to the next screen.
     */
    private String phoneNum;
    private ImageView img_delete_phone;
    private Button btn_retrieve_getSms;
    /**
     * Its displayed text becomes the number handed to the dialer.
     */
    private TextView retrieve_tv_dh;


    @Override
    public int getLayout() {
        return R.layout.activity_retrieve;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_tv_dh:
                String tel = retrieve_tv_dh.getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(RetrieveActivity.this);
                builder.setMessage("拨打电话:" + tel);
                // Not cancelable, so only the two buttons close the dialog.
                builder.setCancelable(false);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_DIAL opens the dialer with the tel: number filled in rather than
                        // placing the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }
                });
                builder.create().show();
                break;
            case R.id.btn_retrieve_getSms:
                // Spaces from the live formatting are stripped before both checks, so 123 4567
                // 8901 is validated as 12345678901; empty and non-matching input share one toast.
                if (StringUtils.isEmpty(edt_retrieve_num.getText().toString().trim().replaceAll(" ", "")) || !RegulaUtil.isMatchered(edt_retrieve_num.getText().toString().trim().replaceAll(" ", ""))) {
                    ToastUtils.showShort("手机号输入有误，请重新输入");
                } else {
                    // phoneNum keeps the displayed text with its spaces, while the request below
                    // gets the stripped digits.
                    phoneNum = edt_retrieve_num.getText().toString();
                    SendSmsReq sendSmsReq = new SendSmsReq();
                    sendSmsReq.setMsgType(1);
                    sendSmsReq.setUserMobile(edt_retrieve_num.getText().toString().trim().replaceAll(" ", ""));
                    mPresenter.sendASms(sendSmsReq);
                    // cancelLoadDialog, further down, is the only place in this class that
                    // dismisses it.
                    dialog.show();
                }

                break;

            case R.id.img_delete_phone:
                edt_retrieve_num.setText("");
                break;
        }
    }

    @Override
    public void initView() {
        edt_retrieve_num = findViewById(R.id.edt_retrieve_num);
        img_delete_phone = findViewById(R.id.img_delete_phone);
        retrieve_tv_dh = findViewById(R.id.retrieve_tv_dh);
        btn_retrieve_getSms = findViewById(R.id.btn_retrieve_getSms);
        btn_retrieve_getSms.setOnClickListener(this);
        retrieve_tv_dh.setOnClickListener(this);
        img_delete_phone.setOnClickListener(this);
        // Starts disabled; afterTextChanged enables it whenever the field holds any text.
        btn_retrieve_getSms.setEnabled(false);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> finish());
        edt_retrieve_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text before the edit, so the icon reflects the old content until
                // afterTextChanged runs.
                if (StringUtils.isEmpty(s)) {
                    img_delete_phone.setVisibility(View.GONE);
                } else {
                    img_delete_phone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_phone.setVisibility(View.VISIBLE);
                // Rebuilds the text as groups of 3, 4 and 4: the character at input index 3 or 8
                // is kept even if it is a space, other spaces are dropped, and a space is inserted
                // before the last character whenever the builder reaches length 4 or 9 without
                // ending in one. Typing 1384 gives 1384 at length 4, which becomes 138 4.
                int position = 0;
                if (s == null || s.length() == 0) {
                    return;
                } else {
                    StringBuilder sb = new StringBuilder();
                    while (position < s.length()) {
                        if (position == 3 || position == 8) {
                            // 当前字符的位置等于3或者8 的时候  直接增加进来
                            sb.append(s.charAt(position));
                            if ((sb.length() == 4 || sb.length() == 9)
                                    && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        } else if (s.charAt(position) != ' ') {
                            // 当前字符的位置不等于3或者8，并且不等于' '的时候   增加新字符进来
                            sb.append(s.charAt(position));
                            if ((sb.length() == 4 || sb.length() == 9)
                                    && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');

                            }
                        }
                        position++;
                    }

                    // Only a changed result is written back; setText re-enters onTextChanged, and
                    // that second pass builds identical text and stops here, which keeps the
                    // formatting from looping.
                    if (!sb.toString().equals(s.toString())) {
                        // start is where the edit began. Typing 4 after 138 gives start 3 and
                        // before 0, with a space at index 3 of 138 4, so index goes from 4 to 5,
                        // after the 4. Deleting the space in 138 4 gives s 1384, start 3 and
                        // before 1; the rebuild restores the space and index drops from 4 to 3,
                        // just before it.
                        int index = start + 1;
                        if (start < sb.length() && sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            // With no space at start, a one-character deletion brings index back
                            // to start itself.
                            if (before == 1) {
                                index--;
                            }
                        }
                        // setText replaces the whole text, so the selection must be restored right
                        // after or the cursor jumps to the start; a dropped space leaves the text
                        // shorter than the edit.
                        edt_retrieve_num.setText(sb.toString());
                        edt_retrieve_num.setSelection(Math.min(index, sb.length()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the edit, so it sets the final icon state and is the only place the
                // get-code button is enabled.
                if (StringUtils.isEmpty(edt_retrieve_num.getText().toString())) {
                    img_delete_phone.setVisibility(View.GONE);
                    btn_retrieve_getSms.setEnabled(false);
                } else {
                    img_delete_phone.setVisibility(View.VISIBLE);
                    btn_retrieve_getSms.setEnabled(true);
                }
            }
        });

    }

    @Override
    protected RetrievePwdPresenter createPresenter() {
        return new RetrievePwdPresenter();
    }


    @Override
    public void smsSuccess(SmsRes.PayloadBean singpaySmsRes) {
        // The returned randomCode and phoneNum go to the next screen under the retrieveRandomCode
        // and retrievePhone extras; this screen is not finished here.
        String randomCode = singpaySmsRes.getRandomCode();
        Intent intent = new Intent(RetrieveActivity.this, RetrieveSmsPwdActivity.class);
        intent.putExtra("retrieveRandomCode", randomCode);
        intent.putExtra("retrievePhone", phoneNum);
        startActivity(intent);
    }

    @Override
    public void smsFail(String msg) {
        // Only the message is shown here; dismissing the loading dialog is left to
        // cancelLoadDialog.
        ToastUtils.showShort(msg);
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Checking both null and isShowing means this does nothing when the dialog was never shown
        // or is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
