/*
 * Lists receiving terminals, one row per entry, each labelled with its terminal code. A divider is
 * drawn above every row but the first. Item ids are the row positions.
 */
package com.soltabex.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.mine.VoiceListRes;

import java.util.List;

public class SkTerminalAdapter extends BaseQuickAdapter<VoiceListRes.PayloadBean, BaseViewHolder> {

    public SkTerminalAdapter(int layoutResId, List<VoiceListRes.PayloadBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceListRes.PayloadBean item) {
        // Hides the divider above the first row and shows it above every other row.
        if (helper.getLayoutPosition()==0){
            helper.setVisible(R.id.item_view_line,false);
        }else {
            helper.setVisible(R.id.item_view_line,true);
        }
        // The label wraps the terminal code in fixed text; for example, code 12 yields 终端12收款.
        helper.setText(R.id.sk_terminal_tv,"终端"+item.getTermCode()+"收款");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
