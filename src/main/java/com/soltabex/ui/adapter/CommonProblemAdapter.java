/*
 * Shows frequently asked questions as rows that expand and collapse. Each row's checkbox carries
 * the question title. Checking it bolds the title and shows the answer, and unchecking it restores
 * normal weight and hides the answer. Each row is bound collapsed.
 */
package com.soltabex.ui.adapter;

import android.graphics.Typeface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.mine.CommonProblemRes;

import java.util.List;

public class CommonProblemAdapter extends BaseQuickAdapter<CommonProblemRes.PayloadBean, BaseViewHolder> {

    /**
     * List handed to the constructor, used to count rows.
     */
    List<CommonProblemRes.PayloadBean> data;

    public CommonProblemAdapter(List<CommonProblemRes.PayloadBean> data) {
        super(R.layout.item_problem, data);
        this.data = data;
    }

    /**
     * Counts only the list, with no header or footer rows; a null list throws here.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonProblemRes.PayloadBean item) {
        // Captured by the listener below, so the title's typeface changes on this row's checkbox.
        CheckBox cb = helper.getView(R.id.cb_expand_btn);
        cb.setText(item.getProblemTitle());
        helper.setText(R.id.t_problem_context, item.getProblemContent());
        helper.setText(R.id.cb_expand_btn, item.getProblemTitle());
        // The listener is set after the title is bound, then the row starts collapsed, so a
        // recycled checkbox does not keep the expanded state of an earlier item.
        helper.setOnCheckedChangeListener(R.id.cb_expand_btn, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means expanded: bold title and visible answer.
                if (isChecked) {
                    cb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    helper.setVisible(R.id.ll_expanded_context, true);
                }

                // Unchecked removes the answer from the layout, not just hides it, so the row
                // shrinks back.
                if (!isChecked) {
                    cb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    helper.setGone(R.id.ll_expanded_context, false);
                }
            }
        });
        cb.setChecked(false);
    }

}
