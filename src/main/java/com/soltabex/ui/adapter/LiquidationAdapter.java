/*
 * Binds settlement rows showing a formatted settlement date, a terminal code, a trade count, a
 * trade amount and a fee. refresh replaces every row from a payload. beanList refers to the base
 * adapter's own list, so refresh changes exactly the rows the base adapter draws.
 */
package com.soltabex.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.home.res.LiquidationRes;
import com.soltabex.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.List;

public class LiquidationAdapter extends BaseQuickAdapter<LiquidationRes.PayloadBean.ListBean, BaseViewHolder> {

    List<LiquidationRes.PayloadBean.ListBean> beanList;

    public LiquidationAdapter(int layoutResId, List<LiquidationRes.PayloadBean.ListBean> data) {
        super(layoutResId, data);
        // Here mData is the base adapter's field, since this class declares none of its own.
        beanList = mData;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiquidationRes.PayloadBean.ListBean item) {
        // The settlement date is formatted by DateTimeHelper before display.
        holder.setText(R.id.item_liquidation_time, DateTimeHelper.getFormatterDate(item.getStlmdate()));
        // Concatenating with an empty string turns the values into text; a null value shows as
        // null.
        holder.setText(R.id.item_liq_term_num, item.getTermcde() + "");
        holder.setText(R.id.item_liqui_count, item.getTradecount() + "");
        holder.setText(R.id.item_liqu_amount, String.valueOf(item.getTradeamount()));
        holder.setText(R.id.item_liqu_refund_amount, String.valueOf(item.getThdfee()));
    }

    /**
     * Clears the rows, then copies the payload's list; a null payload or list throws after the
     * clear.
     */
    public void refresh(LiquidationRes.PayloadBean data) {
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        beanList.clear();
        beanList.addAll(data.getList());
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
