/*
 * Builds a feedback form from issue items that the presenter fetches. Each item becomes a checkbox
 * in ll_checkbox, and the submit button is turned on or off as boxes are ticked and the free-text
 * field changes. The last item is treated specially: while it is ticked, the button needs
 * non-empty text. On submit, the texts of the ticked boxes are matched back to item ids by
 * description, joined with commas and sent with the text through submitFeedback. A successful
 * submit shows a toast and closes the screen two seconds later. checkBoxs and feedbackConfigList
 * are filled in the same order, and the enable logic depends on that order.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.mine.FeedbackConfigRes;
import com.soltabex.bean.mine.FeedbackReqData;
import com.soltabex.bean.mine.FeedbackRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.FeedbackPresenter;
import com.soltabex.mvp.view.IFeedbackView;
import com.soltabex.utils.ToastUtil;
import com.soltabex.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeedBackActivity extends BaseMvpActivity<IFeedbackView, FeedbackPresenter> implements IFeedbackView {
    private TitleBar titleBar;
    private CheckBox checkBox;
    private Button btn_feedback;
    private EditText editText;
    public EditText editTextTextMultiLine;
    private RadioGroup group;
    private int otherId;
    /**
     * Texts of the boxes ticked at the latest submit tap.
     */
    private List<String> checkValue = new ArrayList<>();
    private LinearLayout ll_bottom, ll_checkbox;
    /**
     * Comma-joined ids built from checkValue, with a trailing comma that is cut before sending;
     * ticked ids 3 and 7 give "3,7," and send "3,7".
     */
    private String ids = "";
    /**
     * One checkbox per config item, in list order, so index i here matches index i of
     * feedbackConfigList.
     */
    private List<CheckBox> checkBoxs = new ArrayList<>();
    /**
     * Items from the server, replaced in getFeedbackConfigSuccess; the submit and text-change code
     * look items up here by description.
     */
    List<FeedbackConfigRes.PayloadBean> feedbackConfigList = new ArrayList<>();


    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app as out of the foreground while paused; onResume sets it back.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback:
                // The text is read once per tap and sent as is, even when empty.
                String desc = editTextTextMultiLine.getText().toString();
                // checkValue and ids are collected afresh on every tap, from the boxes ticked now.
                checkValue.clear();
                ids = "";
                for (CheckBox cbox : checkBoxs) {
                    //判断是否选中
                    if (cbox.isChecked()) {
                        //保存数据
                        checkValue.add(cbox.getText().toString());
                    }
                }
                for (int i = 0; i < checkValue.size(); i++) {
                    // Matching is by description text, so two items sharing a text would both add
                    // their id.
                    for (int j = 0; j < feedbackConfigList.size(); j++) {
                        // A checked text adds only the id of the item with exactly that description.
                        if (feedbackConfigList.get(j).getIssueDesc().equals(checkValue.get(i))) {
                            Log.d("选中值的id", feedbackConfigList.get(j).getId() + "选中值的描述值" + checkValue.get(i).toString());
                            ids += feedbackConfigList.get(j).getId() + ",";
                        }
                    }
                }
                if (ids == null)
                    return;
                // Util.isFastClick gates the request; the ids above are collected again on the next
                // tap.
                if (Util.isFastClick()) {
                    FeedbackReqData feedbackReqData = new FeedbackReqData();
                    // Cuts the trailing comma; one ticked box with id 5 turns "5," into "5".
                    feedbackReqData.setFeedbackConfigId(ids.substring(0, ids.length() - 1));
                    feedbackReqData.setFeedbackOtherDesc(desc);
                    // The presenter reports the result through feedbackSuccess or feedbackFail.
                    mPresenter.submitFeedback(feedbackReqData);
                }
                break;
        }
    }

    @Override
    public void initView() {
        ll_checkbox = findViewById(R.id.ll_checkbox);
        ll_bottom = findViewById(R.id.ll_bottom);
        editTextTextMultiLine = findViewById(R.id.editTextTextMultiLine);
        // Only afterTextChanged acts; it recomputes the button state from the text and the ticked
        // boxes.
        editTextTextMultiLine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text: the button is on when any box is ticked, unless one of the ticked
                // boxes is the last item.
                if (StringUtils.isEmpty(s)) {
                    int num = 0;
                    for (CheckBox cBox : checkBoxs) {
                        //统计多选框选中几个
                        if (cBox.isChecked()) {
                            num += 1;
                        }
                        // Set on every pass, so the final pass decides. The last item's box is
                        // added last, so its disable on the next line comes after the final
                        // setEnabled and holds.
                        btn_feedback.setEnabled(num != 0 ? true : false);
                        if (cBox.isChecked() && cBox.getText().toString().equals(feedbackConfigList.get(feedbackConfigList.size() - 1).getIssueDesc())) {
                            btn_feedback.setEnabled(false);
                        }
                    }

                } else {
                    //条件：输入框有内容，且多选框没有选中，此时按钮不可用；输入框有内容，且多选框选中了，按钮可用
                    int x = 0;
                    // Non-empty text meets the last item's need, so the button follows only
                    // whether any box is ticked; the final pass, with x counting all ticked boxes,
                    // sets the value that stays.
                    for (CheckBox cBox : checkBoxs) {
                        if (cBox.isChecked()) {
                            x += 1;
                        }
                        btn_feedback.setEnabled(x != 0 ? true : false);
                    }
                }
            }
        });
        editTextTextMultiLine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the text field has focus, ll_bottom only wraps its content; on losing
                // focus it fills the parent again, with a 25-pixel bottom margin, since setMargins
                // takes pixels.
                if (hasFocus) {
                    ll_bottom.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    LinearLayout.LayoutParams linearParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    linearParams.setMargins(0, 0, 0, 25);
                    ll_bottom.setLayoutParams(linearParams);
                }
            }
        });
        btn_feedback = findViewById(R.id.btn_feedback);
        btn_feedback.setOnClickListener(this);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("问题反馈");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(view -> {
            finish();
        });
        // Loading is asynchronous: the boxes appear in getFeedbackConfigSuccess, and until then
        // the button is off and the base class's loading dialog is shown.
        mPresenter.getFeedbackConfig();
        btn_feedback.setEnabled(false);
        dialog.show();
    }


    @Override
    public void feedbackSuccess(FeedbackRes feedbackRes) {
        ToastUtil.showCustomToast(FeedBackActivity.this, R.mipmap.icon_success, "反馈成功");
        // TimerTask runs on the Timer's own thread after 2000 ms, so the success toast is visible
        // before finish() closes the screen.
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        };
        Timer mTimer = new Timer();
        mTimer.schedule(mTimerTask, 2000);
    }

    @Override
    public void feedbackFail(String message) {
        // Clears collected ids; a retry collects them again from the ticked boxes.
        ids = "";
        ToastUtils.showShort(message);
    }

    @Override
    public void getFeedbackConfigSuccess(List<FeedbackConfigRes.PayloadBean> feedbackConfigRes) {
        // With a null or empty list no checkboxes are built, so the button stays off.
        if (feedbackConfigRes == null || feedbackConfigRes.isEmpty())
            return;
        // lastIssueDesc is the description of the last item, the one that needs text when checked.
        String lastIssueDesc = feedbackConfigRes.get(feedbackConfigRes.size() - 1).getIssueDesc();
        // Stored before the boxes are built so the submit and text listeners can find items by
        // description.
        feedbackConfigList = feedbackConfigRes;
        Log.d("TAG", JSONObject.toJSONString(feedbackConfigRes));
        List<View> views = new ArrayList<>();
        for (int i = 0; i < feedbackConfigRes.size(); i++) {
            // Inflated with no parent; ll_checkbox supplies its layout when the box is added
            // below.
            checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox, null);
            checkBoxs.add(checkBox);
            checkBoxs.get(i).setText(feedbackConfigRes.get(i).getIssueDesc());
            checkBox.setText(feedbackConfigRes.get(i).getIssueDesc());

            // Divider line: full width, 0.2 dp high, inset 25 dp on each side.
            LinearLayout.LayoutParams layoutPramens = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(this, 0.2f));
            layoutPramens.setMargins(Util.dp2px(this, 25), 0, Util.dp2px(this, 25), 0);
            View view = new View(this);
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.superLightGrey));// 分割线
            view.setLayoutParams(layoutPramens);
            ll_checkbox.addView(checkBox);
            if (i != feedbackConfigRes.size()) {
                // No divider after the final box; with 4 items, dividers follow boxes 0, 1 and 2
                // only.
                if (!(i >= feedbackConfigRes.size() - 1))
                    ll_checkbox.addView(view);
                //监听多选框
                checkBoxs.get(i).setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        // Ticking the last item turns the button on only when the text field has
                        // content.
                        if (buttonView.getText().toString().equals(lastIssueDesc)) {
                            btn_feedback.setEnabled(editTextTextMultiLine.getText().toString().isEmpty() ? false : true);
                        } else {
                            int num = 0;
                            for (CheckBox cBox : checkBoxs) {
                                if (cBox.isChecked()) {
                                    num += 1;
                                }
                                // The last setEnabled wins. If the last item's box is ticked, its
                                // check runs on the final pass and ties the button to the text.
                                btn_feedback.setEnabled(num > 0 ? true : false);
                                if (cBox.isChecked() && cBox.getText().toString().equals(lastIssueDesc)) {
                                    btn_feedback.setEnabled(editTextTextMultiLine.getText().toString().isEmpty() ? false : true);
                                }
                            }
                        }
                    } else {
                        //取消了选择，判断是不是之前选中的最后一个选项
                        if (buttonView.getText().toString().equals(lastIssueDesc)) {
                            //取消之前选中最后一个选项，检查输入框有没有内容
                            if (editTextTextMultiLine.getText().toString().isEmpty()) {
                                // Unticking the last item: both branches give the same result,
                                // which is on if any other box is still ticked and off otherwise.
                                int num = 0;
                                for (CheckBox cBox : checkBoxs) {
                                    if (cBox.isChecked()) {
                                        num += 1;
                                    }
                                }
                                btn_feedback.setEnabled(num > 0 ? true : false);
                            } else {
                                int num = 0;
                                for (CheckBox cBox : checkBoxs) {
                                    if (cBox.isChecked()) {
                                        num += 1;
                                    }
                                }
                                btn_feedback.setEnabled(num == 0 ? false : true);
                            }
                        } else {
                            // Unticking another item turns the button off when the last item stays
                            // ticked with empty text, or when nothing is ticked; otherwise the
                            // button keeps its current state.
                            int num = 0;
                            for (CheckBox cBox : checkBoxs) {
                                if (cBox.isChecked()) {
                                    num += 1;
                                }
                                if (cBox.isChecked() && cBox.getText().toString().equals(lastIssueDesc)) {
                                    if (editTextTextMultiLine.getText().toString().isEmpty()) {//仍选中最后一个选项，且描述框为空，设置按钮为不可用
                                        btn_feedback.setEnabled(false);
                                    }
                                }
                            }
                            if (num == 0) {//没有选中任何选项，设置按钮为不可用
                                btn_feedback.setEnabled(false);
                            }
                        }

                    }
                });
                // Copy of i for the lambda. The click listener runs after the box has toggled, so
                // a ticked box's text turns bold and an unticked one turns plain.
                final int finalI = i;
                checkBoxs.get(i).setOnClickListener(v -> {
                    checkBoxs.get(finalI).getPaint().setFakeBoldText(checkBoxs.get(finalI).isChecked());
                });
            }
        }
    }

    @Override
    public void getFeedbackConfigFail(String message) {
        // Only logged; the form stays without checkboxes.
        Log.d("TAG", message);
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Guarded, so it does nothing when the dialog is absent or already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
