/*
 * Lists agreements with their names and signing states. An unsigned agreement shows a red prompt
 * and an unsigned icon; any other state shows grey text with its created date and a signed icon.
 * The row count comes straight from the list given to the constructor.
 */
package com.soltabex.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.mine.MyAgreementRes;

import java.util.List;

public class MyAgreementAdapter extends BaseQuickAdapter<MyAgreementRes.PayloadBean, BaseViewHolder> {

    private List<MyAgreementRes.PayloadBean> data;

    public MyAgreementAdapter(List<MyAgreementRes.PayloadBean> data) {
        super(R.layout.item_agreement, data);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Counts only the list, with no header or footer rows; a null list throws.
        return data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAgreementRes.PayloadBean item) {
        helper.setText(R.id.t_agreement_title, item.getAgreementName());
        TextView textView = helper.getView(R.id.t_agreement_date);
        // Only the exact unsigned status text takes this branch; a null status throws because
        // equals is called on it.
        if (item.getAgreementStatus().equals("未签署")) {
            textView.setTextColor(Color.parseColor("#D0021B"));
            textView.setText("未签署，请查看并签署");
            helper.setImageResource(R.id.img_sign_state,R.mipmap.icon_unsign);
        }
        else{
            textView.setTextColor(Color.parseColor("#666666"));
            // Any status other than unsigned is shown as signed, with the created date after the
            // prefix.
            textView.setText("签署于 " + item.getCreateDate());
            helper.setImageResource(R.id.img_sign_state,R.mipmap.icon_sign);
        }
    }
}
